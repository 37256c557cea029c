/*
 * Mutable float pair for screen positions. The origin is the view's top-left, so y grows downward.
 * The no-arg constructor relies on float fields defaulting to 0.
 */
package com.zentatec.ngx.map;

/**
 * A point on the screen, in pixels from the top-left corner of the map view.
 */
public class SKScreenPoint {
    private float x;
    private float y;

    /**
     * Creates the point (0, 0).
     */
    public SKScreenPoint() {
    }

    public SKScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "SKScreenPoint [x=" + x + ", y=" + y + "]";
    }
}
