package com.zentatec.ngx.util;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKBoundingBox;

/**
 * Class to make common computing distance operations
 */
public final class SKComputingDistance {

    /**
     * Constant value for meters in kilometers
     */
    public static final int METERSINKM = 1000;

    /**
     * Constant value for feet in mile
     */
    public static final int FEETINMILE = 5280;

    /**
     * Constant value for yards in mile
     */
    public static final int YARDSINMILE = 1760;

    /**
     * Constant value for meters to feet
     */
    public static final double METERSTOFEET = 3.2808399;

    /**
     * Constant value for meters to yards
     */
    public static final double METERSTOYARDS = 1.0936133;

    /**
     * Private constructor in order to disable creating instances
     */
    private SKComputingDistance() {

    }

    /**
     * This method returns the speed associated with the current device used related with the given distance unit.
     *
     * @param metersPerSecondSpeed speed in meters per second
     * @param distanceUnit         distance unit
     * @return the speed associated with the right distance
     */
    public static int getSpeedByUnit(double metersPerSecondSpeed, SKMaps.SKDistanceUnitType distanceUnit) {
        double speed;
        if (distanceUnit == SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS) {
            // 1 m/s is 3.6 km/h, so 10 m/s gives 36.
            speed = metersPerSecondSpeed * 3.6;
        } else {
            // Any other unit is treated as miles per hour: 10 m/s times 2.2369 gives 22.369,
            // rounded to 22.
            speed = metersPerSecondSpeed * 2.2369;
        }
        return (int) Math.round(speed);
    }

    /**
     * Returns a bounding box around the specified coordinates, having the lat/long distance of the radius specified in meters.
     *
     * @return a bounding box
     */
    public static SKBoundingBox getBoundingBoxForPointAndRadius(double latitude, double longitude, double radius) {
        // Bounding box surrounding the point at given coordinates,
        // assuming local approximation of Earth surface as a sphere
        // of radius given by WGS84
        double lon1 = longitude - Math.toDegrees(radius / 6367444 / Math.cos(Math
                .toRadians(latitude)));
        // A degree of longitude shrinks with cos(latitude), so the longitude span widens toward
        // the poles and is unbounded at ±90°.
        double lon2 = longitude + Math.toDegrees(radius / 6367444 / Math.cos(Math
                .toRadians(latitude)));
        // lat1 is the northern edge and lat2 the southern one; with a 1000 m radius each is about
        // 0.009° from the centre.
        double lat1 = latitude + Math.toDegrees(radius / 6367444);
        double lat2 = latitude - Math.toDegrees(radius / 6367444);
        return new SKBoundingBox(lat1, lon1, lat2, lon2);
    }

    /**
     * Computes distance between 2 points
     *
     * @param lon1 Longitude of point 1
     * @param lat1 Latitude of point 1
     * @param lon2 Longitude of point 2
     * @param lat2 Latitude of point 2
     * @return the distance between the 2 given points (in meters)
     */
    public static double distanceBetween(double lon1, double lat1, double lon2, double lat2) {
        double deltaLat = (lat2 - lat1) * (Math.PI / 180);
        double deltaLon = (lon2 - lon1) * (Math.PI / 180);
        // The east-west scale uses the equatorial radius at the first point's latitude, so the
        // result depends on argument order over long distances.
        final double mercatorLatScale = 6378137 * Math.cos(lat1 * (Math.PI / 180));
        // North-south distance uses the polar radius; one degree of latitude gives about 110946 m.
        final double distanceLat = deltaLat * 6356752.3142;
        final double distanceLon = deltaLon * mercatorLatScale;
        // This is a flat-plane approximation and only close to the great-circle distance for short
        // spans.
        return Math.sqrt(distanceLon * distanceLon + distanceLat * distanceLat);
    }

    /**
     * Computes the air distance between 2 points (Spherical trigonometry) in meters.
     *
     * @param longitude1 starting longitude
     * @param latitude1  starting latitude
     * @param longitude2 ending longitude
     * @param latitude2  ending latitude
     * @return the air distance
     */
    public static double getAirDistance(double longitude1, double latitude1, double longitude2,
            double latitude2) {
        longitude1 = longitude1 * (Math.PI / 180);
        latitude1 = latitude1 * (Math.PI / 180);
        longitude2 = longitude2 * (Math.PI / 180);
        latitude2 = latitude2 * (Math.PI / 180);
        // cos(π/2 − lat) equals sin(lat); this is the spherical law of cosines for the central
        // angle.
        double sinLatitude1 = Math.cos(Math.PI / 2 - latitude1);
        double sinLatitude2 = Math.cos(Math.PI / 2 - latitude2);
        double cosDeltaLongitude = Math.cos(longitude2 - longitude1);
        double cosLatitude1 = Math.sin(Math.PI / 2 - latitude1);
        double cosLatitude2 = Math.sin(Math.PI / 2 - latitude2);
        double cosAngle = sinLatitude2 * sinLatitude1 + cosLatitude1 * cosLatitude2 * cosDeltaLongitude;
        // Rounding can push the cosine just past ±1, where Math.acos would return NaN; clamping
        // prevents that.
        if (cosAngle < -1) {
            cosAngle = -1;
        }
        if (cosAngle > 1) {
            cosAngle = 1;
        }
        double distance = Math.acos(cosAngle) * 6367444;
        return Math.max(0.0, distance);
    }

}
