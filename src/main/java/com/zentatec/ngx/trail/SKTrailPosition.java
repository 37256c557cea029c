package com.zentatec.ngx.trail;

import com.zentatec.ngx.SKCoordinate;

/**
 * Adds a pause flag to a coordinate. The flag defaults to false when the two-argument constructor
 * is used.
 */
public class SKTrailPosition extends SKCoordinate {

    private boolean pause;

    public SKTrailPosition(double latitude, double longitude) {
        super(longitude, latitude);
    }

    public SKTrailPosition(double latitude, double longitude, boolean pause) {
        super(longitude, latitude);
        this.pause = pause;
    }

    /**
     * Method get if the trail is paused or not at the moment of this position
     *
     */
    public boolean isPause() {
        return pause;
    }

    /**
     * Method set the pause flag for the trail
     *
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    @Override
    public String toString() {
        final StringBuilder string = new StringBuilder();
        // Prints only the pause flag, not the inherited coordinates.
        string.append("SKTrailPosition [pause=").append(pause).append("]");
        return string.toString();
    }
}
