/*
 * Mutable longitude and latitude pair. Its constructor takes longitude first, the reverse of
 * SKPosition's constructor; SKPosition.getCoordinate swaps the order back when converting.
 */
package com.zentatec.ngx;

/**
 * A geographical position given by its longitude and latitude, in degrees (WGS84).
 */
public class SKCoordinate {
    private double longitude;
    private double latitude;

    /**
     * Creates the coordinate (0, 0).
     */
    public SKCoordinate() {
    }

    /**
     * Creates a coordinate.
     *
     * @param longitude the longitude; it comes first, as in every position the map engine returns
     * @param latitude  the latitude
     */
    public SKCoordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Returns a new coordinate with the values of the given one, or null for null.
     *
     * @param coordinate the coordinate to copy
     * @return the copy
     */
    public static SKCoordinate copyOf(SKCoordinate coordinate) {
        // Null-safe copy that gives the caller its own mutable instance instead of sharing the one
        // passed in.
        return coordinate == null ? null : new SKCoordinate(coordinate.longitude, coordinate.latitude);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "SKCoordinate [longitude=" + longitude + ", latitude=" + latitude + "]";
    }
}
