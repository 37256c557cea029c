/*
 * Holds the description of one road crossing: its kind, the angle of the route through it,
 * turn-side and driving-side flags, and the angles of the roads that may and may not be taken.
 * Angle arrays are copied on the way in, but the getters hand back the stored arrays themselves.
 */
package com.zentatec.ngx.navigation;

import java.util.Arrays;

public class SKCrossingDescriptor {

    /**
     * These are the possible values for crossingType; neither the constructor nor setCrossingType
     * checks that a value is one of them.
     */
    public static final byte CROSSING_TYPE_SIMPLE = 0;
    public static final byte CROSSING_TYPE_CIRCLE = 1;
    public static final byte CROSSING_TYPE_UTURN = 2;
    
    private int crossingType;
    private float routeAngle;
    private boolean turnToRight;
    private boolean directionUK;
    private float[] allowedRoutesAngles;
    private float[] forbiddenRoutesAngles;

    public SKCrossingDescriptor(int crossingType, float routeAngle, boolean turnToRight,
                                boolean directionUK, float[] allowedRoutesAngles, float[] forbiddenRoutesAngles) {
        this.crossingType           = crossingType;
        this.routeAngle             = routeAngle;
        this.turnToRight            = turnToRight;
        this.directionUK            = directionUK;
        // A null array is not copied and the field stays null, so the getters return null and
        // toString prints null for it.
        if (allowedRoutesAngles != null) {
            this.allowedRoutesAngles    = Arrays.copyOf(allowedRoutesAngles, allowedRoutesAngles.length);
        }
        if (forbiddenRoutesAngles != null) {
            this.forbiddenRoutesAngles  = Arrays.copyOf(forbiddenRoutesAngles, forbiddenRoutesAngles.length);
        }
    }

    public int getCrossingType() {
        return crossingType;
    }

    public void setCrossingType(int crossingType) {
        this.crossingType = crossingType;
    }

    public float getRouteAngle() {
        return routeAngle;
    }

    public void setRouteAngle(float routeAngle) {
        this.routeAngle = routeAngle;
    }

    public boolean isTurnToRight() {
        return turnToRight;
    }

    public void setTurnToRight(boolean turnToRight) {
        this.turnToRight = turnToRight;
    }

    public boolean isDirectionUK() {
        return directionUK;
    }

    public void setDirectionUK(boolean directionUK) {
        this.directionUK = directionUK;
    }
    
    /**
     * Returns the stored array itself, so any changes the caller makes to it alter this
     * descriptor.
     */
    public float[] getAllowedRoutesAngles() {
        return allowedRoutesAngles;
    }

    public void setAllowedRoutesAngles(float[] allowedRoutesAngles) {
        // Null is ignored rather than stored, so once an array is set it cannot be cleared back to
        // null through this setter.
        if (allowedRoutesAngles != null) {
            this.allowedRoutesAngles = Arrays.copyOf(allowedRoutesAngles, allowedRoutesAngles.length);
        }
    }

    public float[] getForbiddenRoutesAngles() {
        return forbiddenRoutesAngles;
    }

    public void setForbiddenRoutesAngles(float[] forbiddenRoutesAngles) {
        if (forbiddenRoutesAngles != null) {
            this.forbiddenRoutesAngles = Arrays.copyOf(forbiddenRoutesAngles, forbiddenRoutesAngles.length);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKCrossingDescriptor [crossingType=");
        builder.append(crossingType);
        builder.append(", routeAngle=");
        builder.append(routeAngle);
        builder.append(", turnToRight=");
        builder.append(turnToRight);
        builder.append(", directionUK=");
        builder.append(directionUK);
        builder.append(", allowedRoutesAngles=");
        // Arrays.toString prints the element values, or null when the array was never set.
        builder.append(Arrays.toString(allowedRoutesAngles));
        builder.append(", forbiddenRoutesAngles=");
        builder.append(Arrays.toString(forbiddenRoutesAngles));
        builder.append("]");
        return builder.toString();
    }
}
