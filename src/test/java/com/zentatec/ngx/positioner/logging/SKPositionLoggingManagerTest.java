/*
 * Checks that SKPositionLoggingManager writes the positions reported through the positioner into
 * files named from a base path in the app's files directory. The LOG type produces base.log and
 * base.sim.log; the GPX type produces only base.gpx. Each test calls start, then optionally pause,
 * resume and waypoint additions, then stop. Positions reported while paused or after stop are not
 * written, and a second stop returns false. The last test runs a navigation simulation to show
 * that simulated positions go only to the .sim.log file and stop being written once logging stops.
 */
package com.zentatec.ngx.positioner.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.navigation.SKNavigationManager;
import com.zentatec.ngx.navigation.SKNavigationSettings;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;
import com.zentatec.ngx.positioner.logging.SKPositionLoggingManager.SPositionLoggingType;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** Each test starts with the logging manager, so that whichever runs first touches it before any other SDK class. */
@RunWith(RobolectricTestRunner.class)
public class SKPositionLoggingManagerTest {

    /**
     * Altitude is fixed at 35 so that log lines start with a known "35.00" after the coordinates.
     * Speed, bearing and accuracy are left unset.
     */
    private static void report(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(35);
        SKPositionerManager.getInstance().reportNewGPSPosition(new SKPosition(location));
    }

    private static String path(String name) {
        // The manager adds the extension itself: the base "trip" yields "trip.log" and
        // "trip.sim.log", and "walk" yields "walk.gpx".
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name).getPath();
    }

    @Test
    public void logTypeWritesOneLinePerPositionWhileNotPaused() throws Exception {
        TestMaps.initialise();
        SKPositionLoggingManager logging = SKPositionLoggingManager.getInstance();
        assertTrue(logging.startLoggingPositions(path("trip"), SPositionLoggingType.SK_POSITION_LOGGING_TYPE_LOG));
        report(52.1, 13.1);
        // The fix at 52.2 is reported while paused and is never written. The fix at 52.4 comes
        // after stop and is not written either. That leaves exactly three lines: 52.1, 52.3 and
        // the waypoint.
        assertTrue(logging.pauseLoggingPositions());
        report(52.2, 13.2);
        assertTrue(logging.resumeLoggingPositions());
        report(52.3, 13.3);
        // SKCoordinate takes longitude first, (13.35, 52.35). The waypoint line prints latitude
        // first with altitude 0.00, as the third-line assertion shows.
        assertTrue(logging.addWayPointToCurrentLoggingFile(new SKCoordinate(13.35, 52.35)));
        assertTrue(logging.stopLoggingPositions());
        report(52.4, 13.4);

        List<String> lines = Files.readAllLines(new File(path("trip.log")).toPath());
        assertEquals(3, lines.size());
        // Latitude and longitude are printed with seven decimals and altitude with two. startsWith
        // leaves the rest of the line unchecked.
        assertTrue(lines.get(0), lines.get(0).startsWith("52.1000000 13.1000000 35.00 "));
        assertTrue(lines.get(1), lines.get(1).startsWith("52.3000000 13.3000000 "));
        assertEquals("waypoint 52.3500000 13.3500000 0.00", lines.get(2));
        // the simulation log is there for simulated positions
        assertTrue(new File(path("trip.sim.log")).isFile());
        assertFalse(new File(path("trip.gpx")).exists());
        // Logging already stopped at the previous stop, so a second stop returns false.
        assertFalse(logging.stopLoggingPositions());
    }

    @Test
    public void gpxTypeWritesAGpxFileWithASegmentPerResumeAndWaypoints() throws Exception {
        TestMaps.initialise();
        SKPositionLoggingManager logging = SKPositionLoggingManager.getInstance();
        assertTrue(logging.startLoggingPositions(path("walk"), SPositionLoggingType.SK_POSITION_LOGGING_TYPE_GPX));
        report(45.1, 7.1);
        assertTrue(logging.addWayPointToCurrentLoggingFile(new SKCoordinate(7.15, 45.15)));
        // Pausing closes the first trkseg, which holds only 45.1. Resuming opens a second one,
        // which gets 45.3 and 45.4. The 45.2 fix reported while paused appears in neither.
        logging.pauseLoggingPositions();
        report(45.2, 7.2);
        logging.resumeLoggingPositions();
        report(45.3, 7.3);
        report(45.4, 7.4);
        logging.stopLoggingPositions();

        // The GPX type writes no plain .log file.
        assertFalse(new File(path("walk.log")).exists());
        Document gpx = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path("walk.gpx")));
        assertEquals("gpx", gpx.getDocumentElement().getTagName());
        Element waypoint = (Element) gpx.getElementsByTagName("wpt").item(0);
        assertEquals(1, gpx.getElementsByTagName("wpt").getLength());
        // The waypoint's lat and lon attributes come from the coordinate's latitude and longitude,
        // not from its constructor order.
        assertEquals(45.15, Double.parseDouble(waypoint.getAttribute("lat")), 1e-9);
        assertEquals(7.15, Double.parseDouble(waypoint.getAttribute("lon")), 1e-9);
        NodeList segments = gpx.getElementsByTagName("trkseg");
        assertEquals(2, segments.getLength());
        NodeList second = ((Element) segments.item(1)).getElementsByTagName("trkpt");
        assertEquals(1, ((Element) segments.item(0)).getElementsByTagName("trkpt").getLength());
        assertEquals(2, second.getLength());
        assertEquals(45.3, Double.parseDouble(((Element) second.item(0)).getAttribute("lat")), 1e-9);
        assertEquals(7.4, Double.parseDouble(((Element) second.item(1)).getAttribute("lon")), 1e-9);
    }

    @Test
    public void simulatedPositionsGoToTheSimulationLogUntilTheLoggingStops() throws Exception {
        // Unlike the other two tests, this one fetches the logging manager before
        // TestMaps.initialise.
        SKPositionLoggingManager logging = SKPositionLoggingManager.getInstance();
        TestMaps.initialise();
        assertTrue(logging.startLoggingPositions(path("bern"), SPositionLoggingType.SK_POSITION_LOGGING_TYPE_LOG));
        SKRouteSettings route = new SKRouteSettings();
        route.setStartCoordinate(new SKCoordinate(7.44, 46.95));
        route.setDestinationCoordinate(new SKCoordinate(7.46, 46.96));
        // Navigation needs a calculated route to simulate, so the route is computed before
        // navigation starts.
        SKRouteManager.getInstance().calculateRoute(route);
        SKNavigationManager navigation = SKNavigationManager.getInstance();
        // one position now, the destination a second later, and the simulation ends
        navigation.increaseSimulationSpeed(10000);
        SKNavigationSettings simulation = new SKNavigationSettings();
        simulation.setNavigationType(SKNavigationSettings.SKNavigationType.SIMULATION);
        navigation.startNavigation(simulation);
        File simulated = new File(path("bern.sim.log"));
        // The simulation writes from another thread, so the test polls for up to 100 × 50 ms = 5 s
        // until the simulation log is non-empty.
        for (int i = 0; i < 100 && simulated.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(simulated.length() > 0);
        assertTrue(logging.stopLoggingPositions());
        // The length is recorded right after stop. The file must not grow during the next 1.5 s,
        // which is longer than the second the simulation runs.
        long logged = simulated.length();
        Thread.sleep(1500);
        assertEquals(logged, simulated.length());
        // Simulated positions never reach the main log. File.length also returns 0 for a file that
        // does not exist, so this holds in either case.
        assertEquals(0, new File(path("bern.log")).length());
    }
}
