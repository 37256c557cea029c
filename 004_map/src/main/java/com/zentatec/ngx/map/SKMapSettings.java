package com.zentatec.ngx.map;

import com.zentatec.ngx.trail.SKTrailSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

/**
 * Contains specific map settings such as showing or hiding POI.
 */
public final class SKMapSettings extends Observable {

    /**
     * showing or hiding bicycle lanes.
     */
    private boolean showBicycleLanes = false;

    /**
     * showing or hiding one way arrows.
     */
    private boolean oneWayArrows = true;

    /**
     * showing or hiding house numbers.
     */
    private boolean houseNumbersShown = true;

    /**
     * showing or hiding city POI.
     */
    private boolean cityPoisShown = true;

    /**
     * showing or hiding generated POI.
     */
    private boolean generatedPoisShown = true;

    /**
     * showing or hiding important POI.
     */
    private boolean importantPoisShown = true;

    /**
     * showing or hiding map POI icons.
     */
    private boolean mapPoiIconsShown = true;

    /**
     * showing or hiding the compass.
     */
    private boolean compassShown = false;

    /**
     * the position of the compass.
     */
    private SKScreenPoint compassPosition = new SKScreenPoint();

    /**
     * Enabling or disabling the map rotation.
     */
    private boolean mapRotationEnabled = true;

    /**
     * Enabling or disabling the map zooming.
     */
    private boolean mapZoomingEnabled = true;

    /**
     * Enabling or disabling the map panning.
     */
    private boolean mapPanningEnabled = true;

    /**
     * Enabling or disabling the zooming with an anchor.
     */
    private boolean zoomWithAnchorEnabled = false;

    /**
     * Enabling or disabling the panning inertia.
     */
    private boolean inertiaPanningEnabled = true;

    /**
     * Enabling or disabling the zooming inertia.
     */
    private boolean inertiaZoomingEnabled = true;

    /**
     * Enabling or disabling the rotating inertia.
     */
    private boolean inertiaRotatingEnabled = true;

    /**
     * the display mode of the map (2D or 3D).
     */
    private SKMapDisplayMode mapDisplayMode = SKMapDisplayMode.MODE_2D;

    /**
     * enabling or disabling the terrain visualization.
     */
    private boolean terrainEnabled = false;

    /**
     * the visibility of the terrain when no elevation data is available.
     */
    private boolean terrainDisabledIfNoElevation = false;

    /**
     * showing or hiding the current position.
     */
    private boolean currentPositionShown = true;

    /**
     * showing or hiding the street name popups.
     */
    boolean streetNamePopupsShown = true;

    /**
     * The heading mode.
     */
    private SKHeadingMode headingMode = SKHeadingMode.NONE;

    /**
     * enabling or disabling the following of the positions.
     */
    private boolean followPositions;

    /**
     * Contains the map internationalization settings.
     */
    private SKMapInternationalizationSettings mapInternationalizationSettings;

    /**
     * Contains the 3D camera settings.
     */
    private SK3DCameraSettings cameraSettings = new SK3DCameraSettings();

    /**
     * Property to set the maximum map frame rate.
     */
    private float frameRate;

    /**
     * Property that represents the style of the map view.
     */
    SKMapViewStyle mapStyle;

    /**
     * Property that represents the extended trail visualization settings.
     */
    private SKTrailSettings trailSettings = new SKTrailSettings();

    /**
     * The orientation indicator image associated with the map.
     */
    private SKMapSurfaceView.SKOrientationIndicatorType orientationIndicatorType;

    /**
     * The minimum and maximum zoom limits of the map.
     */
    private float[] zoomLimits;

    /**
     * Enum with possible values for heading mode: NONE, ROTATING_HEADING, HISTORIC_POSITIONS,
     * ROTATING_MAP, ROUTE.
     */
    public enum SKHeadingMode {

        /**
         * Each constant carries an explicit int code that is kept apart from its ordinal; forInt
         * looks up this code, so existing codes must not be renumbered.
         */
        NONE(0), ROTATING_HEADING(1), HISTORIC_POSITIONS(2), ROTATING_MAP(3), ROUTE(4);

        private int value;

        /**
         * private constructor which sets the enum value to the one provided
         * @param value to be set to the enum
         */
        private SKHeadingMode(final int value) {
            this.value = value;
        }

        /**
         * gets enum value as an int
         * @return the int value of the enum
         */
        public final int getValue() {
            return value;
        }

        /**
         * method which maps value to an enum
         * @param value the int value of the enum entry
         * @return the enum entry
         * @throws IllegalArgumentException if no entry has the given value
         */
        public static SKHeadingMode forInt(final int value) {
            // This is a linear search over all constants, which is fine for five entries; if two
            // constants shared a code, the first one declared would win.
            for (SKHeadingMode entry : values()) {
                if (entry.value == value) {
                    return entry;
                }
            }
            // An unknown code throws instead of returning null, so callers never receive a missing
            // heading mode from this method.
            throw new IllegalArgumentException("Invalid SKHeadingMode id : " + value);
        }

    }

    /**
     * enum for display modes: MODE_2D, MODE_3D
     */
    public enum SKMapDisplayMode {

        /**
         * The int codes are kept apart from declaration order; forInt matches on the code, not the
         * ordinal.
         */
        MODE_2D(0), MODE_3D(1);

        private int value;

        /**
         * constructor which gets the current value
         * @param value of this enum entry
         */
        private SKMapDisplayMode(final int value) {
            this.value = value;
        }

        /**
         * gets enum value as an int
         * @return the int value of the enum
         */
        public final int getValue() {
            return value;
        }

        /**
         * method which maps value to an enum
         * @param value the int value of the enum entry
         * @return the enum entry
         * @throws IllegalArgumentException if no entry has the given value
         */
        public static SKMapDisplayMode forInt(final int value) {
            for (SKMapDisplayMode entry : values()) {
                if (entry.value == value) {
                    return entry;
                }
            }
            // A code outside 0..1 throws IllegalArgumentException rather than falling back to
            // MODE_2D.
            throw new IllegalArgumentException("Invalid SKMapDisplayMode id : " + value);
        }
    }

    /**
     * Protected constructor.
     */
    protected SKMapSettings() {
    }

    /**
     * Gets the map internationalization settings.
     *
     * @return SKMapInternationalizationSettings The map internationalization settings
     */
    public final SKMapInternationalizationSettings getMapInternationalizationSettings() {
        return mapInternationalizationSettings;
    }

    /**
     * Sets the map internationalization settings.
     *
     * @param mapInternationalizationSettings The internationalization settings for the map
     */
    public final void setMapInternationalizationSettings(
            final SKMapInternationalizationSettings mapInternationalizationSettings) {
        // Null is stored as given; no default is put in its place, unlike
        // setOrientationIndicatorType.
        this.mapInternationalizationSettings = mapInternationalizationSettings;
        // setChanged must come before notifyObservers, because Observable ignores a notify call
        // when the changed flag is not set.
        setChanged();
        // Observers tell settings apart by this string argument, so renaming it breaks every
        // observer that matches on it.
        notifyObservers("mapInternationalization");
    }

    /**
     * Gets 3D camera settings.
     *
     * @return SK3DCameraSettings The 3D camera settings
     */
    public final SK3DCameraSettings getCameraSettings() {
        return cameraSettings;
    }

    /**
     * Sets the 3D camera settings.
     *
     * @param cameraSettings The 3D camera settings
     */
    public final void setCameraSettings(final SK3DCameraSettings cameraSettings) {
        // The reference is stored without a copy, so later changes to the passed object reach
        // these settings without a notification.
        this.cameraSettings = cameraSettings;
        setChanged();
        notifyObservers("cameraSettings");
    }

    /**
     * Gets the value of the boolean indicating if bicycle lanes should be shown or not.
     *
     * @return the value of the boolean indicating if bicycle lanes should be shown or not
     */
    public final boolean isShowBicycleLanes() {
        return showBicycleLanes;
    }

    /**
     * Sets the value of the boolean indicating if bicycle lanes should be shown or not.
     *
     * @param showBicycleLanes the value of the boolean indicating if bicycle lanes should be shown
     *            or not
     */
    public final void setShowBicycleLanes(final boolean showBicycleLanes) {
        this.showBicycleLanes = showBicycleLanes;
        setChanged();
        notifyObservers("showBicycleLanes");
    }

    /**
     * Gets the value of the boolean indicating if one way arrows should be shown or not.
     *
     * @return the value of the boolean indicating if one way arrows should be shown or not
     */
    public final boolean isOneWayArrows() {
        return oneWayArrows;
    }

    /**
     * Sets the value of the boolean indicating if one way arrows should be shown or not.
     *
     * @param oneWayArrows the value of the boolean indicating if one way arrows should be shown or
     *            not
     */
    public final void setOneWayArrows(final boolean oneWayArrows) {
        this.oneWayArrows = oneWayArrows;
        setChanged();
        notifyObservers("oneWayArrows");
    }

    /**
     * Gets the value of the boolean indicating if city POI should be shown or not.
     *
     * @return the value of the boolean indicating if city POI should be shown or not
     */
    public final boolean isCityPoisShown() {
        return cityPoisShown;
    }

    /**
     * Sets the value of the boolean indicating if city POI should be shown or not.
     *
     * @param cityPoisShown the value of the boolean indicating if city POI should be shown or not
     */
    public final void setCityPoisShown(final boolean cityPoisShown) {
        this.cityPoisShown = cityPoisShown;
        setChanged();
        notifyObservers("cityPoisShown");
    }

    /**
     * Gets the value of the boolean indicating if generated POI should be shown or not.
     *
     * @return the value of the boolean indicating if generated POI should be shown or not
     */
    public final boolean isGeneratedPoisShown() {
        return generatedPoisShown;
    }

    /**
     * Sets the value of the boolean indicating if generated POI should be shown or not.
     *
     * @param generatedPoisShown the value of the boolean indicating if generated POI should be
     *            shown or not
     */
    public final void setGeneratedPoisShown(final boolean generatedPoisShown) {
        this.generatedPoisShown = generatedPoisShown;
        setChanged();
        notifyObservers("generatedPoisShown");
    }


    /**
     * Gets the value of the boolean indicating if important POI should be shown or not.
     *
     * @return the value of the boolean indicating if important POI should be shown or not
     */
    public final boolean isImportantPoisShown() {
        return importantPoisShown;
    }

    /**
     * Sets the value of the boolean indicating if important POI should be shown or not.
     *
     * @param importantPoisShown the value of the boolean indicating if important POI should be
     *            shown or not
     */
    public final void setImportantPoisShown(final boolean importantPoisShown) {
        this.importantPoisShown = importantPoisShown;
        setChanged();
        notifyObservers("importantPoisShown");
    }

    /**
     * Gets the value of the boolean indicating if house numbers should be shown or not.
     *
     * @return the value of the boolean indicating if house numbers should be shown or not
     */
    public final boolean isHouseNumbersShown() {
        return houseNumbersShown;
    }

    /**
     * Sets the value of the boolean indicating if house numbers should be shown or not.
     *
     * @param houseNumbersShown the value of the boolean indicating if house numbers should be shown
     *            or not
     */
    public final void setHouseNumbersShown(final boolean houseNumbersShown) {
        this.houseNumbersShown = houseNumbersShown;
        setChanged();
        notifyObservers("houseNumbersShown");
    }

    /**
     * Returns if the compass is shown.
     *
     * @return true if the compass is shown and false otherwise
     */
    public final boolean isCompassShown() {
        return compassShown;
    }

    /**
     * Sets the value of the boolean indicating if the compass should be shown or not.
     *
     * @param compassShown the value of the boolean indicating if the compass should be shown or not
     */
    public final void setCompassShown(final boolean compassShown) {
        this.compassShown = compassShown;
        setChanged();
        notifyObservers("compassShown");
    }

    /**
     * Gets the value of compass position.
     *
     * @return SKScreenPoint the compass position
     */
    public final SKScreenPoint getCompassPosition() {
        return compassPosition;
    }

    /**
     * Sets the compass position.
     *
     * @param compassPosition The compass position
     */
    public final void setCompassPosition(final SKScreenPoint compassPosition) {
        // The point is kept by reference; changing it afterwards does not notify observers.
        this.compassPosition = compassPosition;
        setChanged();
        notifyObservers("compassPosition");
    }

    /**
     * Gets whether the rotation of the map is enabled or not.
     *
     * @return whether the rotation of the map is enabled or not
     */
    public final boolean isMapRotationEnabled() {
        return mapRotationEnabled;
    }

    /**
     * Sets whether the rotation of the map is enabled or not.
     *
     * @param mapRotationEnabled whether the rotation of the map is enabled or not
     */
    public final void setMapRotationEnabled(final boolean mapRotationEnabled) {
        this.mapRotationEnabled = mapRotationEnabled;
        setChanged();
        notifyObservers("mapRotationEnabled");
    }

    /**
     * Gets whether the map zooming mode is enabled or not.
     *
     * @return whether the map zooming mode is enabled or not
     */
    public final boolean isMapZoomingEnabled() {
        return mapZoomingEnabled;
    }

    /**
     * Sets whether the map zooming mode is enabled or not.
     *
     * @param mapZoomingEnabled whether the map zooming mode is enabled or not
     */
    public final void setMapZoomingEnabled(final boolean mapZoomingEnabled) {
        this.mapZoomingEnabled = mapZoomingEnabled;
        setChanged();
        notifyObservers("mapZoomingEnabled");
    }

    /**
     * Gets whether the map panning mode is enabled or not.
     *
     * @return whether the map panning mode is enabled or not
     */
    public final boolean isMapPanningEnabled() {
        return mapPanningEnabled;
    }

    /**
     * Sets whether the map panning mode is enabled or not.
     *
     * @param mapPanningEnabled whether the map panning mode is enabled or not
     */
    public final void setMapPanningEnabled(final boolean mapPanningEnabled) {
        this.mapPanningEnabled = mapPanningEnabled;
        setChanged();
        notifyObservers("mapPanningEnabled");
    }

    /**
     * Gets whether zooming with an anchor point is enabled or not.
     *
     * @return whether zooming with an anchor point is enabled or not
     */
    public final boolean isZoomWithAnchorEnabled() {
        return zoomWithAnchorEnabled;
    }

    /**
     * Sets whether zooming with an anchor point is enabled or not.
     *
     * @param zoomWithAnchorEnabled whether zooming with an anchor point is enabled or not
     */
    public final void setZoomWithAnchorEnabled(final boolean zoomWithAnchorEnabled) {
        this.zoomWithAnchorEnabled = zoomWithAnchorEnabled;
        setChanged();
        notifyObservers("zoomWithAnchorEnabled");
    }

    /**
     * Sets the map min and max zoom value.
     *
     * @param minZoom Minimum value of the zoom which can be set to map
     * @param maxZoom Maximum value of the zoom which can be set to map
     */
    public final void setZoomLimits(final float minZoom, final float maxZoom) {
        // A new array is built on each call; min is not checked against max, so reversed or equal
        // limits are stored as given.
        zoomLimits = new float[] {minZoom, maxZoom};
        setChanged();
        notifyObservers("zoomLimits");
    }

    /**
     * Gets the minimum and maximum zoom limits of the map.
     *
     * @return an array with the minimum and maximum zoom
     */
    public final float[] getZoomLimits() {
        // This returns the internal array itself, or null if setZoomLimits was never called;
        // writing into the returned array bypasses notification.
        return zoomLimits;
    }

    /**
     * Gets whether the automatic panning inertia is enabled or not.
     *
     * @return whether the automatic panning inertia is enabled or not
     */
    public final boolean isInertiaPanningEnabled() {
        return inertiaPanningEnabled;
    }

    /**
     * Sets whether the automatic panning inertia is enabled or not.
     *
     * @param inertiaPanningEnabled whether the automatic panning inertia is enabled or not
     */
    public final void setInertiaPanningEnabled(final boolean inertiaPanningEnabled) {
        this.inertiaPanningEnabled = inertiaPanningEnabled;
        setChanged();
        notifyObservers("inertiaPanningEnabled");
    }

    /**
     * Gets whether the automatic zooming inertia is enabled or not.
     *
     * @return whether the automatic zooming inertia is enabled or not
     */
    public final boolean isInertiaZoomingEnabled() {
        return inertiaZoomingEnabled;
    }

    /**
     * Sets whether the automatic zooming inertia is enabled or not.
     *
     * @param inertiaZoomingEnabled whether the automatic zooming inertia is enabled or not
     */
    public final void setInertiaZoomingEnabled(final boolean inertiaZoomingEnabled) {
        this.inertiaZoomingEnabled = inertiaZoomingEnabled;
        setChanged();
        notifyObservers("inertiaZoomingEnabled");
    }

    /**
     * Gets whether the automatic rotating inertia is enabled or not.
     *
     * @return whether the automatic rotating inertia is enabled or not
     */
    public final boolean isInertiaRotatingEnabled() {
        return inertiaRotatingEnabled;
    }

    /**
     * Sets whether the automatic rotating inertia is enabled or not.
     *
     * @param inertiaRotatingEnabled whether the automatic rotating inertia is enabled or not
     */
    public final void setInertiaRotatingEnabled(final boolean inertiaRotatingEnabled) {
        this.inertiaRotatingEnabled = inertiaRotatingEnabled;
        setChanged();
        notifyObservers("inertiaRotatingEnabled");
    }

    /**
     * Gets the map display mode.
     *
     * @return SKMapDisplayMode The map display mode
     */
    public final SKMapDisplayMode getMapDisplayMode() {
        return mapDisplayMode;
    }

    /**
     * Sets the map display mode.
     *
     * @param mapDisplayMode The map display mode
     */
    public final void setMapDisplayMode(final SKMapDisplayMode mapDisplayMode) {
        this.mapDisplayMode = mapDisplayMode;
        setChanged();
        notifyObservers("mapDisplayMode");
    }

    /**
     * Gets whether the terrain is enabled or not.
     *
     * @return whether the terrain is enabled or not
     */
    public final boolean isTerrainEnabled() {
        return terrainEnabled;
    }

    /**
     * Sets whether the terrain is enabled or not.
     *
     * @param terrainEnabled whether the terrain is enabled or not
     */
    public final void setTerrainEnabled(final boolean terrainEnabled) {
        this.terrainEnabled = terrainEnabled;
        setChanged();
        // The notification key uses an "is" prefix, unlike the field name, and observers must
        // match this exact string.
        notifyObservers("isTerrainEnabled");
    }

    /**
     * Gets whether the terrain is disabled if no elevation data exists or not.
     *
     * @return whether the terrain is disabled if no elevation data exists or not
     */
    public final boolean isTerrainDisabledIfNoElevation() {
        return terrainDisabledIfNoElevation;
    }

    /**
     * Sets whether the terrain is disabled if no elevation data exists or not.
     *
     * @param terrainDisabledIfNoElevation whether the terrain is disabled if no elevation data
     *            exists or not
     */
    public final void setTerrainDisabledIfNoElevation(final boolean terrainDisabledIfNoElevation) {
        this.terrainDisabledIfNoElevation = terrainDisabledIfNoElevation;
        setChanged();
        // The key again carries an "is" prefix that differs from the field name.
        notifyObservers("isTerrainDisabledIfNoElevation");
    }

    /**
     * Returns if the current position is shown.
     *
     * @return true if the current position is shown and false otherwise
     */
    public final boolean isCurrentPositionShown() {
        return currentPositionShown;
    }

    /**
     * Sets the value of the boolean indicating if the current position should be shown or not.
     *
     * @param currentPositionShown the value of the boolean indicating if the current position
     *            should be shown or not
     */
    public final void setCurrentPositionShown(final boolean currentPositionShown) {
        this.currentPositionShown = currentPositionShown;
        setChanged();
        notifyObservers("currentPositionShown");
    }

    /**
     * Sets whether the street name popups are shown or not.
     *
     * @param streetNamePopupsShown whether the street name popups are shown or not
     */
    public final void setStreetNamePopupsShown(final boolean streetNamePopupsShown) {
        // Unlike the other flags, this has no getter here; it is read only through the
        // package-private field.
        this.streetNamePopupsShown = streetNamePopupsShown;
        setChanged();
        notifyObservers("streetNamePopupsShown");
    }

    /**
     * Gets the heading mode.
     *
     * @return SKHeadingMode the heading mode
     */
    public final SKHeadingMode getHeadingMode() {
        return headingMode;
    }

    /**
     * Sets the heading mode.
     *
     * @param headingMode The heading mode
     */
    public final void setHeadingMode(final SKHeadingMode headingMode) {
        this.headingMode = headingMode;
        setChanged();
        notifyObservers("headingMode");
    }
    /**
     * Gets whether the following of the positions is enabled or not.
     *
     * @return whether the following of the positions is enabled or not
     */
    public final boolean isFollowPositions() {
        return followPositions;
    }

    /**
     * Sets whether the following of the positions is enabled or not.
     *
     * @param followPositions whether the following of the positions is enabled or not
     */
    public final void setFollowPositions(final boolean followPositions) {
        this.followPositions = followPositions;
        setChanged();
        notifyObservers("followPositions");
    }

    /** Property that stores the drawing order for map elements and styles. */
    private SKDrawingOrderType[] drawingOrder = new SKDrawingOrderType[] {SKDrawingOrderType.DRAWABLE_OBJECTS, SKDrawingOrderType.CUSTOM_POIS};

    /**
     * Sets the drawing order for map elements and styles, from bottom to top.
     *
     * @param drawingOrder the drawing order for map elements and styles given as an ordered list
     */
    public final void setDrawingOrder(final List<SKDrawingOrderType> drawingOrder) {
        // The list is copied element by element, so later changes to the caller's list have no
        // effect. A null list throws NullPointerException, and null elements are stored as given.
        this.drawingOrder = new SKDrawingOrderType[drawingOrder.size()];
        for (int i = 0; i < drawingOrder.size(); i++) {
            this.drawingOrder[i] = drawingOrder.get(i);
        }
        setChanged();
        notifyObservers("drawingOrder");
    }

    /**
     * Gets the drawing order of the map elements, as an ordered list.
     *
     * @return the drawing order of the map elements.
     */
    public final List<SKDrawingOrderType> getDrawingOrder() {
        // A fresh list is returned each time, so callers can change it without touching the stored
        // order.
        List<SKDrawingOrderType> drawingOrderList = new ArrayList<SKDrawingOrderType>();
        for (int i = 0; i < drawingOrder.length; i++) {
            drawingOrderList.add(drawingOrder[i]);
        }
        return drawingOrderList;
    }

    /**
     * Enum with possible values for map elements or styles: DRAWABLE_OBJECTS - all the non-custom map
     * elements: POI's, labels, shields, symbols; CUSTOM_POIS - all the custom pois and annotation icons set by user.
     */

    public enum SKDrawingOrderType {
        /** Any non-custom map element: POI's, labels, shields, symbols. */
        DRAWABLE_OBJECTS,
        /** Custom POI's and annotation icons set by the user. */
        CUSTOM_POIS,
        /** Not to be used - available only to indicate the element count */
        TOTAL
    }

    /**
     * Minimum zoom level at which the map's features can be tapped.
     */
    private float minimumZoomForTapping = 5.0f;

    /**
     * Gets the minimum zoom level at which you can tap the map's features.
     * 
     * @return minimum zoom level for tapping
     */
    public final float getMinimumZoomForTapping() {
        // The default is 5.0, set at the field's declaration.
        return minimumZoomForTapping;
    }

    /**
     * Sets the minimum zoom level at which you can tap the map's features.
     * 
     * @param zoom minimum zoom level for tapping
     */
    public final void setMinimumZoomForTapping(final float zoom) {
        // No setChanged or notifyObservers here, so observers are not told when the tapping zoom
        // changes.
        this.minimumZoomForTapping = zoom;
    }

    /**
     * Gets the style of the map view.
     *
     * @return SKMapViewStyle the style of the map view
     */
    public final SKMapViewStyle getMapStyle() {
        return mapStyle;
    }

    /**
     * Sets the style of the map view.
     *
     * @param mapStyle the style of the map view
     */
    public final void setMapStyle(final SKMapViewStyle mapStyle) {
        this.mapStyle = mapStyle;
        setChanged();
        notifyObservers("mapStyle");
    }

    /**
     * Gets the orientation indicator type.
     *
     * @return the SKOrientationIndicatorType
     */
    public final SKMapSurfaceView.SKOrientationIndicatorType getOrientationIndicatorType() {
        return orientationIndicatorType;
    }

    /**
     * Sets the orientation indicator type.
     * 
     * @param orientationIndicatorType the orientation indicator type; null selects
     *            SKOrientationIndicatorType.DEFAULT
     */
    public final void setOrientationIndicatorType(final SKMapSurfaceView.SKOrientationIndicatorType orientationIndicatorType) {
        // Null is mapped to DEFAULT. The field starts out null, though, so the getter can still
        // return null before this setter is first called.
        if (orientationIndicatorType==null) {
            this.orientationIndicatorType=SKMapSurfaceView.SKOrientationIndicatorType.DEFAULT;
        } else {
            this.orientationIndicatorType = orientationIndicatorType;
        }
        setChanged();
        notifyObservers("orientationIndicatorType");
    }

    /**
     * Gets whether the map POI icons are shown or not.
     * 
     * @return whether the map POI icons are shown or not
     */
    public final boolean isMapPoiIconsShown() {
        return mapPoiIconsShown;
    }

    /**
     * Sets whether the map POI icons are shown or not.
     * 
     * @param mapPoiIconsShown whether the map POI icons are shown or not
     */
    public final void setMapPoiIconsShown(final boolean mapPoiIconsShown) {
        this.mapPoiIconsShown = mapPoiIconsShown;
        setChanged();
        // The key "mapPoiIcons" differs from the field name mapPoiIconsShown.
        notifyObservers("mapPoiIcons");
    }


    /**
     * Gets the maximum frame rate
     * 
     * @return Get maximum frame rate
     */
    public final float getFrameRate() {
        return frameRate;
    }
    /**
     * Sets the maximum frame rate.
     *
     * @param frameRate the maximum frame rate
     */
    public final void setFrameRate(final float frameRate) {
        // No range check is made here; zero or negative values are stored as given.
        this.frameRate = frameRate;
        setChanged();
        notifyObservers("frameRate");
    }

    /**
     * Gets the extended trail visualization settings.
     * 
     * @return SKTrailSettings the extended trail visualization settings
     */
    public final SKTrailSettings getTrailSettings() {
        return trailSettings;
    }

    /**
     * Sets the extended trail visualization settings.
     * 
     * @param skTrailSettings settings
     */
    public final void setTrailSettings(final SKTrailSettings skTrailSettings) {
        // Null is accepted here, and toString will then print "null" for it.
        this.trailSettings = skTrailSettings;
        setChanged();
        notifyObservers("trailSettings");

    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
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
        builder.append(", headingMode=");
        builder.append(headingMode);
        builder.append(", mapInternationalization=");
        builder.append(mapInternationalizationSettings);
        builder.append(", mapStyle=");
        builder.append(mapStyle);
        builder.append(", orientationIndicatorType=");
        builder.append(orientationIndicatorType);
        builder.append(", zoomLimits=");
        builder.append(Arrays.toString(zoomLimits));
        builder.append(", cameraSettings=");
        // Calling toString directly throws NullPointerException if setCameraSettings was given
        // null; the other fields are appended null-safely.
        builder.append(cameraSettings.toString());
        builder.append(", trailSettings=");
        builder.append(trailSettings);
        builder.append("]");
        return builder.toString();
    }
}
