/*
 * Checks that a route built from a GPX track element, or from a whole GPX file, reaches the route
 * listener with a distance equal to the great-circle length along the points in their file order.
 * Before each test, listen() writes a small GPX file to a temporary folder and installs a listener
 * on the shared SKRouteManager that records every callback as text in heard. The length helper
 * recomputes the expected distance on its own, so each assertion checks which points were used and
 * in what order, not just that routing succeeded.
 */
package com.zentatec.ngx.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.tracks.SKTracksFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the Android classes the route manager needs on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SKRouteManagerTracksTest {

    /** A waypoint, then a track of three points and an empty segment. */
    private static final String GPX = "<gpx><wpt lat=\"52.52\" lon=\"13.40\"/><trk><trkseg><trkpt lat=\"52.50\" lon=\"13.30\"/>"
            + "<trkpt lat=\"52.51\" lon=\"13.32\"/><trkpt lat=\"52.53\" lon=\"13.31\"/></trkseg><trkseg/></trk></gpx>";

    /**
     * Each test gets a fresh folder that is deleted afterwards, so walk.gpx never carries over
     * from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Callbacks in arrival order: "completed <distance>", "failed <code>" or "all". JUnit builds a
     * new test object per method, so this list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<String>();

    /**
     * Absolute path of the file written in listen(); both track() and setRouteFromGPXFile read
     * from it.
     */
    private String path;

    @Before
    public void listen() throws IOException {
        TestMaps.initialise();
        File file = folder.newFile("walk.gpx");
        Files.writeString(file.toPath(), GPX);
        path = file.getPath();
        // The manager is a singleton, so the listener is replaced before every test; otherwise
        // callbacks would still go to an earlier test's list.
        SKRouteManager.getInstance().setRouteListener(new SKRouteListener() {
            public void onRouteCalculationCompleted(SKRouteInfo info) {
                // The expected text is "completed " plus a rounded long, so the reported distance
                // must print in that same whole-number form to match.
                heard.add("completed " + info.getDistance());
            }

            public void onRouteCalculationFailed(SKRoutingErrorCode errorCode) {
                heard.add("failed " + errorCode);
            }

            public void onAllRoutesCompleted() {
                heard.add("all");
            }

            // Left empty, so these tests never assert on this callback or on the hanging callback
            // below.
            public void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer answer) {
            }

            public void onOnlineRouteComputationHanging(int timeInSeconds) {
            }
        });
    }

    /** Great-circle metres along the points, {longitude, latitude} each, in their order. */
    private static long length(double[]... points) {
        double metres = 0;
        for (int i = 1; i < points.length; i++) {
            double p1 = Math.toRadians(points[i - 1][1]), p2 = Math.toRadians(points[i][1]);
            double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                    + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(points[i][0] - points[i - 1][0]) / 2), 2);
            metres += 2 * 6378137.0 * Math.asin(Math.sqrt(h));
        }
        // Rounded to whole metres so it can be compared as text with what the listener recorded.
        return Math.round(metres);
    }

    private SKTrackElement track() {
        // The root's children follow the file order, waypoint at 0 and track at 1, so this returns
        // the <trk> element.
        return SKTracksFile.loadAtPath(path).getRootTrackElement().getChildElements().get(1);
    }

    /** 9.5 / 5.7: the route follows the track element's points in their order. */
    @Test
    public void routeFromATrackElementFollowsItsPoints() {
        // heard is checked with no looper idling, so the listener must already have been called by
        // the time this returns.
        assertTrue(SKRouteManager.getInstance().createRouteFromTrackElement(track(), 1, 0));
        // Only the three track points, in file order; the waypoint is not part of the track
        // element.
        long metres = length(new double[] {13.30, 52.50}, new double[] {13.32, 52.51}, new double[] {13.31, 52.53});
        assertEquals(List.of("completed " + metres, "all"), heard);
    }

    /** 5.7: the route follows the file's points, the waypoint first. */
    @Test
    public void routeFromAGpxFileFollowsItsPoints() {
        // Routing the whole file takes the waypoint first and then the track points.
        SKRouteManager.getInstance().setRouteFromGPXFile(path, 0, false, false, false);
        long metres = length(new double[] {13.40, 52.52}, new double[] {13.30, 52.50}, new double[] {13.32, 52.51},
                new double[] {13.31, 52.53});
        assertEquals(List.of("completed " + metres, "all"), heard);
    }

    /** No route from an element with no points nor from a missing file. */
    @Test
    public void noRouteWithoutPoints() {
        // The track's child at index 1 is the empty <trkseg/>; with no points the call returns
        // false.
        assertFalse(SKRouteManager.getInstance().createRouteFromTrackElement(track().getChildElements().get(1), 1, 0));
        SKRouteManager.getInstance().setRouteFromGPXFile(folder.getRoot() + "/missing.gpx", 0, false, false, false);
        // Both failures report NO_RESULTS_FOUND, and no "all" follows either one.
        assertEquals(List.of("failed NO_RESULTS_FOUND", "failed NO_RESULTS_FOUND"), heard);
    }
}
