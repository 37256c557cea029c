/*
 * Holds one speed interval and the zoom level paired with it as three mutable floats; the
 * constructor and setters store values unchanged, and toString prints all three.
 */
package com.zentatec.ngx.routing;

/**
 * Associates a speed interval with a zoom level.
 */
public class SKZoomLevelConfiguration {

    /**
     * Minimum valid speed
     */
    private float minSpeed;

    /**
     * Maximum valid speed
     */
    private float maxSpeed;

    /**
     * The zoom level associated with the speed ranges
     */
    private float zoomLevel;

    /**
     * Values are stored in the order given with no range or ordering check, so a minSpeed above
     * maxSpeed is kept as passed.
     */
    public SKZoomLevelConfiguration(float minSpeed, float maxSpeed, float zoomLevel){
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.zoomLevel = zoomLevel;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    public String toString() {
        // Floats append in Java's default form, so (10, 20, 15) prints
        // SKZoomLevelConfiguration{minSpeed=10.0, maxSpeed=20.0, zoomLevel=15.0}.
        final StringBuilder sb = new StringBuilder("SKZoomLevelConfiguration{");
        sb.append("minSpeed=").append(minSpeed);
        sb.append(", maxSpeed=").append(maxSpeed);
        sb.append(", zoomLevel=").append(zoomLevel);
        sb.append('}');
        return sb.toString();
    }
}
