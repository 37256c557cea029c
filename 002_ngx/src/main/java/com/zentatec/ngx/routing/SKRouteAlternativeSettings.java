package com.zentatec.ngx.routing;

/**
 * The SKRouteAlternativeSettings class contains necessary data for alternative
 * route calculation: the route mode, the number of routes and the
 * special characteristics that are avoided
 */
public class SKRouteAlternativeSettings {

    /**
     * Route type
     */
    private byte routeMode;
    /**
     * Defaults to one route in this mode until setNumberOfRoutesInThisMode changes it.
     */
    private int numberOfRoutesInThisMode = 1;
    private boolean tollRoadsAvoided;
    private boolean highWaysAvoided;
    private boolean ferriesAvoided;
    private boolean bicycleWalkAvoided;
    private boolean bicycleCarryAvoided;
    private boolean roadSlopesUsed;

    /**
     * The route mode is fixed at construction; there is no setter for it.
     */
    public SKRouteAlternativeSettings(final byte routeMode) {
        // All avoid and slope flags start false, so a fresh instance avoids nothing and ignores
        // road slopes.
        super();
        this.routeMode = routeMode;
    }

    /**
     * Gets the route mode.
     *
     * @return the route mode
     */
    public byte getRouteMode() {
        return routeMode;
    }

    /**
     * Checks if is bicycle walk avoided.
     *
     * @return true, if is bicycle walk avoided
     */
    public boolean isBicycleWalkAvoided() {
        return bicycleWalkAvoided;
    }

    /**
     * Sets the bicycle walk avoided.
     *
     * @param bicycleWalkAvoided the new bicycle walk avoided
     */
    public void setBicycleWalkAvoided(final boolean bicycleWalkAvoided) {
        this.bicycleWalkAvoided = bicycleWalkAvoided;
    }

    /**
     * Checks if is bicycle carry avoided.
     *
     * @return true, if is bicycle carry avoided
     */
    public boolean isBicycleCarryAvoided() {
        return bicycleCarryAvoided;
    }

    /**
     * Sets the bicycle carry avoided.
     *
     * @param bicycleCarryAvoided the new bicycle carry avoided
     */
    public void setBicycleCarryAvoided(final boolean bicycleCarryAvoided) {
        this.bicycleCarryAvoided = bicycleCarryAvoided;
    }

    /**
     * Checks if is high ways avoided.
     *
     * @return true, if is high ways avoided
     */
    public boolean isHighWaysAvoided() {
        return highWaysAvoided;
    }

    /**
     * Sets the high ways avoided.
     *
     * @param highWaysAvoided the new high ways avoided
     */
    public void setHighWaysAvoided(final boolean highWaysAvoided) {
        this.highWaysAvoided = highWaysAvoided;
    }

    /**
     * Sets the toll roads avoided.
     *
     * @param tollRoadsAvoided the new toll roads avoided
     */
    public void setTollRoadsAvoided(final boolean tollRoadsAvoided) {
        this.tollRoadsAvoided = tollRoadsAvoided;
    }

    /**
     * Checks if is toll roads avoided.
     *
     * @return true, if is toll roads avoided
     */
    public boolean isTollRoadsAvoided() {
        return tollRoadsAvoided;
    }

    /**
     * Checks if is ferries avoided.
     *
     * @return true, if is ferries avoided
     */
    public boolean isFerriesAvoided() {
        return ferriesAvoided;
    }

    /**
     * Sets the ferries avoided.
     *
     * @param ferriesAvoided the new ferries avoided
     */
    public void setFerriesAvoided(final boolean ferriesAvoided) {
        this.ferriesAvoided = ferriesAvoided;
    }

    /**
     * Checks if is road slopes used.
     *
     * @return true, if is road slopes used
     */
    public boolean isRoadSlopesUsed() {
        return roadSlopesUsed;
    }

    /**
     * Sets the road slopes used.
     *
     * @param roadSlopesUsed the new road slopes used
     */
    public void setRoadSlopesUsed(final boolean roadSlopesUsed) {
        this.roadSlopesUsed = roadSlopesUsed;
    }

    /**
     * Gets the number of routes in this mode.
     *
     * @return the number of routes in this mode
     */
    public int getNumberOfRoutesInThisMode() {
        return numberOfRoutesInThisMode;
    }

    /**
     * Sets the number of routes in this mode.
     *
     * @param numberOfRoutesInThisMode the new number of routes in this mode
     */
    public void setNumberOfRoutesInThisMode(final int numberOfRoutesInThisMode) {
        this.numberOfRoutesInThisMode = numberOfRoutesInThisMode;
    }

    @Override
    public String toString() {
        // numberOfRoutesInThisMode is left out of this string, so two settings that differ only in
        // route count print the same.
        StringBuilder builder = new StringBuilder();
        builder.append("SKRouteAlternativeSettings [");
        builder.append("routeMode=");
        builder.append(routeMode);
        builder.append(", tollRoadsAvoided=");
        builder.append(tollRoadsAvoided);
        builder.append(", highWaysAvoided=");
        builder.append(highWaysAvoided);
        builder.append(", ferriesAvoided=");
        builder.append(ferriesAvoided);
        builder.append(", bicycleWalkAvoided=");
        builder.append(bicycleWalkAvoided);
        builder.append(", bicycleCarryAvoided=");
        builder.append(bicycleCarryAvoided);
        builder.append(", roadSlopesUsed=");
        builder.append(roadSlopesUsed);
        builder.append("]");
        return builder.toString();
    }
}
