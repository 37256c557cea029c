package com.zentatec.ngx.trail;

import java.util.Arrays;

/**
 * Contains informations about the trail type
 */
public class SKTrailType {

    /**
     * flag which set the trail dotted
     */
    private boolean dotted;

    /**
     * The trail color array
     */
    private float[] color = new float[]{1, 0, 0, 1};

    /**
     * The trail width
     */
    private int size = 5;

    /**
     * flag which enables the pedestrian trail
     */
    private boolean pedestrianTrailEnabled = false;

    /**
     * The smooth level for the pedestrian trail
     */
    private int smoothLevel = 0;


    /**
     * Constructor which allows user to specify the trail type and color
     *
     * @param dotted true if the trail must be displayed dotted, false otherwise
     * @param color  The trail color array
     * @param size   The trail width
     */
    public SKTrailType(final boolean dotted, final float[] color, final int size) {
        this.dotted = dotted;
        this.size = size;
        // A null color keeps the default array. A non-null color is copied, so later changes to
        // the caller's array do not affect this object.
        if (color != null) {
            this.color = Arrays.copyOf(color, color.length);
        }
    }

    /**
     * SKTrailType constructor
     */
    public SKTrailType() {
    }


    /**
     * Method get if the trail is displayed or not dotted
     *
     * @return true if the trail is dotted, false otherwise
     */
    public boolean isDotted() {
        return dotted;
    }

    /**
     * Method set the trail displayed dotted or not
     *
     * @param dotted true if the trail is dotted, false otherwise
     */
    public void setDotted(boolean dotted) {
        this.dotted = dotted;
    }

    /**
     * Method get the trail color
     *
     * @return The trail color array
     */
    public float[] getColor() {
        // Returns the internal array without copying, so changes the caller makes affect this
        // object.
        return color;
    }

    /**
     * Method set the trail color
     *
     * @param color The trail color array
     */
    public void setColor(float[] color) {
        if (color != null) {
            this.color = Arrays.copyOf(color, color.length);
        }
    }

    /**
     * Method get the trail size
     *
     * @return The trail width
     */
    public int getSize() {
        return size;
    }

    /**
     * Method set the trail size
     *
     * @param size The trail size
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Method set the trail to be shown as pedestrian trail
     *
     * @param pedestrianTrailEnabled specify whether pedestrian trail is enabled or not
     * @param smoothLevel            The smooth level, clamped to the range 0..10
     */
    public void setPedestrianTrailEnabled(final boolean pedestrianTrailEnabled, int smoothLevel) {
        this.pedestrianTrailEnabled = pedestrianTrailEnabled;
        // The level is clamped to 0..10, for example 15 becomes 10 and -3 becomes 0. It is stored
        // even when the pedestrian trail is being disabled.
        if (smoothLevel > 10) {
            smoothLevel = 10;
        } else if (smoothLevel < 0) {
            smoothLevel = 0;
        }
        this.smoothLevel = smoothLevel;
    }

    /**
     * Method get the trail smooth level
     *
     * @return The smooth level of the pedestrian trail
     */
    public int getSmoothLevel() {
        return smoothLevel;
    }

    /**
     * Method get if the trail is shown as pedestrian trail
     *
     * @return true if the pedestrian trail is enabled, false otherwise
     */
    public boolean isPedestrianTrailEnabled() {
        return pedestrianTrailEnabled;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SKTrailType{");
        sb.append("dotted=").append(dotted);
        sb.append(", color=").append(Arrays.toString(color));
        sb.append(", size=").append(size);
        sb.append(", pedestrianTrail=").append(pedestrianTrailEnabled);
        sb.append(", smoothLevel=").append(smoothLevel);
        sb.append('}');
        return sb.toString();
    }
}
