/*
 * Drives SKTrailManager through positions reported to SKPositionerManager and checks what the
 * trail keeps: points, pause marks, bounding box and display type. Both managers are singletons,
 * so each test first sets the state it depends on, by clearing the trail or turning logging off,
 * before it acts.
 */
package com.zentatec.ngx.trail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKTrailManagerTest {

    /**
     * Latitude comes first here.
     */
    private static void report(double latitude, double longitude) {
        SKPositionerManager.getInstance().reportNewGPSPosition(new SKPosition(latitude, longitude));
    }

    @Test
    public void theLoggedTrailKeepsTheReportedPositionsItsPauseTypeAndBox() {
        TestMaps.initialise();
        SKTrailManager trails = SKTrailManager.getInstance();
        // Removes points left over from earlier tests on the shared manager.
        trails.clearTrail();
        trails.setShowTrail(true);
        trails.setLogTrail(true);
        report(52.50, 13.30);
        report(52.54, 13.38);
        // Marks the last logged point, 52.54, as a pause, and returns true because the trail has
        // points.
        assertTrue(trails.setTrailPause());
        report(52.52, 13.42);
        trails.setLogTrail(false);
        // Logging is off, so this position is dropped and the trail keeps 3 points.
        report(52.60, 13.50);

        List<SKTrailPosition> points = trails.getTrailPoints();
        assertEquals(3, points.size());
        assertEquals(52.54, points.get(1).getLatitude(), 1e-9);
        assertEquals(13.38, points.get(1).getLongitude(), 1e-9);
        assertFalse(points.get(0).isPause());
        assertTrue(points.get(1).isPause());
        assertFalse(points.get(2).isPause());

        // Top = highest latitude 52.54, bottom = lowest 52.50, left = lowest longitude 13.30,
        // right = highest 13.42.
        SKBoundingBox box = trails.getTrailBoundingBox();
        assertEquals(52.54, box.getTopLeftLatitude(), 1e-9);
        assertEquals(13.30, box.getTopLeftLongitude(), 1e-9);
        assertEquals(52.50, box.getBottomRightLatitude(), 1e-9);
        assertEquals(13.42, box.getBottomRightLongitude(), 1e-9);

        // Dotted flag, four colour components and size must come back as set.
        float[] green = {0, 1, 0, 0.5f};
        trails.setTrailType(new SKTrailType(true, green, 9));
        SKTrailType type = trails.getTrailType();
        assertTrue(type.isDotted());
        assertArrayEquals(green, type.getColor(), 0);
        assertEquals(9, type.getSize());

        trails.clearTrail();
        assertEquals(0, trails.getTrailPoints().size());
        // With no points there is nothing to pause, so the call returns false.
        assertFalse(trails.setTrailPause());
    }

    @Test
    public void pausedPositionsGoAndComeBackByTheirIndexes() {
        TestMaps.initialise();
        SKTrailManager trails = SKTrailManager.getInstance();
        // Keeps positions reported by other code out of the points set below.
        trails.setLogTrail(false);
        boolean[] pauses = {false, false, true, false, true};
        SKTrailPosition[] set = new SKTrailPosition[pauses.length];
        for (int i = 0; i < set.length; i++) {
            // Latitude 40 + i, longitude 10 − i, with pauses at indexes 2 and 4.
            set[i] = new SKTrailPosition(40 + i, 10 - i, pauses[i]);
        }
        trails.setTrailPoints(Arrays.asList(set));
        List<SKTrailPosition> points = trails.getTrailPoints();
        // Order, coordinates and pause flags must all survive the round trip.
        assertEquals(pauses.length, points.size());
        for (int i = 0; i < pauses.length; i++) {
            assertEquals(pauses[i], points.get(i).isPause());
            assertEquals(40 + i, points.get(i).getLatitude(), 0);
            assertEquals(10 - i, points.get(i).getLongitude(), 0);
        }
    }
}
