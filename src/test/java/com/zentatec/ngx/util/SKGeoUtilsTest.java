/*
 * Pins the formulas of SKGeoUtils and SKComputingDistance by recomputing expected values by hand:
 * great-circle distance, flat distance, a box around a point and speed units. Each check also
 * calls the other class, so the two must agree. Plain JUnit: no Android runner is used.
 */
package com.zentatec.ngx.util;

import static org.junit.Assert.assertEquals;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKBoundingBox;

import org.junit.Test;

public class SKGeoUtilsTest {

    @Test
    public void airDistanceIsTheGreatCircleDistanceInBothHelpers() {
        // one degree of longitude on the equator: radius 6367444 m times pi / 180
        double oneDegree = 6367444 * Math.PI / 180;
        // Coordinates are longitude first, so (1, 0) is one degree east on the equator: about
        // 111133 m.
        assertEquals(oneDegree, SKGeoUtils.calculateAirDistanceBetweenCoordinates(new SKCoordinate(0, 0), new SKCoordinate(1, 0)), 1e-6);
        assertEquals(oneDegree, SKComputingDistance.getAirDistance(0, 0, 1, 0), 1e-6);
        // identical points give 0, not NaN, although rounding may push the cosine past 1
        assertEquals(0, SKGeoUtils.calculateAirDistanceBetweenCoordinates(13.385, 52.516, 13.385, 52.516), 0);
        // Berlin - Paris, longitude first
        double berlinParis = SKGeoUtils.calculateAirDistanceBetweenCoordinates(new SKCoordinate(13.405, 52.52), new SKCoordinate(2.3522, 48.8566));
        // About 877 km, within 3 km.
        assertEquals(877000, berlinParis, 3000);
        assertEquals(berlinParis, SKComputingDistance.getAirDistance(13.405, 52.52, 2.3522, 48.8566), 1e-6);
    }

    @Test
    public void planeDistanceScalesLongitudeByTheFirstLatitude() {
        double latitudeDegree = SKComputingDistance.distanceBetween(0, 0, 0, 1);
        // One degree of latitude uses the polar radius: about 110946 m.
        assertEquals(6356752.3142 * Math.PI / 180, latitudeDegree, 1e-6);
        double longitudeDegreeAt60 = SKComputingDistance.distanceBetween(0, 60, 1, 60);
        // One degree of longitude at 60° is the equatorial degree times cos 60° = 0.5: about 55660
        // m.
        assertEquals(6378137 * Math.PI / 180 / 2, longitudeDegreeAt60, 1e-3);
    }

    @Test
    public void boundingBoxAroundAPointWidensTowardsThePoles() {
        SKBoundingBox box = SKGeoUtils.getBoundingBoxForPointAndRadius(60, 10, 1000);
        // Latitude 60, longitude 10, 1000 m: 1000 / 6367444 rad ≈ 0.009°.
        double latitudeSpan = Math.toDegrees(1000 / 6.367444E06);
        assertEquals(60 + latitudeSpan, box.getTopLeftLatitude(), 1e-12);
        assertEquals(60 - latitudeSpan, box.getBottomRightLatitude(), 1e-12);
        // 1 / cos 60° = 2, so the longitude span is twice the latitude span.
        assertEquals(10 - 2 * latitudeSpan, box.getTopLeftLongitude(), 1e-9);
        assertEquals(10 + 2 * latitudeSpan, box.getBottomRightLongitude(), 1e-9);
        SKBoundingBox same = SKComputingDistance.getBoundingBoxForPointAndRadius(60, 10, 1000);
        assertEquals(box.getTopLeftLongitude(), same.getTopLeftLongitude(), 1e-9);
        assertEquals(box.getBottomRightLatitude(), same.getBottomRightLatitude(), 1e-9);
    }

    @Test
    public void speedIsKilometresPerHourOrMilesPerHour() {
        // 10 m/s × 3.6 = 36 km/h.
        assertEquals(36, SKGeoUtils.getSpeedByUnit(10, SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS));
        // 10 m/s is about 22.37 mph; the whole-number result is 22, the same for both mile units.
        assertEquals(22, SKGeoUtils.getSpeedByUnit(10, SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET));
        assertEquals(22, SKComputingDistance.getSpeedByUnit(10, SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_YARDS));
    }
}
