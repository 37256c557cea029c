/*
 * Exercises SKRouteManager as a singleton whose results arrive through an SKRouteListener: route
 * calculation with via points and alternatives, error codes, JSON requests, selection and clearing
 * of the current route, route points and advices, the route cache, and zooming a map view to a
 * route. Expected distances come from a spherical distance helper, and expected times from 50 km/h
 * for cars and 5 km/h for pedestrians. Before each test, @Before initialises the maps, installs a
 * fresh recording listener and reports the internet as available. The last two tests check the
 * default navigation zoom level, which SKUtils picks by screen size.
 */
package com.zentatec.ngx.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewHolder;
import com.zentatec.ngx.map.SKScreenPoint;
import com.zentatec.ngx.util.SKUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKRouteManagerTest {

    /**
     * Coordinates are (longitude, latitude). START and DESTINATION lie 0.04 degrees apart east to
     * west at the same latitude, and VIA sits midway in longitude and 0.01 degrees further north.
     */
    static final SKCoordinate START = new SKCoordinate(13.38, 52.52);
    static final SKCoordinate VIA = new SKCoordinate(13.40, 52.53);
    static final SKCoordinate DESTINATION = new SKCoordinate(13.42, 52.52);

    /** What the listener heard, in order. */
    static class Heard implements SKRouteListener {
        final List<SKRouteInfo> routes = new ArrayList<SKRouteInfo>();
        final List<Object> events = new ArrayList<Object>();
        /**
         * Each JSON answer overwrites the previous one, so tests read only the latest.
         */
        SKRouteJsonAnswer answer;

        public void onRouteCalculationCompleted(SKRouteInfo info) {
            routes.add(info);
            events.add("route");
        }

        public void onRouteCalculationFailed(SKRoutingErrorCode errorCode) {
            events.add(errorCode);
        }

        public void onAllRoutesCompleted() {
            events.add("all");
        }

        public void onServerLikeRouteCalculationCompleted(SKRouteJsonAnswer jsonRouteAnswer) {
            answer = jsonRouteAnswer;
        }

        public void onOnlineRouteComputationHanging(int timeInSeconds) {
        }
    }

    private SKRouteManager manager;
    private Heard heard;

    @Before
    public void listen() {
        TestMaps.initialise();
        manager = SKRouteManager.getInstance();
        heard = new Heard();
        manager.setRouteListener(heard);
        // Online routing fails with INTERNET_IS_TURNED_OFF while the status is false, so each test
        // starts with it true.
        manager.informAboutInternetStatus(true);
    }

    /** Great-circle distance in metres, the sphere of the engine's Mercator. */
    static double distance(SKCoordinate a, SKCoordinate b) {
        // This is the haversine formula on a sphere of radius 6378137 m. START to VIA differs by
        // 0.01 degrees in latitude, about 1113 m, and 0.02 degrees in longitude, about 1355 m at
        // this latitude. That gives about 1754 m, and the two legs together come to about 3.5 km.
        double p1 = Math.toRadians(a.getLatitude()), p2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    static SKRouteSettings settings(SKCoordinate start, SKCoordinate destination, SKCoordinate... vias) {
        SKRouteSettings settings = new SKRouteSettings();
        settings.setStartCoordinate(start);
        settings.setDestinationCoordinate(destination);
        List<SKViaPoint> viaPoints = new ArrayList<SKViaPoint>();
        for (int i = 0; i < vias.length; i++) {
            // Via points get ids 10, 11, and so on in argument order.
            viaPoints.add(new SKViaPoint(10 + i, vias[i]));
        }
        // An empty list is set even when no vias are given, so the settings never carry a stale
        // list.
        settings.setViaPoints(viaPoints);
        return settings;
    }

    static void assertAt(SKCoordinate expected, SKCoordinate actual) {
        assertEquals(expected.getLongitude(), actual.getLongitude(), 1e-5);
        assertEquals(expected.getLatitude(), actual.getLatitude(), 1e-5);
    }

    @Test
    public void calculatedRouteAndItsAlternativeReachTheListener() {
        SKRouteSettings settings = settings(START, DESTINATION, VIA);
        // One alternative in PEDESTRIAN mode adds a second route after the main one, which uses
        // the default mode, CAR_FASTEST.
        settings.setAlternativeRouteModes(Collections.singletonList(
                new SKRouteAlternativeSettings(SKRouteSettings.SKRouteMode.PEDESTRIAN)));
        manager.calculateRoute(settings);

        assertEquals(Arrays.asList("route", "route", "all"), heard.events);
        double length = distance(START, VIA) + distance(VIA, DESTINATION);
        SKRouteInfo car = heard.routes.get(0), pedestrian = heard.routes.get(1);
        assertEquals(SKRouteSettings.SKRouteMode.CAR_FASTEST.getValue(), car.getMode());
        assertEquals(Math.round(length), car.getDistance());
        // The time is distance / (50 / 3.6 m/s), rounded. For about 3.5 km that is roughly 252 s.
        // At 5 km/h the pedestrian time is ten times as long.
        assertEquals(Math.round(length / (50 / 3.6)), car.getEstimatedTime());
        assertEquals(SKRouteSettings.SKRouteMode.PEDESTRIAN.getValue(), pedestrian.getMode());
        assertEquals(Math.round(length / (5 / 3.6)), pedestrian.getEstimatedTime());
        assertTrue(car.getRouteID() != pedestrian.getRouteID());
        // the route runs through the via point
        SKViaPointInfo via = car.getViaPointsInfo().get(0);
        assertAt(VIA, via.getPosition());
        // The via point's distance to destination equals the remaining leg, VIA to DESTINATION.
        assertEquals(Math.round(distance(VIA, DESTINATION)), via.getDistanceToDestination());
        assertEquals(2, manager.getNumberOfRoutes());
    }

    @Test
    public void routeInfoKeepsItsIdAndCorridorFlag() {
        SKRouteSettings settings = settings(START, DESTINATION);
        settings.setDownloadRouteCorridor(true);
        manager.calculateRoute(settings);
        // Changing the flag after the first calculation does not alter the first route's info, as
        // the first assertion shows.
        settings.setDownloadRouteCorridor(false);
        manager.calculateRoute(settings);
        assertTrue(heard.routes.get(0).isCorridorDownloaded());
        assertFalse(heard.routes.get(1).isCorridorDownloaded());
        assertTrue(manager.setCurrentRouteByUniqueId(heard.routes.get(1).getRouteID()));
    }

    @Test
    public void argumentsArePackedWithAndWithoutAlternatives() {
        // no alternatives list: one route in the settings' mode
        SKRouteSettings settings = settings(START, DESTINATION);
        // Null via points are accepted, the same as none.
        settings.setViaPoints(null);
        settings.setRouteMode(SKRouteSettings.SKRouteMode.BICYCLE_FASTEST);
        manager.calculateRoute(settings);
        assertEquals(1, heard.routes.size());
        assertEquals(SKRouteSettings.SKRouteMode.BICYCLE_FASTEST.getValue(), heard.routes.get(0).getMode());

        // an empty list: still one route
        heard.routes.clear();
        settings.setAlternativeRouteModes(new ArrayList<SKRouteAlternativeSettings>());
        manager.calculateRoute(settings);
        assertEquals(1, heard.routes.size());
        // The count is 1, not 2, so a new calculation replaces the previous routes rather than
        // adding to them.
        assertEquals(1, manager.getNumberOfRoutes());

        // each alternative's 10 slots carry its mode, in the list's order
        heard.routes.clear();
        settings.setAlternativeRouteModes(Arrays.asList(
                new SKRouteAlternativeSettings(SKRouteSettings.SKRouteMode.PEDESTRIAN),
                new SKRouteAlternativeSettings(SKRouteSettings.SKRouteMode.CAR_SHORTEST)));
        manager.calculateRoute(settings);
        // The main route comes first at index 0, followed by the alternatives in the order of the
        // list.
        assertEquals(3, heard.routes.size());
        assertEquals(SKRouteSettings.SKRouteMode.PEDESTRIAN.getValue(), heard.routes.get(1).getMode());
        assertEquals(SKRouteSettings.SKRouteMode.CAR_SHORTEST.getValue(), heard.routes.get(2).getMode());
        assertEquals(3, manager.getNumberOfRoutes());
    }

    @Test
    public void alternativeModeGivesTheNumberOfRoutesAskedFor() {
        SKRouteAlternativeSettings pedestrian = new SKRouteAlternativeSettings(SKRouteSettings.SKRouteMode.PEDESTRIAN);
        // Asking for two routes in this mode gives the main route plus two pedestrian ones, so
        // index 2 is the second pedestrian route.
        pedestrian.setNumberOfRoutesInThisMode(2);
        SKRouteSettings settings = settings(START, DESTINATION);
        settings.setAlternativeRouteModes(Collections.singletonList(pedestrian));
        manager.calculateRoute(settings);
        assertEquals(3, manager.getNumberOfRoutes());
        assertEquals(SKRouteSettings.SKRouteMode.PEDESTRIAN.getValue(), heard.routes.get(2).getMode());
    }

    @Test
    public void nullSettingsAskNothingAndKeepTheRoutes() {
        manager.calculateRoute(settings(START, DESTINATION));
        heard.events.clear();
        // A null settings object triggers no listener call and leaves the earlier route in place.
        manager.calculateRoute(null);
        assertEquals(Collections.emptyList(), heard.events);
        assertEquals(1, manager.getNumberOfRoutes());
    }

    @Test
    public void failedCalculationsReachTheListenerWithTheirErrorCode() {
        // Four invalid requests fail, each adding only its error code and no "all": a start at (0,
        // 0), a destination latitude of 95 beyond ±90, a via longitude of 200 beyond ±180, and a
        // start equal to the destination.
        manager.calculateRoute(settings(new SKCoordinate(0, 0), DESTINATION));
        manager.calculateRoute(settings(START, new SKCoordinate(13.4, 95)));
        manager.calculateRoute(settings(START, DESTINATION, new SKCoordinate(200, 52.5)));
        manager.calculateRoute(settings(START, START));
        assertEquals(Arrays.<Object>asList(SKRouteListener.SKRoutingErrorCode.INVALID_START,
                SKRouteListener.SKRoutingErrorCode.INVALID_DESTINATION, SKRouteListener.SKRoutingErrorCode.INVALID_VIA_POINT,
                SKRouteListener.SKRoutingErrorCode.SAME_START_AND_DESTINATION), heard.events);
        assertEquals(0, manager.getNumberOfRoutes());
    }

    @Test
    public void routeByJsonRequestAnswersWithItsPoints() throws Exception {
        // The three points are [longitude, latitude] pairs matching START, VIA and DESTINATION, so
        // the distance matches the two-leg sum.
        manager.calculateRouteByOnboardRequest("{\"mode\": 3, \"points\": [[13.38, 52.52], [13.40, 52.53], [13.42, 52.52]]}");
        SKRouteJsonAnswer answer = heard.answer;
        assertTrue(answer.getUniqueId() > 0);
        // getRouteAsJson returns the same answer text the listener received.
        assertEquals(answer.getJsonAnswer(), manager.getRouteAsJson().getJsonAnswer());
        JSONObject json = new JSONObject(answer.getJsonAnswer());
        assertEquals(600, json.getInt("status"));
        assertEquals(3, json.getInt("mode"));
        assertEquals(Math.round(distance(START, VIA) + distance(VIA, DESTINATION)), json.getLong("distance"));
        JSONArray points = json.getJSONArray("points");
        assertEquals(3, points.length());
        assertEquals(13.40, points.getJSONArray(1).getDouble(0), 1e-7);
        assertEquals(52.53, points.getJSONArray(1).getDouble(1), 1e-7);
        // The JSON route is registered under the answer's unique id, with the same distance.
        assertEquals(json.getLong("distance"), manager.getRouteInfo(answer.getUniqueId()).getDistance());

        // A request with one point yields unique id 0 and status 682, where a successful request
        // gave status 600.
        manager.calculateRouteByOnboardRequest("{\"points\": [[13.38, 52.52]]}");
        assertEquals(0, heard.answer.getUniqueId());
        assertEquals(682, new JSONObject(heard.answer.getJsonAnswer()).getInt("status"));
    }

    @Test
    public void routerKnowsTheConnectionState() {
        SKRouteSettings settings = settings(START, DESTINATION);
        settings.setRouteConnectionMode(SKRouteSettings.SKRouteConnectionMode.ONLINE);
        // With the internet reported off, an ONLINE request fails. The same settings succeed once
        // the status is back on.
        manager.informAboutInternetStatus(false);
        manager.calculateRoute(settings);
        manager.informAboutInternetStatus(true);
        manager.calculateRoute(settings);
        assertEquals(Arrays.<Object>asList(SKRouteListener.SKRoutingErrorCode.INTERNET_IS_TURNED_OFF, "route", "all"), heard.events);
    }

    @Test
    public void currentRouteAndAlternativesAreManaged() {
        SKRouteSettings settings = settings(START, DESTINATION);
        settings.setAlternativeRouteModes(Collections.singletonList(
                new SKRouteAlternativeSettings(SKRouteSettings.SKRouteMode.PEDESTRIAN)));
        manager.calculateRoute(settings);
        assertEquals(2, manager.getNumberOfRoutes());
        // This reads the time to the first advice on the car route, which is current after
        // calculation.
        long carTime = manager.getAdviceList().get(0).getTimeToAdvice();

        // the advices follow the current route: the pedestrian one takes ten times as long
        assertTrue(manager.setCurrentRoute(1));
        // At a tenth of the speed the pedestrian advice takes ten times as long. The tolerance of
        // 10 absorbs rounding.
        assertEquals(carTime * 10, manager.getAdviceList().get(0).getTimeToAdvice(), 10);
        assertTrue(manager.setCurrentRouteByUniqueId(heard.routes.get(0).getRouteID()));
        assertEquals(carTime, manager.getAdviceList().get(0).getTimeToAdvice());
        // An index past the two routes, or an unknown id, returns false.
        assertFalse(manager.setCurrentRoute(5));
        assertFalse(manager.setCurrentRouteByUniqueId(-1));

        // The car route was made current just above, so clearing alternatives keeps it and drops
        // the pedestrian one.
        manager.clearRouteAlternatives();
        assertEquals(1, manager.getNumberOfRoutes());
        assertEquals(heard.routes.get(0).getRouteID(), manager.getRouteInfo(heard.routes.get(0).getRouteID()).getRouteID());
        manager.clearCurrentRoute();
        assertEquals(0, manager.getNumberOfRoutes());
        // Once the current route is cleared, its id no longer resolves to route info.
        assertNull(manager.getRouteInfo(heard.routes.get(0).getRouteID()));
    }

    @Test
    public void routeIsInspected() {
        manager.calculateRoute(settings(START, DESTINATION, VIA));
        int id = heard.routes.get(0).getRouteID();

        // The route points are exactly START, VIA and DESTINATION, meaning each leg is one
        // straight segment.
        List<SKCoordinate> points = manager.getRoutePointsForRoute(id);
        assertEquals(3, points.size());
        assertAt(START, points.get(0));
        assertAt(VIA, points.get(1));
        assertAt(DESTINATION, points.get(2));
        List<SKExtendedRoutePosition> extended = manager.getExtendedRoutePointsForRoute(id);
        assertEquals(3, extended.size());
        assertEquals(VIA.getLatitude(), extended.get(1).getLatitude(), 1e-9);
        assertEquals(VIA.getLongitude(), extended.get(1).getLongitude(), 1e-9);
        assertEquals(Collections.emptyList(), manager.getCountriesTraversedByRouteByUniqueId(id));

        // one advice per leg, at its end
        List<SKRouteAdvice> advices = manager.getAdviceList();
        assertEquals(2, advices.size());
        assertAt(VIA, advices.get(0).getAdvicePosition());
        assertAt(DESTINATION, advices.get(1).getAdvicePosition());
        assertEquals(Math.round(distance(START, VIA)), advices.get(0).getDistanceToAdvice());
        // The first advice, at VIA, still has the second leg ahead of it. The last advice has 0
        // metres to go.
        assertEquals(Math.round(distance(VIA, DESTINATION)), advices.get(0).getDistanceToDestination());
        assertEquals(0, advices.get(1).getDistanceToDestination());
        // An id with no route gives null, not an empty list.
        assertNull(manager.getRoutePointsForRoute(id + 100));
    }

    @Test
    public void routePointsAreDecodedLittleEndianLongitudeFirst() throws Exception {
        // decodeRoutePoints is private and static, so it is reached by reflection and invoked with
        // a null receiver.
        Method decode = SKRouteManager.class.getDeclaredMethod("decodeRoutePoints", byte[].class);
        decode.setAccessible(true);
        // The layout is a little-endian int count followed by doubles, longitude before latitude.
        // A count of 2 with two doubles decodes to one point, so the count is the number of
        // doubles.
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4 + 16).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(2).putDouble(13.5).putDouble(52.25);
        @SuppressWarnings("unchecked")
        List<SKCoordinate> points = (List<SKCoordinate>) decode.invoke(null, (Object) buffer.array());
        assertEquals(1, points.size());
        assertEquals(13.5, points.get(0).getLongitude(), 0);
        assertEquals(52.25, points.get(0).getLatitude(), 0);
        // a stream shorter than its count gives nothing
        assertNull(decode.invoke(null, (Object) Arrays.copyOf(buffer.array(), 12)));
    }

    @Test
    public void mapZoomsToTheCurrentRoute() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SKMapSurfaceView view = new SKMapViewHolder(activity).getMapSurfaceView();
        // The renderer field is private. Calling its onSurfaceChanged with 1000 × 1000 gives the
        // view a size, which coordinateToPoint needs.
        java.lang.reflect.Field renderer = SKMapSurfaceView.class.getDeclaredField("mapRenderer");
        renderer.setAccessible(true);
        ((android.opengl.GLSurfaceView.Renderer) renderer.get(view)).onSurfaceChanged(TestMaps.gl(), 1000, 1000);
        manager.calculateRoute(settings(START, DESTINATION, VIA));

        // With 100 px padding on each side, the 0.04-degree route box spans x = 100 to 900 and is
        // centred on longitude 13.40, midway between 13.38 and 13.42.
        manager.zoomToRoute(1, 1, 100, 100, 100, 100);
        SKScreenPoint start = view.coordinateToPoint(START), destination = view.coordinateToPoint(DESTINATION);
        // the route's box, 0.04 degrees wide, fills the width less the paddings
        assertEquals(100, start.getX(), 1);
        assertEquals(900, destination.getX(), 1);
        assertEquals(13.40, view.getMapCenter().getLongitude(), 1e-6);
        float zoom = view.getZoomLevel();
        manager.zoomMapToCurrentRoute();
        // Without paddings the box fills 1000 px instead of 800, so the zoom level rises by
        // log2(1000 / 800), about 0.32.
        assertEquals(zoom + Math.log(1000.0 / 800) / Math.log(2), view.getZoomLevel(), 1e-3);
    }

    @Test
    public void routeFitsInsideItsPaddings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SKMapSurfaceView view = new SKMapViewHolder(activity).getMapSurfaceView();
        java.lang.reflect.Field renderer = SKMapSurfaceView.class.getDeclaredField("mapRenderer");
        renderer.setAccessible(true);
        ((android.opengl.GLSurfaceView.Renderer) renderer.get(view)).onSurfaceChanged(TestMaps.gl(), 720, 1280);
        manager.calculateRoute(settings(START, DESTINATION));

        // On a 720 × 1280 surface, with 40 px left and right, the route spans x = 40 to 680. Its
        // vertical middle is (80 + 860) / 2 = 470.
        manager.zoomToRoute(1, 1, 80, 40, 420, 40);
        // the rectangle the paddings leave runs from y = 80 to 860: the east-west route sits at its middle
        SKScreenPoint start = view.coordinateToPoint(START), destination = view.coordinateToPoint(DESTINATION);
        assertEquals(470, destination.getY(), 1);
        assertEquals(40, start.getX(), 1);
        assertEquals(680, destination.getX(), 1);
    }

    @Test
    public void cachedRouteIsLoadedAgain() {
        manager.calculateRoute(settings(START, DESTINATION, VIA));
        SKRouteInfo route = heard.routes.get(0);
        // Saving works only for an id that has a route, so id + 100 returns false.
        assertTrue(manager.saveRouteToCache(route.getRouteID()));
        assertFalse(manager.saveRouteToCache(route.getRouteID() + 100));
        manager.clearCurrentRoute();
        assertEquals(0, manager.getNumberOfRoutes());

        heard.events.clear();
        manager.loadRouteFromCache(route.getRouteID());
        // Loading from the cache reports the route as if it had just been calculated: "route" then
        // "all", with the same id and distance.
        assertEquals(Arrays.asList("route", "all"), heard.events);
        assertEquals(route.getRouteID(), heard.routes.get(1).getRouteID());
        assertEquals(route.getDistance(), heard.routes.get(1).getDistance());
        assertEquals(1, manager.getNumberOfRoutes());

        manager.removeRouteFromCache(route.getRouteID());
        manager.clearCurrentRoute();
        manager.loadRouteFromCache(route.getRouteID());
        // After removal the load fails. Events 0 and 1 are the earlier "route" and "all", so the
        // error is at index 2.
        assertEquals(SKRouteListener.SKRoutingErrorCode.ROUTE_CANNOT_BE_CALCULATED, heard.events.get(2));

        manager.calculateRoute(settings(START, DESTINATION));
        // Index 2 is this new calculation, after the original route and the one loaded from the
        // cache.
        int id = heard.routes.get(2).getRouteID();
        manager.saveRouteToCache(id);
        // Clearing the whole cache also drops this route, so loading it fails with the same error.
        manager.clearAllRoutesFromCache();
        manager.clearCurrentRoute();
        manager.loadRouteFromCache(id);
        assertEquals(SKRouteListener.SKRoutingErrorCode.ROUTE_CANNOT_BE_CALCULATED, heard.events.get(heard.events.size() - 1));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void navigationZoomIsHigherForPedestriansOnLargeScreens() {
        assertEquals(17.8f, SKUtils.getDefaultNavigationZoomLevelForRouteMode(RuntimeEnvironment.getApplication(),
                SKRouteSettings.SKRouteMode.PEDESTRIAN), 0);
        assertEquals(17.5f, SKUtils.getDefaultNavigationZoomLevelForRouteMode(RuntimeEnvironment.getApplication(),
                SKRouteSettings.SKRouteMode.CAR_FASTEST), 0);
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void navigationZoomOnSmallScreens() {
        assertEquals(17.5f, SKUtils.getDefaultNavigationZoomLevelForRouteMode(RuntimeEnvironment.getApplication(),
                SKRouteSettings.SKRouteMode.PEDESTRIAN), 0);
    }
}
