package com.zentatec.ngx.util;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKBoundingBox;

/**
 * 
 * Class containing functionality for calculating geographical distances &
 * bounding boxes
 * 
 */
public final class SKGeoUtils
{

    /** Number of meters in a km. */
    public static final int METERSINKM = 1000;

    /** Number of feet in a mile. */
    public static final int FEETINMILE = 5280;

    /** Number of yards in a mile. */
    public static final int YARDSINMILE = 1760;

    /** Number of feet in a meter. */
    public static final double METERSTOFEET = 3.2808399;

    /** Number of yards in a meter. */
    public static final double METERSTOYARDS = 1.0936133;

    private SKGeoUtils()
    {
        // do nothing constructor
    }

    /**
     * Calculates speed in the specified unit
     * 
     * @return the speed in the specified unit
     */
    public static int getSpeedByUnit(double speedInMetersPerSecond, SKMaps.SKDistanceUnitType unit)
    {
        // 3.6 turns m/s into km/h; any other unit gets 2.2369, the mph factor. For example, 10 m/s
        // gives 36 for kilometers and 22 otherwise. Math.round returns a long, so the value is
        // cast down to int.
        return (int) Math.round(unit == SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS ? 3.6 * speedInMetersPerSecond
                                                                                                : 2.2369 * speedInMetersPerSecond);
    }

    /**
     * Calculates the geographical bounding box around a certain coordinate with
     * given radius
     * 
     * @param latitude
     *            latitude in degrees
     * @param longitude
     *            longitude in degrees
     * @param radiusInMeters
     *            radius in meters
     * @return bounding box around given coordinate
     */
    public static SKBoundingBox getBoundingBoxForPointAndRadius(double latitude, double longitude, double radiusInMeters)
    {
        // The longitude offset is the angular radius divided by cos(latitude), so the box widens
        // toward the poles. At 60 degrees, 1000 m gives about 0.018 degrees of longitude against
        // 0.009 of latitude. At plus or minus 90 the cosine is near zero and the width blows up.
        double minLongitude = longitude - Math.toDegrees(radiusInMeters / 6.367444E06 / Math.cos(Math.toRadians(latitude)));
        double maxLongitude = longitude + Math.toDegrees(radiusInMeters / 6.367444E06 / Math.cos(Math.toRadians(latitude)));
        double maxLatitude = latitude + Math.toDegrees(radiusInMeters / 6.367444E06);
        double minLatitude = latitude - Math.toDegrees(radiusInMeters / 6.367444E06);

        // The constructor takes top-left then bottom-right: max latitude, min longitude, min
        // latitude, max longitude. Keep this order if the arguments are edited.
        return new SKBoundingBox(maxLatitude, minLongitude, minLatitude, maxLongitude);
    }

    /**
     * Calculates the distance between two coordinates.
     * 
     * @param coordinate1
     *            the start coordinate
     * @param coordinate2
     *            the end coordinate
     * @return Distance between the coordinates in meters
     */
    public static double calculateAirDistanceBetweenCoordinates(SKCoordinate coordinate1, SKCoordinate coordinate2)
    {
        // The order is swapped to longitude before latitude to match the overload below.
        return calculateAirDistanceBetweenCoordinates(coordinate1.getLongitude(), coordinate1.getLatitude(), coordinate2.getLongitude(),
                coordinate2.getLatitude());
    }

    /**
     * The distance between two coordinates from start to end in m.
     * 
     * @param startLongitude
     *            the start longitude
     * @param startLatitude
     *            the start latitude
     * @param endLongitude
     *            the end longitude
     * @param endLatitude
     *            the end latitude
     * @return distance in meters between the two coordinates.
     */
    public static double calculateAirDistanceBetweenCoordinates(double startLongitude, double startLatitude, double endLongitude,
            double endLatitude)
    {

        double degToRad = Math.PI / 180.0;
        double longitude1 = startLongitude * degToRad;
        double latitude1 = startLatitude * degToRad;
        double longitude2 = endLongitude * degToRad;
        double latitude2 = endLatitude * degToRad;

        // cosine of the central angle, clamped to the valid range of acos
        double cosAngleFromCoordinates = Math.cos(Math.PI / 2.0 - latitude1) * Math.cos(Math.PI / 2.0 - latitude2)
                + Math.sin(Math.PI / 2.0 - latitude1) * Math.sin(Math.PI / 2.0 - latitude2) * Math.cos(longitude2 - longitude1);
        // Rounding can push the dot product just outside [-1, 1], and acos would then return NaN.
        // This happens most often for identical or antipodal points.
        if (cosAngleFromCoordinates < -1)
        {
            cosAngleFromCoordinates = -1;
        }
        if (cosAngleFromCoordinates > 1)
        {
            cosAngleFromCoordinates = 1;
        }
        // Central angle times the same 6,367,444 m radius used for bounding boxes. Identical
        // points give 0.
        return Math.max(0, Math.acos(cosAngleFromCoordinates) * 6.367444E06);

    }

}
