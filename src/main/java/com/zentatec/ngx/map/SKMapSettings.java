package com.zentatec.ngx.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

/**
 * It contains properties for configuring the map view, like which POIs to show,
 * map rotation, zooming, panning, etc.
 * 
 */
public final class SKMapSettings extends Observable {


    /**
     * Every setter below follows the same pattern: store the value, call setChanged, then
     * notifyObservers with a string key. Observers tell settings apart only by that key, so
     * renaming a key silently breaks any observer that matches on it.
     */
    private boolean showBicycleLanes = false;

    private boolean oneWayArrows = true;

    private boolean houseNumbersShown = true;

    private boolean cityPoisShown = true;
    
    private boolean generatedPoisShown = true;

    private boolean importantPoisShown = true;

    /**
     * Separate from importantPoisShown and generatedPoisShown, and reported to observers under the
     * key "mapPoiIcons" rather than the field name.
     */
    private boolean mapPoiIconsShown = true;//controls the poi icons visibility on map
    
    private boolean compassShown = false;

    /**
     * Starts as a default-constructed point. Only the reference is stored and returned, so
     * changing the returned object's fields does not notify observers.
     */
    private SKScreenPoint compassPosition = new SKScreenPoint();

    // if NO then only NORTH-up mode is possible
    private boolean mapRotationEnabled = true;

    private boolean mapZoomingEnabled = true;

    private boolean mapPanningEnabled = true;

    private boolean zoomWithAnchorEnabled = false;
    
    private boolean inertiaPanningEnabled = true;

    private boolean inertiaZoomingEnabled = true;

    private boolean inertiaRotatingEnabled = true;

    /**
     * No initializer, so this is null until setOrientationIndicatorType is called. That setter
     * replaces null with DEFAULT, but the getter can still return null before the first call.
     */
    private SKMapSurfaceView.SKOrientationIndicatorType orientationIndicatorType;

    private SKMapDisplayMode mapDisplayMode = SKMapDisplayMode.MODE_2D;

    private boolean terrainEnabled = false;

    private boolean terrainDisabledIfNoElevation = false;

    private boolean currentPositionShown = true;

    /**
     * Package-private with no getter, unlike the other flags. Code in this package reads the field
     * directly.
     */
    boolean streetNamePopupsShown = true;

    private SKMapFollowerMode followerMode = SKMapFollowerMode.NONE;
    
    /**
     * toString calls cameraSettings.toString() directly, so setting this to null makes toString
     * throw.
     */
    private SK3DCameraSettings cameraSettings = new SK3DCameraSettings();

    /**
     * Map updating maximum frame rate
     */
    private float frameRate;

    /**
     * Available modes for displaying the map.<br>
     * MODE_2D: normal view.<br>
     * MODE_3D: tilted view and some 3D-specific map overlays.
     */
    
    public enum SKMapDisplayMode {
        /**
         * The int values are the ids that forInt accepts. Changing one breaks round-tripping of
         * ids already produced by getValue.
         */
        MODE_2D(0), // default
        MODE_3D(1); // tilted

        private int value;

        SKMapDisplayMode(int value) {
            this.value = value;
        }

        /**
         * Gets the int equivalent of the enum
         *
         * @return the int corresponding to the enum
         */
        public final int getValue() {
            return this.value;
        }

        /**
         * Linear search over the constants. An id with no matching constant throws
         * IllegalArgumentException instead of returning null.
         */
        public static SKMapDisplayMode forInt(int value) {
            for (SKMapDisplayMode mode : SKMapDisplayMode.values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Invalid SKMapDisplayMode id : " + value);
        }
    }

   
    /**
     * forInt and getValue rely on the ids 0 to 6 being unique. A duplicate id would make forInt
     * return the first constant declared with it.
     */
    public enum SKMapFollowerMode {
        NONE(0),
        POSITION(1),
        POSITION_PLUS_HEADING(2),
        NAVIGATION(3),
        HISTORIC_POSITION(4),
        NONE_WITH_HEADING(5),
        POSITION_PLUS_NORTH_UP(6);

        private int value;

        SKMapFollowerMode(int value) {
            this.value = value;
        }

        /**
         * Gets the int equivalent of the enum
         *
         * @return the int corresponding to the enum
         */
        public final int getValue() {
            return this.value;
        }

        /**
         * Throws IllegalArgumentException for any id outside 0 to 6.
         */
        public static SKMapFollowerMode forInt(int value) {
            for (SKMapFollowerMode mode : SKMapFollowerMode.values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Invalid SKMapFollowerMode id : " + value);
        }
    }

    private SKMapInternationalizationSettings mapInternationalizationSettings;
    
    /**
     * Null until setZoomLimits is called. When set, it is a two-element array [min, max]; for
     * example setZoomLimits(2f, 18f) gives {2.0, 18.0}. The order of min and max is not checked.
     */
    private float[] zoomLimits;

    /**
     * Defines which objects are rendered on top of others
     */
    public enum SKDrawingOrderType{
        /**
         * Default/custom annotations/polylines/rest drawable objects
         */
        DRAWABLE_OBJECTS,
        /**
         * Map poi cluster, poi pois, user ballons pois icons
         */
        CUSTOM_POIS,
        /**
         * TOTAL is not included in the default drawingOrder.
         */
        TOTAL


    }

    /**
     * Later entries in this array are meant to draw on top of earlier ones, so by default custom
     * POIs draw over drawable objects.
     */
    private SKDrawingOrderType[] drawingOrder = {SKDrawingOrderType.DRAWABLE_OBJECTS, SKDrawingOrderType.CUSTOM_POIS};

    /**
     * This setter does not notify observers, so a change takes effect only where the value is read
     * later.
     */
    private float minimumZoomForTapping = 5.0f; //default value

    /**
     * Package-private, so code in this package can assign it directly without notifying observers.
     */
    SKMapViewStyle mapStyle;

    /**
     * Constructor set all properties in their initial, default states
     */
    protected SKMapSettings() {
        super();
    }


    /**
     * Sets the map internationalization settings for the map
     */
    public final void setMapInternationalizationSettings(SKMapInternationalizationSettings mapInternationalizationSettings) {
        this.mapInternationalizationSettings = mapInternationalizationSettings;
        setChanged();
        notifyObservers("mapInternationalization");
    }

    /**
     * Gets map internationalization settings of the map
     *
     * @return The current map internationalization settings of the map
     */
    public final SKMapInternationalizationSettings getMapInternationalizationSettings() {
        return mapInternationalizationSettings;
    }
    
    /**
     * Sets settings for 3D Camera
     *
     * @param cameraSettings SK3DCameraSettings
     */
    public final void setCameraSettings(SK3DCameraSettings cameraSettings) {
        this.cameraSettings = cameraSettings;
        setChanged();
        notifyObservers("cameraSettings");
    }

    /**
     * Gets 3D Camera settings
     *
     * @return cameraSettings
     */
    public final SK3DCameraSettings getCameraSettings() {
        return cameraSettings;
    }


    /**
     * @return the value of showBicycleLanes setting. When true, the bicycle lanes are shown on map.
     */
    public final boolean isShowBicycleLanes() {
        return showBicycleLanes;
    }

    /**
     * Sets whether bicycle lanes should be shown on map.
     */
    public final void setShowBicycleLanes(boolean showBicycleLanes) {
        this.showBicycleLanes = showBicycleLanes;
        setChanged();
        notifyObservers("showBicycleLanes");
    }

    /**
     * @return the value of oneWayArrows setting. When true, the arrows showing direction of one ways are shown on map.
     */
    public final boolean isOneWayArrows() {
        return oneWayArrows;
    }

    /**
     * Sets whether one-way arrows should be shown on map.
     */
    public final void setOneWayArrows(boolean oneWayArrows) {
        this.oneWayArrows = oneWayArrows;
        setChanged();
        notifyObservers("oneWayArrows");
    }

    /**
     * @return the value of cityPoisShown setting. When true, the large city labels on the map are shown.
     */
    public final boolean isCityPoisShown() {
        return cityPoisShown;
    }

    /**
     * Sets whether bigger city names should be shown on map.
     */
    public final void setCityPoisShown(boolean cityPoisShown) {
        this.cityPoisShown = cityPoisShown;
        setChanged();
        notifyObservers("cityPoisShown");
    }
    
    /**
     * @return the generatedPoisShown setting. When true, general POI text will be visible on map including city, importance POIs and address points and icons
     */
    public final boolean isGeneratedPoisShown() {
        return generatedPoisShown;
    }
    
    
    /**
     * Sets whether general POI text should be shown on map including city, importance POIs and address points and icons 
     */
    public final void setGeneratedPoisShown(boolean generatedPoisShown) {
        this.generatedPoisShown = generatedPoisShown;
        setChanged();
        notifyObservers("generatedPoisShown");
    }


    /**
     * @return the importantPoisShown setting. When true, the most important POI icons will be visible on map.
     */
    public final boolean isImportantPoisShown() {
        return this.importantPoisShown;
    }


    /**
     * Sets whether the important POIs should be shown on the map.
     */
    public final void setImportantPoisShown(boolean importantPoisShown) {
        this.importantPoisShown = importantPoisShown;
        setChanged();
        notifyObservers("importantPoisShown");
    }

    /**
     * @return the houseNumbersShown setting. When true, the house numbers of the addresses will be visible on map.
     */
    public final boolean isHouseNumbersShown() {
        return this.houseNumbersShown;
    }

    /**
     * Sets whether house numbers should be shown on the map.
     */
    public final void setHouseNumbersShown(boolean houseNumbersShown) {
        this.houseNumbersShown = houseNumbersShown;
        setChanged();
        notifyObservers("houseNumbersShown");
    }


    /**
     * @return the compassShown setting. When true, the compass is shown on map.
     */
    public final boolean isCompassShown() {
        return compassShown;
    }

    /**
     * Sets whether the compass should be shown on the map at default position.
     */
    public final void setCompassShown(boolean compassShown) {
        this.compassShown = compassShown;
        setChanged();
        notifyObservers("compassShown");
    }

    /**
     * @return the compassPosition setting.
     */
    public final SKScreenPoint getCompassPosition() {
        return compassPosition;
    }

    /**
     * Sets the position of the compass icon.
     */
    public final void setCompassPosition(SKScreenPoint compassPosition) {
        this.compassPosition = compassPosition;
        setChanged();
        notifyObservers("compassPosition");
    }

    /**
     * @return the mapRotationEnabled setting. When true, the map view can be rotated by user gestures. When false, other map rotation options are ineffective.
     */
    public final boolean isMapRotationEnabled() {
        return mapRotationEnabled;
    }

    /**
     * Sets whether the current map view can be rotated by pinch gestures.
     */
    public final void setMapRotationEnabled(boolean mapRotationEnabled) {
        this.mapRotationEnabled = mapRotationEnabled;
        setChanged();
        notifyObservers("mapRotationEnabled");
    }

    /**
     * @return the mapZoomingEnabled setting. When true, the map view can be zoomed by user gestures. When false, other map zoom options are ineffective.
     */
    public final boolean isMapZoomingEnabled() {
        return mapZoomingEnabled;
    }

    /**
     * Sets whether the current map view can be zoomed by double tap or pinch gestures.
     */
    public final void setMapZoomingEnabled(boolean mapZoomingEnabled) {
        this.mapZoomingEnabled = mapZoomingEnabled;
        setChanged();
        notifyObservers("mapZoomingEnabled");
    }
    
    /**
     * @return the mapPanningEnabled setting. When true, the map view can be panned by user gestures. When false, the map center doesn't change and is locked at the current center of map.
     */
    public final boolean isMapPanningEnabled() {
        return mapPanningEnabled;
    }

    /**
     * Sets whether the current map view can be panned by move gestures.
     */
    public final void setMapPanningEnabled(boolean mapPanningEnabled) {
        this.mapPanningEnabled = mapPanningEnabled;
        setChanged();
        notifyObservers("mapPanningEnabled");
    }
    
    /**
     * @return the zoomWithAnchorEnabled setting. When true, the map view is zoomed relative to the current map center. When false, the map view is zoomed relative to the map marker.
     */
    public final boolean isZoomWithAnchorEnabled() {
        return zoomWithAnchorEnabled;
    }

    /**
     * Sets whether the current map view is zoomed relative to the current map center or the map marker on zoom.
     */
    public final void setZoomWithAnchorEnabled(boolean zoomWithAnchorEnabled) {
        this.zoomWithAnchorEnabled = zoomWithAnchorEnabled;
        setChanged();
        notifyObservers("zoomWithAnchorEnabled");

    }

    /**
     * Set zoom limits for map
     * @param minCoord minimum zoom level
     * @param maxCoord maximum zoom level
     */
    public final void setZoomLimits(float minCoord, float maxCoord){
        // Always allocates a new array, so arrays previously returned by getZoomLimits keep the
        // old limits.
        zoomLimits =  new float[]{minCoord, maxCoord};
        setChanged();
        notifyObservers("zoomLimits");
    }

    public final float[] getZoomLimits(){
        // Returns the internal array itself, so a caller that writes into it changes the limits
        // without notifying observers. The result is null if no limits were ever set.
        return zoomLimits;
    }
    
    /**
     * @return the inertiaPanningEnabled setting. When true, the map view can be panned with inertia.
     */
    public final boolean isInertiaPanningEnabled() {
        return inertiaPanningEnabled;
    }

    /**
     * Sets whether the current map view can be panned with inertia
     */
    public final void setInertiaPanningEnabled(boolean inertiaPanningEnabled) {
        this.inertiaPanningEnabled = inertiaPanningEnabled;
        setChanged();
        notifyObservers("inertiaPanningEnabled");
    }
    
    /**
     * @return the inertiaZoomingEnabled setting. When true, the map view can be zoomed with inertia.
     */
    public final boolean isInertiaZoomingEnabled() {
        return inertiaZoomingEnabled;
    }
    
    /**
     * Sets whether the current map view can be zoomed with inertia
     */
    public final void setInertiaZoomingEnabled(boolean inertiaZoomingEnabled) {
        this.inertiaZoomingEnabled = inertiaZoomingEnabled;
        setChanged();
        notifyObservers("inertiaZoomingEnabled");
    }
    
    /**
     * @return the inertiaRotatingEnabled setting. When true, the map view can be rotated with inertia.
     */
    public final boolean isInertiaRotatingEnabled() {
        return inertiaRotatingEnabled;
    }
    
    /**
     * Sets whether the current map view can be rotated with inertia
     */
    public final void setInertiaRotatingEnabled(boolean inertiaRotatingEnabled) {
        this.inertiaRotatingEnabled = inertiaRotatingEnabled;
        setChanged();
        notifyObservers("inertiaRotatingEnabled");
    }
    
    
    /**
     * @return the mapDisplayMode setting. When MODE_3D, the map will be shown as viewed from an angle.
     */
    public final SKMapDisplayMode getMapDisplayMode() {
        return mapDisplayMode;
    }

    /**
     * Sets whether the current map view can be viewed from an angle.
     */
    public final void setMapDisplayMode(SKMapDisplayMode mapDisplayMode) {
        this.mapDisplayMode = mapDisplayMode;
        setChanged();
        notifyObservers("mapDisplayMode");
    }

    /**
     * @return the terrainEnabled setting. When true, the map will be shown with elevation info.
     */
    public final boolean isTerrainEnabled() {
        return this.terrainEnabled;
    }

    /**
     * Sets whether the map should be shown with elevation info.
     */
    public final void setTerrainEnabled(boolean terrainEnabled) {
        this.terrainEnabled = terrainEnabled;
        setChanged();
        // The notification key is "isTerrainEnabled", which differs from the field name. Observers
        // must match this exact string.
        notifyObservers("isTerrainEnabled");
    }

    /**
     * @return the terrainDisabledIfNoElevation setting.
     */
    public final boolean isTerrainDisabledIfNoElevation() {
        return this.terrainDisabledIfNoElevation;
    }

    /**
     * Sets whether the terrain should be disabled in areas with no elevation info.
     */
    public final void setTerrainDisabledIfNoElevation(boolean terrainDisabledIfNoElevation) {
        this.terrainDisabledIfNoElevation = terrainDisabledIfNoElevation;
        setChanged();
        // The notification key carries an "is" prefix, unlike most other keys in this class.
        notifyObservers("isTerrainDisabledIfNoElevation");
    }

    /**
     * @return the currentPositionShown setting. When true, the current location is shown on the map
     */
    public final boolean isCurrentPositionShown() {
        return currentPositionShown;
    }

    /**
     * Sets whether the current location should be shown on the map
     */
    public final void setCurrentPositionShown(boolean currentPositionShown) {
        this.currentPositionShown = currentPositionShown;
        setChanged();
        notifyObservers("currentPositionShown");
    }

    /**
     * Sets whether the street names when touching map should be shown on the map
     */
    public final void setStreetNamePopupsShown(boolean streetNamePopupsShown) {
        this.streetNamePopupsShown = streetNamePopupsShown;
        setChanged();
        notifyObservers("streetNamePopupsShown");
    }

    /**
     * @return the followerMode setting. Defines how the camera follows the current location.
     */
    public final SKMapFollowerMode getFollowerMode() {
        return followerMode;
    }

    /**
     * Sets the followerMode setting.
     */
    public final void setFollowerMode(SKMapFollowerMode followerMode) {
        this.followerMode = followerMode;
        setChanged();
        notifyObservers("followerMode");
    }

    /**
     * Copies the list into a fresh array, so later changes to the caller's list have no effect. A
     * null list throws NullPointerException, and an empty list leaves no drawing order. Duplicate
     * entries are kept as given.
     */
    public final void setDrawingOrder(List<SKDrawingOrderType> drawingOrderType){
        drawingOrder = new SKDrawingOrderType[drawingOrderType.size()];
        for(int i = 0; i < drawingOrderType.size(); i++){
            drawingOrder[i] = drawingOrderType.get(i);
        }

        setChanged();
        notifyObservers("drawingOrder");
    }

    /**
     * Returns a new list each call, so changing the result does not change the settings.
     */
    public final List<SKDrawingOrderType> getDrawingOrder(){
        List<SKDrawingOrderType> drawingOrderList = new ArrayList<SKDrawingOrderType>();
        for(int i = 0; i < drawingOrder.length; i++){
            drawingOrderList.add(drawingOrder[i]);
        }
        return drawingOrderList;

    }

    public final float getMinimumZoomForTapping() {
        return minimumZoomForTapping;
    }

    public final void setMinimumZoomForTapping(float minimumZoomForTapping) {
        // This is the only setter here that does not call setChanged or notifyObservers.
        this.minimumZoomForTapping = minimumZoomForTapping;
    }

    public final SKMapViewStyle getMapStyle() {
        return mapStyle;
    }

    public final void setMapStyle(SKMapViewStyle mapStylesheet) {
        this.mapStyle = mapStylesheet;
        setChanged();
        notifyObservers("mapStyle");
    }

    public final SKMapSurfaceView.SKOrientationIndicatorType getOrientationIndicatorType(){
        return orientationIndicatorType;
    }
    public final void setOrientationIndicatorType(SKMapSurfaceView.SKOrientationIndicatorType orientationIndicatorType){
        // Null is turned into DEFAULT, so this setter never stores null.
        if(orientationIndicatorType==null){
            orientationIndicatorType = SKMapSurfaceView.SKOrientationIndicatorType.DEFAULT;
        }
        this.orientationIndicatorType = orientationIndicatorType;
        setChanged();
        notifyObservers("orientationIndicatorType");
        
    }

    /**
     * @return true if the map pois should be visible(all the POI Icons on the map)
     */
    public final boolean isMapPoiIconsShown() {
        return mapPoiIconsShown;
    }

    /**
     * @param markShown set it to true if the POI Icons should be visible on the map
     */
    public final void setMapPoiIconsShown(boolean markShown) {
        this.mapPoiIconsShown = markShown;
        setChanged();
        notifyObservers("mapPoiIcons");
    }
    /**
     * @return frame rate used to update map(only for this instance)
     */
    public final float getFrameRate() {
        return frameRate;
    }

    /**
     * Sets the frame rate used to update map(only for this instance)
     */
    public final void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
        setChanged();
        notifyObservers("frameRate");
    }

    /**
     * Lists most fields. drawingOrder, minimumZoomForTapping, terrainEnabled and
     * terrainDisabledIfNoElevation are not included.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKMapSettings [showBicycleLanes=");
        builder.append(showBicycleLanes);
        builder.append(", oneWayArrows=");
        builder.append(oneWayArrows);
        builder.append(", houseNumbersShown=");
        builder.append(houseNumbersShown);
        builder.append(", cityPoisShown=");
        builder.append(cityPoisShown);
        builder.append(", generatedPoisShown=");
        builder.append(generatedPoisShown);
        builder.append(", importantPoisShown=");
        builder.append(importantPoisShown);
        builder.append(", mapPoiIconsShown=");
        builder.append(mapPoiIconsShown);
        builder.append(", compassShown=");
        builder.append(compassShown);
        builder.append(", compassPosition=");
        builder.append(compassPosition);
        builder.append(", mapRotationEnabled=");
        builder.append(mapRotationEnabled);
        builder.append(", mapZoomingEnabled=");
        builder.append(mapZoomingEnabled);
        builder.append(", mapPanningEnabled=");
        builder.append(mapPanningEnabled);
        builder.append(", zoomWithAnchorEnabled=");
        builder.append(zoomWithAnchorEnabled);
        builder.append(", inertiaPanningEnabled=");
        builder.append(inertiaPanningEnabled);
        builder.append(", inertiaZoomingEnabled=");
        builder.append(inertiaZoomingEnabled);
        builder.append(", inertiaRotatingEnabled=");
        builder.append(inertiaRotatingEnabled);
        builder.append(", maximumFrameRate=");
        builder.append(frameRate);
        builder.append(", mapDisplayMode=");
        builder.append(mapDisplayMode);
        builder.append(", currentPositionShown=");
        builder.append(currentPositionShown);
        builder.append(", streetNamePopupsShown=");
        builder.append(streetNamePopupsShown);
        builder.append(", followerMode=");
        builder.append(followerMode);
        builder.append(", mapInternationalization=");
        builder.append(mapInternationalizationSettings);
        builder.append(", mapStyle=");
        builder.append(mapStyle);
        builder.append(", orientationIndicatorType=");
        builder.append(orientationIndicatorType);
        builder.append(", zoomLimits=");
        builder.append(Arrays.toString(zoomLimits));
        builder.append(", cameraSettings=");
        builder.append(cameraSettings.toString());
        builder.append("]");
        return builder.toString();
    }

}
