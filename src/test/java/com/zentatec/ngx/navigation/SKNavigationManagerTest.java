/*
 * Drives the navigation manager, obtained through getInstance, on a Robolectric activity's map
 * view through each navigation type: simulation, GPS fixes reported to the positioner, and replay
 * from a file. Each test checks the listener's event sequence and navigation states. Most tests
 * first calculate a route with the static helpers, and the manager then navigates it. The route
 * helper reads its result right after calculateRoute returns, so it depends on the route listener
 * being called before that return. Heard collects callbacks from other threads into synchronized
 * lists and latches that the tests await. The After method stops any session still running, so the
 * shared instance starts each test idle.
 */
package com.zentatec.ngx.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.map.SKMapSettings;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewHolder;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.positioner.SKPositionerManager;
import com.zentatec.ngx.routing.SKRouteInfo;
import com.zentatec.ngx.routing.SKRouteJsonAnswer;
import com.zentatec.ngx.routing.SKRouteListener;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.routing.SKRouteSettings;
import com.zentatec.ngx.routing.SKViaPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SKNavigationManagerTest {

    /**
     * Longitude comes first: between() builds a coordinate from averaged longitudes and then
     * averaged latitudes.
     */
    static final SKCoordinate START = new SKCoordinate(13.38, 52.52);
    static final SKCoordinate VIA = new SKCoordinate(13.40, 52.53);
    /**
     * DESTINATION has START's latitude, and VIA lies north of the line between them, so the route
     * climbs to the via point and then comes back down to the same latitude.
     */
    static final SKCoordinate DESTINATION = new SKCoordinate(13.42, 52.52);

    /** What the listener heard; the simulation and the replay call it from their own thread. */
    static class Heard implements SKNavigationListener {
        /**
         * Both lists are synchronized because callbacks may arrive on the simulation or replay
         * thread while the test thread reads and asserts on them.
         */
        final List<SKNavigationState> states = Collections.synchronizedList(new ArrayList<SKNavigationState>());
        final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
        /**
         * Counted down once, by the first onDestinationReached; simulation and file tests await it
         * as the end of the session.
         */
        final CountDownLatch destination = new CountDownLatch(1);
        /**
         * Volatile because awaitState swaps in a fresh latch on the test thread while the callback
         * thread counts the current one down.
         */
        volatile CountDownLatch nextState = new CountDownLatch(1);

        public void onUpdateNavigationState(SKNavigationState navigationState) {
            states.add(navigationState);
            nextState.countDown();
        }

        public void onReRoutingStarted() {
            events.add("rerouting");
        }

        public void onDestinationReached() {
            events.add("destination");
            destination.countDown();
        }

        public void onSpeedExceeded(String[] countryCode, boolean speedLimitReached) {
            events.add("speed exceeded " + speedLimitReached);
        }

        public void onSignalNewAdvice(String[] audioFilePaths, boolean spokenText) {
            events.add("advice");
        }

        public void onVisualAdviceChanged(boolean first, boolean second, SKNavigationState navigationState) {
            events.add("visual " + first + " " + second);
        }

        public void onViaPointReached(int viaPointIndex) {
            events.add("via " + viaPointIndex);
        }

        public void onTunnelEvent(boolean enteredTunnel) {
            events.add("tunnel");
        }

        /**
         * Records nothing, so a trip start never shows up in the event lists the tests compare.
         */
        public void onFcdTripStarted(String tripID) {
        }

        public void onFreeDriveUpdated(String countryCode, String streetName, int streetType, double currentSpeed,
                double currentSpeedLimit) {
            events.add("free drive " + currentSpeed);
        }

        /**
         * Waits up to 10 s for any state since the last call. It then arms a new latch, so the
         * next call needs a newer state. It returns the newest state in the list, which can be
         * later than the one that released the latch.
         */
        SKNavigationState awaitState() throws InterruptedException {
            assertTrue("no navigation state", nextState.await(10, TimeUnit.SECONDS));
            nextState = new CountDownLatch(1);
            return states.get(states.size() - 1);
        }
    }

    private SKNavigationManager manager;
    private SKMapSurfaceView view;
    private Heard heard;

    /**
     * Runs before each test; setting the listener here replaces whatever the previous test left on
     * the same manager instance.
     */
    @Before
    public void navigateOnAView() {
        TestMaps.initialise();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SKMapViewHolder(activity).getMapSurfaceView();
        manager = SKNavigationManager.getInstance();
        manager.setMapView(view);
        heard = new Heard();
        manager.setNavigationListener(heard);
    }

    @After
    public void stop() {
        // Guarded so that tests which already stopped their session, or never started one, are not
        // stopped twice.
        if (manager.isNavigationMode()) {
            manager.stopNavigation();
        }
    }

    /** Calculates the route start -> via points -> destination; returns its info. */
    static SKRouteInfo route(SKCoordinate start, SKCoordinate destination, SKCoordinate... vias) {
        // A one-element array lets the anonymous listener hand the result back. It stays null if
        // the calculation fails or completes only after calculateRoute has returned.
        final SKRouteInfo[] info = new SKRouteInfo[1];
        SKRouteManager.getInstance().setRouteListener(new SKRouteListener() {
            public void onRouteCalculationCompleted(SKRouteInfo skRouteInfo) {
                info[0] = skRouteInfo;
            }

            public void onRouteCalculationFailed(SKRoutingErrorCode errorCode) {
            }

            public void onAllRoutesCompleted() {
            }

            public void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer jsonRouteAnswer) {
            }

            public void onOnlineRouteComputationHanging(int timeInSeconds) {
            }
        });
        SKRouteSettings settings = new SKRouteSettings();
        settings.setStartCoordinate(start);
        settings.setDestinationCoordinate(destination);
        List<SKViaPoint> viaPoints = new ArrayList<SKViaPoint>();
        for (SKCoordinate via : vias) {
            // Each via point's id is its index in the list, so the first via point gets id 0; that
            // id is what the tests expect in the "via 0" event.
            viaPoints.add(new SKViaPoint(viaPoints.size(), via));
        }
        settings.setViaPoints(viaPoints);
        SKRouteManager.getInstance().calculateRoute(settings);
        return info[0];
    }

    static SKNavigationSettings settings(SKNavigationSettings.SKNavigationType type) {
        SKNavigationSettings settings = new SKNavigationSettings();
        settings.setNavigationType(type);
        return settings;
    }

    static void report(SKCoordinate coordinate, float speed) {
        // Only longitude, latitude and speed are set; accuracy and bearing keep the Location
        // defaults.
        Location location = new Location("gps");
        location.setLongitude(coordinate.getLongitude());
        location.setLatitude(coordinate.getLatitude());
        location.setSpeed(speed);
        SKPositionerManager.getInstance().reportNewGPSPosition(new SKPosition(location));
    }

    /** Great-circle distance in metres, the sphere of the engine's Mercator. */
    static double distance(SKCoordinate a, SKCoordinate b) {
        // Haversine formula on a sphere of radius 6378137 m. For START to DESTINATION, 0.04
        // degrees of longitude at latitude 52.52 gives 2 * 6378137 * asin(cos 52.52° * sin 0.02°),
        // about 2710 m.
        double p1 = Math.toRadians(a.getLatitude()), p2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    static SKCoordinate between(SKCoordinate a, SKCoordinate b) {
        // Plain average of the coordinates rather than a great-circle midpoint; at these
        // few-kilometre spans the two differ only negligibly.
        return new SKCoordinate((a.getLongitude() + b.getLongitude()) / 2, (a.getLatitude() + b.getLatitude()) / 2);
    }

    @Test
    public void simulationWalksTheRouteToItsDestination() throws Exception {
        SKRouteInfo route = route(START, DESTINATION, VIA);
        // fast enough to pass the via point and arrive within two steps
        manager.increaseSimulationSpeed(3000);
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.SIMULATION));
        assertTrue(manager.isNavigationMode());
        assertTrue(heard.destination.await(10, TimeUnit.SECONDS));

        // After the first advice comes the visual change flagging both parts, then the via point
        // with id 0, a second advice for the last leg, and finally arrival.
        assertEquals(Arrays.asList("advice", "visual true true", "via 0", "advice", "destination"), heard.events);
        SKNavigationState first = heard.states.get(0), last = heard.states.get(heard.states.size() - 1);
        assertEquals(3, heard.states.size());
        // The first state's distance to destination matches the route length within 1 m, so the
        // simulation starts at the route's start.
        assertEquals(route.getDistance(), first.getDistanceToDestination(), 1);
        assertEquals(0, first.getAdviceID());
        assertFalse(first.isLastAdvice());
        assertTrue(first.getCurrentSpeed() >= 3000);
        assertEquals(1, last.getAdviceID());
        assertTrue(last.isLastAdvice());
        // Arrival is reported with exactly zero distance left, not a small remainder.
        assertEquals(0, last.getDistanceToDestination(), 0);
        // the first advice turns at the via point: right, going from north-east to south-east
        assertTrue(first.getFirstCrossingDescriptor().isTurnToRight());
    }

    @Test
    public void realPositionsAreNavigated() {
        route(START, DESTINATION, VIA);
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        // Each reported fix yields one navigation state, which is why four fixes give four states
        // below.
        report(START, 10);
        report(between(START, VIA), 10);
        // Halfway along the first leg, neither the via point nor the destination has been
        // announced yet.
        assertEquals(Arrays.asList("advice", "visual true true"), heard.events);
        report(between(VIA, DESTINATION), 10);
        report(DESTINATION, 10);
        assertEquals(Arrays.asList("advice", "visual true true", "via 0", "advice", "destination"), heard.events);
        assertEquals(4, heard.states.size());
        // The two legs mirror each other, so the midpoint of the second leg leaves about a quarter
        // of the route. State 2 is checked against state 0's distance divided by 4, within 2 m.
        assertEquals(heard.states.get(0).getDistanceToDestination() / 4, heard.states.get(2).getDistanceToDestination(), 2);
    }

    @Test
    public void roadBlocksPanAndSpeedLimitAudioAreTakenWhileNavigating() {
        route(START, DESTINATION, VIA);
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        // Only checked to leave the session running: one fix after these calls still produces
        // exactly one state.
        manager.blockRoad(500);
        manager.setMapNavigationPan(0.2f, 0.1f);
        manager.giveSpeedLimitAudioInfo();
        manager.unblockAllRoads();
        report(START, 10);
        assertTrue(manager.isNavigationMode());
        assertEquals(1, heard.states.size());
    }

    @Test
    public void everySessionHearsDeviceRotations() {
        // The configuration-changed intent is used as the probe for whether the manager has a
        // receiver registered with the application.
        Intent rotation = new Intent(Intent.ACTION_CONFIGURATION_CHANGED);
        // No route is calculated in this test; the receiver's presence is the only thing checked.
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        manager.stopNavigation();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(rotation));
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        // Registration happens again on each start, not only on the first one.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(rotation));
        // a map view cleared during the session leaves no receiver behind
        manager.setMapView(null);
        manager.stopNavigation();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(rotation));
    }

    @Test
    public void aSessionStartedWithoutAMapViewIsStopped() {
        // The map view is cleared before the session starts, and a fix still arrives during the
        // session; stopNavigation must still end navigation mode.
        manager.setMapView(null);
        route(START, DESTINATION, VIA);
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        report(START, 10);
        manager.stopNavigation();
        assertFalse(manager.isNavigationMode());
    }

    @Test
    public void positionsAreReplayedFromAFile() throws Exception {
        route(START, DESTINATION, VIA);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "positions.txt");
        FileWriter writer = new FileWriter(file);
        SKCoordinate middle = between(VIA, DESTINATION);
        // Replay format as written here: a header line starting with '#', then one position per
        // line as latitude, a space and longitude. That is the reverse of the SKCoordinate
        // constructor's order. The replay skips VIA itself.
        writer.write("# latitude longitude\n" + START.getLatitude() + " " + START.getLongitude() + "\n"
                + middle.getLatitude() + " " + middle.getLongitude() + "\n"
                + DESTINATION.getLatitude() + " " + DESTINATION.getLongitude() + "\n");
        writer.close();
        SKNavigationSettings settings = settings(SKNavigationSettings.SKNavigationType.FILE);
        settings.setFileNavigationPath(file.getPath());
        manager.startNavigation(settings);
        assertTrue(heard.destination.await(10, TimeUnit.SECONDS));
        // "via 0" is still reported although no replayed position lies on the via point.
        assertEquals(Arrays.asList("advice", "visual true true", "via 0", "advice", "destination"), heard.events);
        // one second between positions: the speed is the distance between them
        assertEquals(distance(START, middle), heard.states.get(1).getCurrentSpeed(), 2);
    }

    @Test
    public void stoppedNavigationHearsNoMore() throws Exception {
        // Destination 10 degrees east of the start, so the simulation cannot arrive while the test
        // runs.
        route(START, new SKCoordinate(23.38, 52.52));
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.SIMULATION));
        heard.awaitState();
        manager.stopNavigation();
        int states = heard.states.size();
        assertFalse(manager.isNavigationMode());
        // Stopping also resets the map view's follower mode to NONE.
        assertEquals(SKMapSettings.SKMapFollowerMode.NONE, view.getMapSettings().getFollowerMode());
        // Waits 1.5 s; any state added after stopNavigation would show up as a larger list size.
        Thread.sleep(1500);
        assertEquals(states, heard.states.size());
    }

    @Test
    public void simulationSpeedIsStepped() throws Exception {
        route(START, new SKCoordinate(23.38, 52.52));
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.SIMULATION));
        // Baseline speed of the running simulation, read from the first state.
        double speed = heard.awaitState().getCurrentSpeed();
        manager.increaseSimulationSpeed(100);
        // Each step takes effect by the next state: +100 and then −40 give a net +60 exactly
        // (1e-9). getCurrentSpeed reports the same value.
        assertEquals(speed + 100, heard.awaitState().getCurrentSpeed(), 1e-9);
        manager.decreaseSimulationSpeed(40);
        assertEquals(speed + 60, heard.awaitState().getCurrentSpeed(), 1e-9);
        assertEquals(speed + 60, manager.getCurrentSpeed(), 1e-9);
    }

    @Test
    public void freeDriveSpeedAndDistancesAreQueried() {
        // With no current route, REAL navigation runs as free drive: a fix yields only a
        // free-drive event, with no advice.
        SKRouteManager.getInstance().clearCurrentRoute();
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        assertTrue(manager.isNavigationMode());
        report(START, 7.5f);
        assertEquals(Collections.singletonList("free drive 7.5"), heard.events);
        assertEquals(7.5, manager.getCurrentSpeed(), 1e-6);
        // Below some threshold a distance is shown in whole metres; 1450 m is shown in kilometres
        // with one decimal, rounded to 1.5.
        assertEquals("850 m", manager.formatDistance(850));
        assertEquals("1.5 km", manager.formatDistance(1450));
        manager.stopNavigation();

        SKNavigationSettings miles = settings(SKNavigationSettings.SKNavigationType.REAL);
        // Each unit change is followed by a fresh session before distances are formatted.
        miles.setDistanceUnit(SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET);
        manager.startNavigation(miles);
        // 100 m / 0.3048 is 328.08 ft, shown as 328; 3219 m / 1609.344 is 2.0002 mi, shown as 2.0.
        assertEquals("328 ft", manager.formatDistance(100));
        assertEquals("2.0 mi", manager.formatDistance(3219));
        manager.stopNavigation();
        miles.setDistanceUnit(SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_YARDS);
        manager.startNavigation(miles);
        // 100 m / 0.9144 is 109.36 yd, shown as 109.
        assertEquals("109 yd", manager.formatDistance(100));
    }

    @Test
    public void speedAboveTheLimitsGivenIsSignalled() {
        route(START, DESTINATION);
        SKNavigationSettings settings = settings(SKNavigationSettings.SKNavigationType.REAL);
        settings.setSpeedWarningThresholdInCity(10);
        settings.setSpeedWarningThresholdOutsideCity(15);
        manager.startNavigation(settings);
        report(START, 12);
        // The first fix at 20 raises a true signal and the repeat at 20 raises nothing. Dropping
        // back to 12 raises false, so the warning is signalled only when its state changes, and
        // the first fix at 12 causes none.
        report(START, 20);
        report(START, 20);
        report(START, 12);
        assertEquals(Arrays.asList("advice", "visual true true", "speed exceeded true", "speed exceeded false"), heard.events);
    }

    @Test
    public void positionOffTheRouteReroutesThroughTheViaPointsLeft() {
        route(START, DESTINATION, VIA);
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        report(START, 10);
        // 5 km south of the first leg: farther than the 2000 m corridor of the route settings
        SKCoordinate away = new SKCoordinate(13.39, 52.48);
        final SKRouteInfo[] rerouted = new SKRouteInfo[1];
        // Replaces the route listener so that the route calculated by rerouting is captured.
        SKRouteManager.getInstance().setRouteListener(new SKRouteListener() {
            public void onRouteCalculationCompleted(SKRouteInfo skRouteInfo) {
                rerouted[0] = skRouteInfo;
            }

            public void onRouteCalculationFailed(SKRoutingErrorCode errorCode) {
            }

            public void onAllRoutesCompleted() {
            }

            public void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer jsonRouteAnswer) {
            }

            public void onOnlineRouteComputationHanging(int timeInSeconds) {
            }
        });
        report(away, 10);
        assertEquals(Arrays.asList("advice", "visual true true", "rerouting", "advice"), heard.events);
        List<SKCoordinate> points = SKRouteManager.getInstance().getRoutePointsForRoute(rerouted[0].getRouteID());
        // The rerouted route has three points and begins at the off-route position.
        assertEquals(3, points.size());
        assertEquals(away.getLatitude(), points.get(0).getLatitude(), 1e-9);
        report(between(VIA, DESTINATION), 10);
        // The via point keeps id 0 after rerouting and is still announced when passed.
        assertEquals("via 0", heard.events.get(4));
    }

    @Test
    public void blockWhileNavigatingReroutesFromTheNextPosition() {
        route(START, DESTINATION, VIA);
        manager.startNavigation(settings(SKNavigationSettings.SKNavigationType.REAL));
        report(START, 10);
        manager.blockRoad(800);
        // A block removed before the next fix causes no rerouting: the events stay at the first
        // advice.
        manager.unblockAllRoads();
        report(START, 10);
        assertEquals(Arrays.asList("advice", "visual true true"), heard.events);
        // This time the block is still in place when the next fix arrives, so that fix triggers
        // the reroute.
        manager.blockRoad(800);
        SKCoordinate here = between(START, VIA);
        report(here, 10);
        assertEquals(Arrays.asList("advice", "visual true true", "rerouting", "advice"), heard.events);
        // the new route starts at the position
        assertEquals(distance(here, VIA), SKRouteManager.getInstance().getAdviceList().get(0).getDistanceToAdvice(), 1);
    }

    @Test
    public void visualAdviceChangesAreDetected() throws Exception {
        // Reaches the private updateroutestate by name and parameter types; renaming it or
        // changing its signature makes getDeclaredMethod throw NoSuchMethodException.
        Method update = SKNavigationManager.class.getDeclaredMethod("updateroutestate", String[].class, String[].class,
                int[].class, double[].class, SKCrossingDescriptor.class, SKCrossingDescriptor.class);
        update.setAccessible(true);
        SKCrossingDescriptor crossing = new SKCrossingDescriptor(0, 0, false, false, null, null);
        // Each row is copied into the street labels: column 0 goes to index 5, column 1 to index 6
        // and column 2 to index 4.
        Object[][] labels = {
                {"a", null, "DE"}, {"a", null, "DE"}, {"a", "n", "DE"}, {"b", "n", "DE"}, {"b", "n", "FR"}, {null, "n", "FR"}};
        // Only the last update changes data[5], the next street type, so the last event comes from
        // that change alone.
        int[] nextStreetTypes = {0, 0, 0, 0, 0, 0x09};
        for (int i = 0; i < labels.length; i++) {
            String[] streetLabels = {"Street", "Next", null, null, (String) labels[i][2], (String) labels[i][0],
                    (String) labels[i][1], null, null};
            int[] data = new int[12];
            data[5] = nextStreetTypes[i];
            // Six updates produce five events, because the second update repeats the first
            // exactly.
            update.invoke(manager, streetLabels, new String[0], data, new double[2], crossing, crossing);
        }
        // first update: both; same again: none; next file from none: second; current file: first;
        // country: both; current file to none alone is no change, but the next street type is
        assertEquals(Arrays.asList("visual true true", "visual false true", "visual true false", "visual true true",
                "visual true false"), heard.events);
        assertEquals("Street", heard.states.get(0).getCurrentAdviceCurrentStreetName());
    }

    @Test
    public void visualAdviceImageIsWrittenAsPng() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "advice.png");
        SKVisualAdviceColor colours = new SKVisualAdviceColor();
        colours.setBackgroundColor(new float[] {0, 0.5f, 1, 1});
        SKCrossingDescriptor crossing = new SKCrossingDescriptor(SKCrossingDescriptor.CROSSING_TYPE_SIMPLE, 90, true, false,
                new float[] {0, 180}, null);
        assertTrue(manager.renderVisualAdviceImage(crossing, png.getPath(), colours));
        BufferedImage image = ImageIO.read(png);
        // The background {0, 0.5, 1, 1} comes out as alpha FF, red 00, green 80 (0.5 × 255
        // rounded) and blue FF, at the top-left pixel.
        assertEquals(0xFF0080FF, image.getRGB(0, 0));
        // Rendering returns false, rather than throwing, when the file cannot be written or the
        // crossing is null.
        assertFalse(manager.renderVisualAdviceImage(crossing, png.getPath() + "/no/such/folder.png", colours));
        assertFalse(manager.renderVisualAdviceImage(null, png.getPath(), colours));
    }

    @Test
    public void advisorSettingsOfTheInitialisationAreKept() {
        // Initialising again returns an object whose advisor settings the route manager must have
        // adopted unchanged.
        SKAdvisorSettings atInit = TestMaps.initialise().getAdvisorSettings();
        SKRouteManager routeManager = SKRouteManager.getInstance();
        assertTrue(routeManager.getAudioAdvisorSettings().getAdvisorConfigPath().endsWith("/ngx/Advisor/"));
        assertEquals(atInit, routeManager.getAudioAdvisorSettings());
        SKAdvisorSettings other = new SKAdvisorSettings();
        other.setAdvisorConfigPath("/advisor");
        routeManager.setAudioAdvisorSettings(other);
        // A trailing slash is appended to the config path when it lacks one.
        assertEquals("/advisor/", routeManager.getAudioAdvisorSettings().getAdvisorConfigPath());
        // The route manager is shared, so the initial settings are restored for later tests.
        routeManager.setAudioAdvisorSettings(atInit);
    }
}
