package com.zentatec.ngx.map;

import java.util.Observable;

/** The camera settings factors for 3D camera */
public class SK3DCameraSettings extends Observable {

    /**
     * The camera settings center.
     */
    private float center = 0.3f;

    /**
     * The camera settings tilt.
     */
    private float tilt = 15.f;

    /**
     * The camera settings distance.
     */
    private float distance = 144.0f;

    /**
     * Gets the center.
     * 
     * @return the center
     */
    public float getCenter() {
        return center;
    }

    /**
     * Sets the center.
     * 
     * @param center
     *            the center to set
     */
    public void setCenter(final float center) {
        // Each setter stores the value first and then calls setChanged before notifying.
        // Observable only notifies once the changed flag is set.
        this.center = center;
        setChanged();
        // Observers receive a string key naming the field that changed, so they can tell which
        // setting to reapply.
        notifyObservers("cameraSettingsCenter");
    }

    /**
     * Gets the tilt.
     * 
     * @return the tilt
     */
    public float getTilt() {
        return tilt;
    }

    /**
     * Sets the tilt.
     * 
     * @param tilt
     *            the tilt to set
     */
    public void setTilt(final float tilt) {
        this.tilt = tilt;
        setChanged();
        notifyObservers("cameraSettingsTilt");
    }

    /**
     * Gets the distance.
     * 
     * @return the distance
     */
    public float getDistance() {
        return distance;
    }

    /**
     * Sets the distance.
     * 
     * @param distance
     *            the distance to set
     */
    public void setDistance(final float distance) {
        this.distance = distance;
        setChanged();
        notifyObservers("cameraSettingsDistance");
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SK3DCameraSettings [center=");
        builder.append(center);
        builder.append(", tilt=");
        builder.append(tilt);
        builder.append(", distance=");
        builder.append(distance);
        builder.append("]");
        return builder.toString();
    }

}
