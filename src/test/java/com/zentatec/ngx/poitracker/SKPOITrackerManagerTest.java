/*
 * Exercises the POI tracker on the map engine that TestMaps sets up. Tracked POIs and per-type
 * rules are set on a tracker, GPS fixes are reported to the positioner, and the tracker's
 * callbacks are collected. Callbacks are posted to the main looper, so tests idle it explicitly
 * before comparing the recorded strings. Two private callbacks are reached by reflection to drive
 * paths that need no engine. The advisor config path set on the route manager decides whether
 * warning rules can be loaded.
 */
package com.zentatec.ngx.poitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.location.Location;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.navigation.SKAdvisorSettings;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SKPOITrackerManagerTest {

    /**
     * A plain list is enough because the callbacks only run when the test thread idles the main
     * looper.
     */
    private final List<String> heard = new ArrayList<String>();

    private final SKPOITrackerListener listener = new SKPOITrackerListener() {
        public void onUpdatePOIsInRadius(double longitude, double latitude, int controlDistance) {
            heard.add("update " + longitude + " " + latitude + " " + controlDistance);
        }

        public void onReceivedPOIs(SKTrackablePOIType type, List<SKDetectedPOI> detected) {
            heard.add(type + " " + detected);
        }
    };

    /**
     * This SKPosition constructor takes latitude first, unlike SKTrackablePOI, whose coordinates
     * are longitude then latitude.
     */
    private static void report(double latitude, double longitude) {
        SKPositionerManager.getInstance().reportNewGPSPosition(new SKPosition(latitude, longitude));
    }

    @Test
    public void trackedPOIsWithinTheRadiusReachTheListenerOnTheMainThread() {
        TestMaps.initialise();
        SKPOITrackerManager tracker = new SKPOITrackerManager(listener);
        // Stopped first so that tracking starts from a known state.
        tracker.stopPOITracker();
        // 34 m east of the fix below; the second one has its coordinates swapped, so it is found
        // only if the arrays go to the engine in another order than latitude first
        SKTrackablePOI near = new SKTrackablePOI(7, 0, 13.4005, 52.52, 0, "Unter den Linden");
        SKTrackablePOI swapped = new SKTrackablePOI(8, 0, 52.52, 13.4005, 0, null);
        tracker.setTrackedPOIs(SKTrackablePOIType.SPEEDCAM, Arrays.asList(near, swapped));
        report(52.52, 13.40);
        assertTrue(tracker.startPOITrackerWithRadius(1000, 1));
        // Nothing arrives before the looper runs, because the callbacks are only posted.
        assertTrue(heard.isEmpty());
        TestMaps.idleMainLooper();
        // The update line carries longitude, latitude and the 1000 radius; the swapped POI is
        // absent from the detected list.
        assertEquals(Arrays.asList("update 13.4 52.52 1000",
                "SPEEDCAM [SKDetectedPOI [poiID=7, distance=34, referenceDistance=34]]"), heard);

        heard.clear();
        report(52.52, 13.41);
        TestMaps.idleMainLooper();
        // From longitude 13.41 the POI is 0.0095 degrees away, about 643 m, which is still inside
        // the 1000 m radius.
        assertEquals(Arrays.asList("update 13.41 52.52 1000", "SPEEDCAM [SKDetectedPOI [poiID=7, distance=643, referenceDistance=643]]"), heard);

        heard.clear();
        // A forced update delivers only the detected list, with no radius update line.
        assertTrue(tracker.forceUpdateTrackedPOIs());
        TestMaps.idleMainLooper();
        assertEquals(Arrays.asList("SPEEDCAM [SKDetectedPOI [poiID=7, distance=643, referenceDistance=643]]"), heard);

        heard.clear();
        assertTrue(tracker.stopPOITracker());
        report(52.52, 13.40);
        // Once stopped, a forced update returns false and new fixes produce no callbacks at all.
        assertFalse(tracker.forceUpdateTrackedPOIs());
        TestMaps.idleMainLooper();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void rulesAreKeptPerTypeAndWarningRulesReadTheAdvisorConfig() throws Exception {
        TestMaps.initialise();
        SKPOITrackerManager tracker = new SKPOITrackerManager(listener);
        SKTrackablePOIRule rule = new SKTrackablePOIRule(900, 1800, 3, 50, 12.5, 200, false, true);
        tracker.setRuleForPOIType(SKTrackablePOIType.SPEEDCAM, rule);
        SKTrackablePOIRule kept = tracker.getRuleForPOIType(SKTrackablePOIType.SPEEDCAM);
        // Rules are compared through rulesText, since every getter must match.
        assertEquals(rulesText(rule), rulesText(kept));
        // a type without rules of its own has the default rules
        assertEquals(rulesText(new SKTrackablePOIRule()), rulesText(tracker.getRuleForPOIType(SKTrackablePOIType.INVALID)));

        TestMaps.initialise();
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "advisor");
        SKAdvisorSettings advisor = new SKAdvisorSettings();
        advisor.setAdvisorConfigPath(config.getPath());
        SKRouteManager.getInstance().setAudioAdvisorSettings(advisor);
        // Returns false while the configured folder has no poi_config.csv, and true once an empty
        // one exists there.
        assertFalse(tracker.addWarningRulesforPoiType(SKTrackablePOIType.SPEEDCAM));
        assertTrue(config.mkdirs() && new File(config, "poi_config.csv").createNewFile());
        assertTrue(tracker.addWarningRulesforPoiType(SKTrackablePOIType.SPEEDCAM));
    }

    @Test
    public void aRuleKeepsToItsAerialDistanceAndWarnsFromAccurateFixesOnly() {
        TestMaps.initialise();
        SKPOITrackerManager tracker = new SKPOITrackerManager(listener);
        tracker.stopPOITracker();
        // about 100 m and 300 m east of the fix below
        tracker.setTrackedPOIs(SKTrackablePOIType.SPEEDCAM,
                Arrays.asList(new SKTrackablePOI(1, 0, 7.4413, 46.95, 0, null), new SKTrackablePOI(2, 0, 7.4439, 46.95, 0, null)));
        // POI 1 lies about 0.0013 × 111320 × cos 46.95° ≈ 99 m away, and POI 2 about 296 m.
        tracker.setRuleForPOIType(SKTrackablePOIType.SPEEDCAM, new SKTrackablePOIRule(1500, 120, 2, 5, 22, 300, true, false));
        Location fix = new Location("gps");
        fix.setLatitude(46.95);
        fix.setLongitude(7.44);
        fix.setAccuracy(50);
        SKPositionerManager.getInstance().reportNewGPSPosition(new SKPosition(fix));
        assertTrue(tracker.startPOITrackerWithRadius(1000, 1));
        // The first fix has accuracy 50 and yields an empty list; this second, accuracy-3 fix
        // yields only POI 1.
        fix.setAccuracy(3);
        SKPositionerManager.getInstance().reportNewGPSPosition(new SKPosition(fix));
        // Stopping and resetting the rule before idling does not drop the callbacks already
        // posted: all four still arrive.
        tracker.stopPOITracker();
        tracker.setRuleForPOIType(SKTrackablePOIType.SPEEDCAM, new SKTrackablePOIRule());
        TestMaps.idleMainLooper();
        assertEquals(Arrays.asList("update 7.44 46.95 1000", "SPEEDCAM []", "update 7.44 46.95 1000",
                "SPEEDCAM [SKDetectedPOI [poiID=1, distance=99, referenceDistance=99]]"), heard);
    }

    /**
     * Joins all eight getter values, so two rules compare equal exactly when every getter agrees.
     */
    private static String rulesText(SKTrackablePOIRule r) {
        return r.getRouteDistance() + " " + r.getAerialDistance() + " " + r.getNumberOfTurns() + " " + r.getMaxGPSAccuracy() + " "
                + r.getMinSpeedIgnoreDistanceAfterTurn() + " " + r.getMaxDistanceAfterTurn() + " " + r.isEliminateIfUTurn() + " "
                + r.isPlayAudioWarning();
    }

    @Test
    public void thePOIsOnTheCurrentRouteAreSelected() {
        TestMaps.initialise();
        SKPOITrackerManager tracker = new SKPOITrackerManager(listener);
        Map<Integer, SKTrackablePOI> pois = new HashMap<Integer, SKTrackablePOI>();
        pois.put(3, new SKTrackablePOI(3, 0, 13.4, 52.52, 0, null));
        pois.put(7, new SKTrackablePOI(7, 0, 13.4, 52.53, 0, null));
        // Before any route is calculated in this test, the selection is empty.
        assertEquals("no route, no POI on it", 0, tracker.getTrackablePOIsOnRoute(null, pois).size());
        SKRouteSettings route = new SKRouteSettings();
        route.setStartCoordinate(new SKCoordinate(13.38, 52.52));
        route.setDestinationCoordinate(new SKCoordinate(13.42, 52.52));
        SKRouteManager.getInstance().calculateRoute(route);
        List<SKTrackablePOI> onRoute = tracker.getTrackablePOIsOnRoute(null, pois);
        // POI 3 lies on latitude 52.52 between start and destination; POI 7 is 0.01 degrees north,
        // about 1.1 km off the route.
        assertEquals(1, onRoute.size());
        assertEquals(3, onRoute.get(0).getId());
    }

    @Test
    public void anUnknownPOITypeIdFailsOnTheMainThread() throws Exception {
        SKPOITrackerManager tracker = new SKPOITrackerManager(listener);
        // Reaches the private signalpoiscallback by name and parameter types, here with type id 3
        // and one POI.
        Method signal = SKPOITrackerManager.class.getDeclaredMethod("signalpoiscallback", int.class, int[].class, int[].class, int[].class);
        signal.setAccessible(true);
        signal.invoke(tracker, 3, new int[] {1}, new int[] {10}, new int[] {10});
        // The invalid id fails only when the main looper runs the posted task, not at invoke, so
        // the exception is caught around idleMainLooper.
        try {
            TestMaps.idleMainLooper();
            fail("an unknown type id was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid SKTrackablePOIType id : 3", expected.getMessage());
        }
        assertTrue(heard.isEmpty());
    }
}
