/*
 * Position fix holding latitude and longitude plus heading, speed, accuracies and altitude. It is
 * built either from a bare pair or from an Android Location and has no setters. Its constructor
 * takes latitude first, unlike SKCoordinate; getCoordinate converts back in SKCoordinate's order.
 */
package com.zentatec.ngx.positioner;

import android.location.Location;

import com.zentatec.ngx.SKCoordinate;

/**
 * A position fix: where the device is, how it moves and how accurate the fix is.
 */
public class SKPosition {
    private double latitude;
    private double longitude;
    /** degrees clockwise from north */
    private double heading;
    /** metres per second */
    private double speed;
    /** metres */
    private double horizontalAccuracy;
    /** metres */
    private double verticalAccuracy;
    /** metres */
    private double altitude;

    /**
     * Latitude comes first here. Heading, speed, accuracies and altitude stay 0.
     */
    public SKPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Creates the position of a fix from the platform's location provider.
     *
     * @param location the fix
     */
    public SKPosition(Location location) {
        this(location.getLatitude(), location.getLongitude());
        // Location gives bearing and speed as floats, which are widened to double here.
        heading = location.getBearing();
        speed = location.getSpeed();
        horizontalAccuracy = location.getAccuracy();
        // Read only when the fix carries it, so 0 here means the fix had no vertical accuracy.
        verticalAccuracy = location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : 0;
        altitude = location.getAltitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public SKCoordinate getCoordinate() {
        // Builds a new coordinate on each call, passing longitude first as SKCoordinate's
        // constructor expects.
        return new SKCoordinate(longitude, latitude);
    }

    public double getHeading() {
        return heading;
    }

    public double getSpeed() {
        return speed;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    @Override
    public String toString() {
        return "SKPosition [latitude=" + latitude + ", longitude=" + longitude + ", heading=" + heading + ", speed=" + speed
                + ", horizontalAccuracy=" + horizontalAccuracy + ", verticalAccuracy=" + verticalAccuracy + ", altitude=" + altitude + "]";
    }
}
