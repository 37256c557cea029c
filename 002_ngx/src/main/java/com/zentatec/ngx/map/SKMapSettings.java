package com.zentatec.ngx.map;

import com.zentatec.ngx.map.SKMapSurfaceView.SKOrientationIndicatorType;
import com.zentatec.ngx.util.SKLogging;

import java.util.Observable;

/**
 * This class has methods which are used for configuring Map Settings. <br>
 * <br>
 * The following features are supported:<br>
 * <ul>
 * <li>Set map language</li>
 * <li>Show bicycle lanes</li>
 * <li>Show one way arrows</li>
 * <li>Show poi's from your device database</li>
 * <li>Show/hide current position</li>
 * <li>Show poi's generated from on-line data</li>
 * <li>Show/hide current position</li>
 * <li>Show house numbers</li>
 */
public final class SKMapSettings extends Observable {

    /**
     * Enumeration containing the possible map display modes
     */
    public enum SKMapDisplayMode {
        /**
         * Map shown in 2d mode
         */
        MODE_2D(0),
        /**
         * Map shown in 3d mode
         */
        MODE_3D(1);

        /**
         * These ints are what getValue reports and what forInt accepts back, so changing them
         * changes the accepted ids.
         */
        private SKMapDisplayMode(int v) {
            this.value = v;
        }

        private int value;

        /**
         * Get the type in int
         *
         * @return the value in int
         */
        public final int getValue() {
            return value;
        }

        /**
         * Get the enum type from int
         *
         * @param id the integer which represents the enum type
         * @return the enum
         */
        public static SKMapDisplayMode forInt(int id) {
            // Linear scan over the two modes. Any other id throws instead of returning null.
            for (SKMapDisplayMode type : SKMapDisplayMode.values()) {
                if (type.getValue() == id) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid SKMapDisplayMode id : " + id);
        }
    }

    /**
     * Enumeration hashing all available map follower modes
     */
    public enum SKMapFollowerMode {
        /**
         * Map won't follow
         */
        NONE(0),
        /**
         * Center on current position
         */
        POSITION(1),
        /**
         * Center on current position and show compass-driven orientation
         */
        POSITION_PLUS_HEADING(2),
        /**
         * Center on current position and show compass-driven orientation and start speed thresholds for automatic zooming and tilting of the map
         */
        NAVIGATION(3);

        /**
         * forInt accepts only ids 0 to 3.
         */
        private SKMapFollowerMode(int v) {
            this.value = v;
        }

        private int value;

        /**
         * Get the type in int
         *
         * @return the value in int
         */
        public final int getValue() {
            return value;
        }

        /**
         * Get the enum type from int
         *
         * @param id the integer which represents the enum type
         * @return the enum
         */
        public static SKMapFollowerMode forInt(int id) {
            // An unknown id throws IllegalArgumentException, so callers never receive null.
            for (SKMapFollowerMode type : SKMapFollowerMode.values()) {
                if (type.getValue() == id) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid SKMapFollowerMode id : " + id);
        }

    }

    /**
     * Specifies whether the bicycle lanes are shown in the map
     */
    private boolean showBicycleLanes = false;

    /**
     * Specifies whether the one way arrows are shown on the map
     */
    private boolean oneWayArrows = true;

    /**
     * Specifies whether the house numbers are shown on the map
     */
    private boolean houseNumbersShown = true;

    /**
     * <code>true</code> to show the city POIs on the map, <code>false</code>
     * otherwise
     */
    private boolean cityPoisShown = true;

    /**
     * true to show the generated POIs on the map, false otherwise
     */
    private boolean generatedPoisShown = true;

    /**
     * true to show the important POIs on the map, false otherwise
     */
    private boolean importantPoisShown = true;

    /**
     * Read and written through isMapPoiIconsShown and setMapPoiIconsShown, whose notification key
     * is "mapPoiIcons".
     */
    private boolean mapPoiIconsShown = true;

    /**
     * Specifies whether the compass is shown on the map
     */
    private boolean compassShown = false;

    /**
     * The compass position on the map
     */
    private SKScreenPoint compassPosition = new SKScreenPoint();

    /**
     * <code>true</code> to enable map rotation in the app (enabled by default),
     * <code>false</code> otherwise.
     */
    private boolean mapRotationEnabled = true;

    /**
     * <code>true</code> to enable map zooming in the app (enabled by default),
     * <code>false</code> otherwise.
     */
    private boolean mapZoomingEnabled = true;

    /**
     * <code>true</code> to enable map panning in the app (enabled by default),
     * <code>false</code> otherwise.
     */
    private boolean mapPanningEnabled = true;

    /**
     * <code>true</code> to enable zoom with anchor, <code>false</code> otherwise
     */
    private boolean zoomWithAnchorEnabled = false;

    /**
     * <code>true</code> to enable the inertia panning, <code>false</code> otherwise
     */
    private boolean inertiaPanningEnabled = true;

    /**
     * <code>true</code> to enable the inertia zooming, <code>false</code> otherwise
     */
    private boolean inertiaZoomingEnabled = true;

    /**
     * <code>true</code> to enable the inertia rotating, <code>false</code> otherwise
     */
    private boolean inertiaRotatingEnabled = true;

    /**
     * The map display mode. <br>
     * <p/>
     * NOTE: MODE_3D views a horizontal map from a tilted angle, therefore hills are
     * visible laterally, however objects appear much smaller. On the other hand, the
     * MODE_2D mode is a vertical view where hills are generalized in favor of a
     * bigger view on the streets that greatly facilitates reading the map.
     */
    private SKMapDisplayMode mapDisplayMode = SKMapDisplayMode.MODE_2D;

    /**
     * false to hide the current position marker, true to show the position marker
     */
    private boolean currentPositionShown = true;

    /**
     * <code>true</code> to show street name popups on map, <code>false</code>
     * otherwise
     */
    boolean streetNamePopupsShown = true;

    /**
     * Map follower mode, default NONE
     */
    private SKMapFollowerMode followerMode = SKMapFollowerMode.NONE;

    /**
     * Map internationalisation settings
     */
    private SKMapInternationalizationSettings mapInternationalizationSettings;

    /**
     * the style for the map
     */
    SKMapViewStyle mapStyle;

    /**
     * Null until set, so the getter can return null. The setter maps null to DEFAULT.
     */
    private SKOrientationIndicatorType orientationIndicatorType;

    /**
     * Constructor.
     */
    protected SKMapSettings() {
    }

    /**
     * Gets the internationalization settings.
     *
     * @return the internationalization settings
     */
    public final SKMapInternationalizationSettings getMapInternationalizationSettings() {
        // Null until setMapInternationalizationSettings is called.
        return mapInternationalizationSettings;
    }

    /**
     * Sets the map language
     *
     * @param mapInternationalizationSettings the map language
     */
    public final void setMapInternationalizationSettings(SKMapInternationalizationSettings mapInternationalizationSettings) {
        this.mapInternationalizationSettings = mapInternationalizationSettings;
        // Observable ignores notifyObservers unless setChanged was called first. Every setter here
        // pairs them. Observers run synchronously on the calling thread and receive the key
        // string. This key is "mapInternationalization", not the field name.
        setChanged();
        notifyObservers("mapInternationalization");
    }

    /**
     * Checks if it shows the bicycle lanes on the map
     *
     * @return true if it shows the bicycle lanes on the map, false otherwise
     */
    public final boolean isShowBicycleLanes() {
        return showBicycleLanes;
    }

    /**
     * Sets the visibility of the bicycle lanes
     *
     * @param affectsMap true to show the bicycle lanes on the map, false otherwise
     */
    public final void setShowBicycleLanes(boolean affectsMap) {
        this.showBicycleLanes = affectsMap;
        // Notification is sent even when the value is unchanged.
        setChanged();
        // The key string is how observers tell settings apart; renaming one breaks any observer
        // matching on it.
        notifyObservers("showBicycleLanes");
    }

    /**
     * Gets the one way arrows visibility
     *
     * @return true if the one way arrows are shown on the map, false otherwise
     */
    public final boolean isOneWayArrows() {
        return oneWayArrows;
    }

    /**
     * Sets the one way arrows visibility
     *
     * @param oneWayArrows true to show the one way arrows on the map, false otherwise
     */
    public final void setOneWayArrows(boolean oneWayArrows) {
        this.oneWayArrows = oneWayArrows;
        setChanged();
        notifyObservers("oneWayArrows");
    }

    /**
     * Checks if it shows the city poi's on the map
     *
     * @return true if it shows the poi's on the map, false otherwise
     */
    public final boolean isCityPoisShown() {
        return cityPoisShown;
    }

    /**
     * Sets the visibility of the city poi's
     *
     * @param cityPoisShown true to show the poi's on the map, false otherwise
     */
    public final void setCityPoisShown(boolean cityPoisShown) {
        this.cityPoisShown = cityPoisShown;
        setChanged();
        notifyObservers("cityPoisShown");
    }

    /**
     * Checks if it shows the generated poi's on the map
     *
     * @return true if it shows the poi's on the map, false otherwise
     */
    public final boolean isGeneratedPoisShown() {
        return generatedPoisShown;
    }

    /**
     * Sets the visibility of the generated poi's
     *
     * @param generatedPoisShown true to show the poi's on the map, false otherwise
     */
    public final void setGeneratedPoisShown(boolean generatedPoisShown) {
        this.generatedPoisShown = generatedPoisShown;
        setChanged();
        notifyObservers("generatedPoisShown");
    }

    /**
     * Checks if it shows the important poi's on the map
     *
     * @return true if it shows the poi's on the map, false otherwise
     */
    public final boolean isImportantPoisShown() {
        return importantPoisShown;
    }

    /**
     * Sets the visibility of the important poi's
     *
     * @param importantPoisShown true to show the poi's on the map, false otherwise
     */
    public final void setImportantPoisShown(boolean importantPoisShown) {
        this.importantPoisShown = importantPoisShown;
        setChanged();
        notifyObservers("importantPoisShown");
    }

    /**
     * Gets the house numbers visibility
     *
     * @return true if the house numbers are shown on the map, false otherwise
     */
    public final boolean isHouseNumbersShown() {
        return houseNumbersShown;
    }

    /**
     * Sets the house numbers visibility
     *
     * @param houseNumbersShown true to show the house numbers on the map, false otherwise
     */
    public final void setHouseNumbersShown(boolean houseNumbersShown) {
        this.houseNumbersShown = houseNumbersShown;
        setChanged();
        notifyObservers("houseNumbersShown");
    }

    /**
     * Checks if the compass is shown on the map
     *
     * @return true if the compass is displayed, false otherwise
     */
    public final boolean isCompassShown() {
        return compassShown;
    }

    /**
     * Sets the visibility of the compass
     *
     * @param compassShown true to show the compass on the map, false otherwise
     */
    public final void setCompassShown(boolean compassShown) {
        this.compassShown = compassShown;
        setChanged();
        notifyObservers("compassShown");
    }

    /**
     * Gets the position of the compass
     *
     * @return the position
     */
    public final SKScreenPoint getCompassPosition() {
        // Returns the stored point itself, so changes to it are not announced to observers.
        return compassPosition;
    }

    /**
     * Sets the position of the compass
     *
     * @param compassPosition - The compass position
     */
    public final void setCompassPosition(SKScreenPoint compassPosition) {
        // The point is stored as given. Only this call notifies observers; later changes to the
        // same object do not.
        this.compassPosition = compassPosition;
        setChanged();
        notifyObservers("compassPosition");
    }

    /**
     * Checks if the map rotation is enable
     *
     * @return true if the map rotation is enable, false otherwise
     */
    public final boolean isMapRotationEnabled() {
        return mapRotationEnabled;
    }

    /**
     * Enables the map rotation
     *
     * @param mapRotationEnabled true to enable the map rotation, false to disable
     */
    public final void setMapRotationEnabled(boolean mapRotationEnabled) {
        this.mapRotationEnabled = mapRotationEnabled;
        setChanged();
        notifyObservers("mapRotationEnabled");
    }

    /**
     * Checks if the map zoom is enable
     *
     * @return true if the map zoom is enable, false otherwise
     */
    public final boolean isMapZoomingEnabled() {
        return mapZoomingEnabled;
    }

    /**
     * Enables the map zoom
     *
     * @param mapZoomingEnabled true to enable the map zoom, false to disable
     */
    public final void setMapZoomingEnabled(boolean mapZoomingEnabled) {
        this.mapZoomingEnabled = mapZoomingEnabled;
        setChanged();
        notifyObservers("mapZoomingEnabled");
    }

    /**
     * Checks if the map panning is enable
     *
     * @return true if the map panning is enable, false otherwise
     */
    public final boolean isMapPanningEnabled() {
        return mapPanningEnabled;
    }

    /**
     * Enables the map panning
     *
     * @param mapPanningEnabled true to enable the map panning, false to disable
     */
    public final void setMapPanningEnabled(boolean mapPanningEnabled) {
        this.mapPanningEnabled = mapPanningEnabled;
        setChanged();
        notifyObservers("mapPanningEnabled");
    }

    /**
     * Checks if the zoom with anchor is enabled
     *
     * @return true if the zoom with anchor is enabled, false otherwise
     */
    public final boolean isZoomWithAnchorEnabled() {
        return zoomWithAnchorEnabled;
    }

    /**
     * Enables zoom with anchor
     *
     * @param zoomWithAnchorEnabled true to enable zoom with anchor, false otherwise
     */
    public final void setZoomWithAnchorEnabled(boolean zoomWithAnchorEnabled) {
        this.zoomWithAnchorEnabled = zoomWithAnchorEnabled;
        setChanged();
        notifyObservers("zoomWithAnchorEnabled");
    }

    /**
     * Checks if inertia movement is enabled for panning
     *
     * @return true if inertia movement is enabled for panning, false otherwise
     */
    public final boolean isInertiaPanningEnabled() {
        return this.inertiaPanningEnabled;
    }

    /**
     * Enables/Disables the inertia movement for panning
     *
     * @param panningEnabled true to enable, false otherwise
     */
    public final void setInertiaPanningEnabled(boolean panningEnabled) {
        this.inertiaPanningEnabled = panningEnabled;
        setChanged();
        notifyObservers("inertiaPanningEnabled");
    }

    /**
     * Checks if inertia movement is enabled for zooming
     *
     * @return true if inertia movement is enabled for zooming, false otherwise
     */
    public final boolean isInertiaZoomingEnabled() {
        return this.inertiaZoomingEnabled;
    }

    /**
     * Enables/Disables the inertia movement for zooming
     *
     * @param zoomingEnabled true to enable, false otherwise
     */
    public final void setInertiaZoomingEnabled(boolean zoomingEnabled) {
        this.inertiaZoomingEnabled = zoomingEnabled;
        setChanged();
        notifyObservers("inertiaZoomingEnabled");
    }

    /**
     * Checks if inertia movement is enabled for rotating
     *
     * @return true if inertia movement is enabled for rotating, false otherwise
     */
    public final boolean isInertiaRotatingEnabled() {
        return this.inertiaRotatingEnabled;
    }

    /**
     * Enables/Disables the inertia movement for rotating
     *
     * @param rotatingEnabled - true to enable, false otherwise
     */
    public final void setInertiaRotatingEnabled(boolean rotatingEnabled) {
        this.inertiaRotatingEnabled = rotatingEnabled;
        setChanged();
        notifyObservers("inertiaRotatingEnabled");
    }

    /**
     * Gets the map display mode
     *
     * @return the map display mode
     */
    public final SKMapDisplayMode getMapDisplayMode() {

        return this.mapDisplayMode;
    }

    /**
     * Sets the map display mode
     *
     * @param mapDisplayMode the display mode
     */
    public final void setMapDisplayMode(SKMapDisplayMode mapDisplayMode) {

        // Null is accepted as given, unlike setOrientationIndicatorType.
        this.mapDisplayMode = mapDisplayMode;
        setChanged();
        notifyObservers("mapDisplayMode");
    }

    /**
     * Checks if the current position is displayed or not
     *
     * @return true if the current position is displayed, false otherwise
     */
    public final boolean isCurrentPositionShown() {

        return this.currentPositionShown;
    }

    /**
     * Shows/hides current position marker on map
     *
     * @param currentPositionShown true to show the position marker, false otherwise
     */
    public final void setCurrentPositionShown(boolean currentPositionShown) {
        this.currentPositionShown = currentPositionShown;
        setChanged();
        notifyObservers("currentPositionShown");
    }

    /**
     * Shows/hides street name popups on map
     *
     * @param streetNamePopupsShown true to enable street name popups on map, false
     *                              otherwise
     */
    public final void setStreetNamePopupsShown(boolean streetNamePopupsShown) {
        // streetNamePopupsShown is package-private. Writes to the field directly skip this
        // notification.
        this.streetNamePopupsShown = streetNamePopupsShown;
        setChanged();
        notifyObservers("streetNamePopupsShown");
    }

    /**
     * Gets the map follower mode
     *
     * @return the map follower mode
     */
    public final SKMapFollowerMode getFollowerMode() {
        return followerMode;
    }

    /**
     * Sets the map follower mode
     *
     * @param followerMode the follower mode to be set
     */
    public final void setFollowerMode(SKMapFollowerMode followerMode) {
        // Accepted as given, including null.
        this.followerMode = followerMode;
        setChanged();
        notifyObservers("followerMode");
    }

    /**
     * gets the style of the map
     *
     * @return the style for the map
     */
    public final SKMapViewStyle getMapStyle() {
        // Null until a style is set. The field is package-private, so direct writes skip the
        // notification.
        return mapStyle;
    }

    /**
     * sets the style of the map
     */
    public final void setMapStyle(SKMapViewStyle mapStyle) {
        // The log line is written before the style is stored or observers are told.
        SKLogging.writeLog("mapsertings", "Set map style ", 2);

        this.mapStyle = mapStyle;
        setChanged();
        notifyObservers("mapStyle");
    }

    public final SKOrientationIndicatorType getOrientationIndicatorType() {
        return orientationIndicatorType;
    }

    public final void setOrientationIndicatorType(SKOrientationIndicatorType orientationIndicatorType) {
        // Null is replaced with DEFAULT, so after this call the getter never returns null.
        if (orientationIndicatorType == null) {
            this.orientationIndicatorType = SKOrientationIndicatorType.DEFAULT;
        } else {
            this.orientationIndicatorType = orientationIndicatorType;
        }
        setChanged();
        notifyObservers("orientationIndicatorType");
    }

    public final boolean isMapPoiIconsShown() {
        return mapPoiIconsShown;
    }

    public final void setMapPoiIconsShown(boolean mapPoiIcons) {
        this.mapPoiIconsShown = mapPoiIcons;
        setChanged();
        // The key is "mapPoiIcons", which differs from the field name mapPoiIconsShown.
        notifyObservers("mapPoiIcons");
    }
}
