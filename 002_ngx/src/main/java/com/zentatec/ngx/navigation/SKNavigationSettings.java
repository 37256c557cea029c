package com.zentatec.ngx.navigation;

import com.zentatec.ngx.SKMaps;

/**
 * Contains information needed to start navigation process
 */
public final class SKNavigationSettings {

    /**
     * Navigation type.
     */
    private int navigationType;
    /**
     * navigationType value for real navigation
     */
    public static final byte NAVIGATION_TYPE_REAL = 0x0;
    /**
     * navigationType value for navigation from file
     */
    public static final byte NAVIGATION_TYPE_FILE = 0x1;
    /**
     * navigationType value for navigation simulation
     */
    public static final byte NAVIGATION_TYPE_SIMULATION = 0x2;

    /**
     * The full path to location file.
     * <p/>
     * The path is used only when navigation type is NAVIGATION_TYPE_FILE.
     */
    private String fileNavigationPath;
    /**
     * Speed warning threshold inside city.
     * <p/>
     * Default value is 0.
     */
    private double speedWarningThresholdInCity;
    /**
     * Speed warning threshold outside city.
     * <p/>
     * Default value is 0.
     */
    private double speedWarningThresholdOutsideCity;

    /**
     * Flag to debug the GPS positions on the route.
     * <p/>
     * If set to true the real GPS points will be displayed on the route.
     */
    private boolean showRealGPSPositions;

    /**
     * Flag to specify the distance units type
     */
    private SKMaps.SKDistanceUnitType distanceUnit;

    /**
     * Boolean used to know if we use the two color route or not
     */
    private boolean splitRouteEnabled;

    /**
     * The current position vertical alignment
     */
    private float positionerVerticalAlignment;

    /**
     * The current position horizontal alignment
     */
    private float positionerHorizontalAlignment;

    public SKNavigationSettings() {
        // Defaults: real navigation, kilometres and metres, and the position marker a quarter
        // below centre (-0.25) and horizontally centred (0.0).
        navigationType = NAVIGATION_TYPE_REAL;
        distanceUnit = SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS;
        positionerVerticalAlignment = -0.25f;
        positionerHorizontalAlignment = 0.0f;
    }

    /**
     * @return the navigationType
     */
    public final int getNavigationType() {
        // Holds one of the NAVIGATION_TYPE constants. SKNavigationManager treats any value other
        // than 1 or 2 as real navigation.
        return navigationType;
    }

    /**
     * @param navigationType the navigationType to set
     */
    public final void setNavigationType(int navigationType) {
        // No range check is made. An unknown value falls back to real GPS when navigation starts.
        this.navigationType = navigationType;
    }

    /**
     * @return the speedWarningThresholdInCity
     */
    public final double getSpeedWarningThresholdInCity() {
        return speedWarningThresholdInCity;
    }

    /**
     * @param speedWarningThresholdInCity the speedWarningThresholdInCity to set
     */
    public final void setSpeedWarningThresholdInCity(double speedWarningThresholdInCity) {
        this.speedWarningThresholdInCity = speedWarningThresholdInCity;
    }

    /**
     * @return the speedWarningThresholdOutsideCity
     */
    public final double getSpeedWarningThresholdOutsideCity() {
        return speedWarningThresholdOutsideCity;
    }

    /**
     * @param speedWarningThresholdOutsideCity the speedWarningThresholdOutsideCity to set
     */
    public final void setSpeedWarningThresholdOutsideCity(double speedWarningThresholdOutsideCity) {
        this.speedWarningThresholdOutsideCity = speedWarningThresholdOutsideCity;
    }

    /**
     * @return the showRealGPSPositions
     */
    public final boolean isShowRealGPSPositions() {
        return showRealGPSPositions;
    }

    /**
     * @param showRealGPSPositions the showRealGPSPositions to set
     */
    public final void setShowRealGPSPositions(boolean showRealGPSPositions) {
        this.showRealGPSPositions = showRealGPSPositions;
    }

    /**
     * Get the distance units type
     *
     * @return one of type {@link SKMaps.SKDistanceUnitType}
     */
    public final SKMaps.SKDistanceUnitType getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * Set the distance units type
     *
     * @param distanceUnit one of type {@link SKMaps.SKDistanceUnitType}
     */
    public final void setDistanceUnit(SKMaps.SKDistanceUnitType distanceUnit) {
        // A null unit makes toString throw, and startNavigation throws when it switches on the
        // unit.
        this.distanceUnit = distanceUnit;
    }

    /**
     * Retrieves path for the file navigation point which is recorded and later used to simulate navigation.
     *
     * @return the full path of the location file
     */
    public final String getFileNavigationPath() {
        return fileNavigationPath;
    }

    /**
     * Sets path for the file navigation point which is recorded and later used to simulate navigation.
     *
     * @param fileNavigationPath the full path of the location file
     */

    public final void setFileNavigationPath(String fileNavigationPath) {
        // Read only when the type is NAVIGATION_TYPE_FILE. The path is handed to the engine's
        // replay as given.
        this.fileNavigationPath = fileNavigationPath;
    }

    /**
     * Retrieves if current selected route is split into two colors for visited and not visited segments
     *
     * @return true if the current route is split in two colors and false otherwise.
     */
    public final boolean isSplitRouteEnabled() {
        return splitRouteEnabled;
    }

    /**
     * Enables / disables split route
     *
     * @param splitRouteEnabled boolean value which enables / disables split route
     */
    public final void setSplitRouteEnabled(boolean splitRouteEnabled) {
        this.splitRouteEnabled = splitRouteEnabled;
    }

    /**
     * Returns the vertical aligment of the CCP on the screen.
     *
     * @return the vertical aligment of the CCP on the screen.
     */
    public final float getPositionerVerticalAlignment() {
        return positionerVerticalAlignment;
    }

    /**
     * Specifies the vertical aligment of the CCP on the screen.
     *
     * @param positionerVerticalAlignment the vertical aligment of the CCP on the screen.
     */
    public final void setPositionerVerticalAlignment(float positionerVerticalAlignment) {
        // Passed together with the horizontal value to the engine's navigation pan when navigation
        // starts.
        this.positionerVerticalAlignment = positionerVerticalAlignment;
    }

    /**
     * Returns the horizontal aligment of the CCP on the screen.
     *
     * @return the horizontal aligment of the CCP on the screen.
     */
    public final float getPositionerHorizontalAlignment() {
        return positionerHorizontalAlignment;
    }

    /**
     * Specifies the horizontal aligment of the CCP on the screen.
     *
     * @param positionerHorizontalAlignment the horizontal aligment of the CCP on the screen.
     */
    public final void setPositionerHorizontalAlignment(float positionerHorizontalAlignment) {
        this.positionerHorizontalAlignment = positionerHorizontalAlignment;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The horizontal alignment is left out of this text. distanceUnit must be non-null here.
        sb.append("[").append("navigationType =").append(navigationType).append(", speedWarningInCity =")
                .append(speedWarningThresholdInCity).append(", speedWarningOutCity =")
                .append(speedWarningThresholdOutsideCity).append(", showRealGPSPositions =").append(showRealGPSPositions)
                .append(", distanceUnit =").append(distanceUnit.getValue()).append(", fileNavigationPath =")
                .append(fileNavigationPath).append(", splitRouteEnabled =").append(splitRouteEnabled)
                .append(", positionerVerticalAligment =").append(positionerVerticalAlignment).append("]");
        return sb.toString();
    }
}
