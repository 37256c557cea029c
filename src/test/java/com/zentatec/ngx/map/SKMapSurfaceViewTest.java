/*
 * Drives SKMapSurfaceView through its public API while the test plays the host's GL thread,
 * calling the renderer's onSurfaceCreated, onSurfaceChanged and onDrawFrame directly with the GL
 * from TestMaps. A proxy listener records, in order, the names of the callbacks it receives, plus
 * the last arguments of each, so each test compares a callback sequence after clearing it. Touches
 * are sent as MotionEvents, and the paused main looper is idled so the gesture detector's delayed
 * messages fire. SKMaps, the navigation manager and the init settings are shared by every test, so
 * tests that change them set them back.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.navigation.SKNavigationManager;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.tile.SKTileManager;
import com.zentatec.ngx.versioning.SKVersioningManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The map view as an app shows and drives it; the host's part (surface created and sized, frames
 * drawn) is done as the GL thread would do it.
 */
@RunWith(RobolectricTestRunner.class)
public class SKMapSurfaceViewTest {

    /**
     * The surface size handed to onSurfaceChanged; expected screen points are built from its
     * centre, (240, 400).
     */
    static final int WIDTH = 480;
    static final int HEIGHT = 800;

    /**
     * Callback names in arrival order, minus onDebugInfo; tests clear it before the step they
     * check.
     */
    private final List<String> notices = new ArrayList<String>();
    /**
     * Only the last arguments per callback name are kept, since each call overwrites them;
     * onDebugInfo is stored too, so its frame data can be read.
     */
    private final Map<String, Object[]> arguments = new HashMap<String, Object[]>();

    /**
     * A dynamic proxy answers every SKMapSurfaceListener method with one handler, so the test
     * needs no per-callback code, and every call returns null.
     */
    private final SKMapSurfaceListener listener = (SKMapSurfaceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {SKMapSurfaceListener.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (!method.getName().equals("onDebugInfo")) { // every frame gives one
                        notices.add(method.getName());
                    }
                    arguments.put(method.getName(), args);
                    return null;
                }
            });

    /**
     * Kept so attribution() and the display lookup can reach the views of the activity being
     * shown.
     */
    private SKMapViewHolder holder;

    /** A map shown in an activity, its surface created and sized by the host. */
    private SKMapSurfaceView showMap() {
        // TestMaps is initialised before the holder is built, and the listener is attached before
        // the surface exists, so the surface callbacks reach it.
        TestMaps.initialise();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder = new SKMapViewHolder(activity);
        activity.setContentView(holder);
        SKMapSurfaceView view = holder.getMapSurfaceView();
        view.setMapSurfaceListener(listener);
        // These calls run on the test thread in place of the GL thread; created and then changed
        // is the order a host gives.
        view.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), WIDTH, HEIGHT);
        // Drops the onSurfaceCreated and onScreenOrientationChanged notices so each test sees only
        // what it causes.
        notices.clear();
        return view;
    }

    private static void frame(SKMapSurfaceView view) {
        // Queued moves such as drag() and region-change notices take effect only here, which is
        // why tests call frame() before checking positions.
        view.mapRenderer.onDrawFrame(TestMaps.gl());
    }

    private static void touch(SKMapSurfaceView view, long downTime, long after, int action, float x, float y) {
        // All events of one gesture share downTime, and `after` sets the event time relative to
        // it, so the detector can measure holds and tap gaps; recycle returns the event to the
        // pool once dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + after, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A two-finger event with the fingers at the given points. */
    private static void touch(SKMapSurfaceView view, long downTime, int action, float[] points) {
        // Pointer ids 0 and 1 follow the points array laid out as x0, y0, x1, y1.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coordinates = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coordinates[i] = new MotionEvent.PointerCoords();
            coordinates[i].x = points[2 * i];
            coordinates[i].y = points[2 * i + 1];
        }
        // Two pointers, no meta or button state, precision 1 and zero device, edge flags, source
        // and flags; the action carries the pointer index bits for POINTER_DOWN and POINTER_UP.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coordinates, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the gesture detector's timers run out. */
    private static void idle() {
        // Advancing the looper clock by a second runs the delayed messages that confirm a single
        // tap or fire a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(SKMapSurfaceView view, float x, float y) {
        // Down and up at the same point 50 ms apart, then idle, so the tap is confirmed as single
        // rather than left waiting for a second one.
        long down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void assertAt(SKCoordinate expected, SKCoordinate actual) {
        // Coordinates are compared to 1e-7 degrees, screen points below to 0.01 px.
        assertEquals(expected.getLongitude(), actual.getLongitude(), 1e-7);
        assertEquals(expected.getLatitude(), actual.getLatitude(), 1e-7);
    }

    private static void assertAt(float x, float y, SKScreenPoint actual) {
        assertEquals(x, actual.getX(), 0.01);
        assertEquals(y, actual.getY(), 0.01);
    }

    @Test
    public void aShownMapReportsItsSurfaceAndTheFramesThatMoveIt() {
        TestMaps.initialise();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder = new SKMapViewHolder(activity);
        activity.setContentView(holder);
        SKMapSurfaceView view = holder.getMapSurfaceView();
        view.setMapSurfaceListener(listener);
        view.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
        // Creating the surface alone reports just onSurfaceCreated.
        assertEquals(Arrays.asList("onSurfaceCreated"), notices);
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), WIDTH, HEIGHT);
        // Sizing the surface is reported as an orientation change.
        assertEquals(Arrays.asList("onSurfaceCreated", "onScreenOrientationChanged"), notices);

        frame(view);
        // The first frame may report the initial state, so clearing after it lets the second frame
        // show that an unmoved map is silent.
        notices.clear();
        frame(view);
        assertEquals("a frame that does not move the map reports nothing", Arrays.asList(), notices);
        // Both changes are only queued; the next frame applies them and reports the region first,
        // then the zoom.
        view.setZoom(12);
        view.centerMapOnPosition(new SKCoordinate(2.35, 48.85));
        frame(view);
        assertEquals(Arrays.asList("onMapRegionChanged", "onActionZoom"), notices);
        SKCoordinateRegion region = (SKCoordinateRegion) arguments.get("onMapRegionChanged")[0];
        assertAt(new SKCoordinate(2.35, 48.85), region.getCenter());
        assertEquals(12, region.getZoomLevel(), 1e-6);
        // The region handed to the listener equals the one the view reports afterwards.
        assertEquals(region, view.getCurrentMapRegion());
        // a map without a listener gets its surface too
        view.setMapSurfaceListener(null);
        // With a null listener, surface creation must still complete without a callback.
        view.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
    }

    @Test
    public void dragDoubleTapAndLongPressReachTheListener() {
        SKMapSurfaceView view = showMap();
        view.centerMapOnPosition(new SKCoordinate(13.4, 52.5));
        view.setZoom(15);
        // The frame applies the centre and zoom before the drag starts from them.
        frame(view);
        notices.clear();

        // a finger dragged 200 px to the right takes the map with it
        SKCoordinate centre = view.getMapCenter();
        long down = SystemClock.uptimeMillis();
        // The finger moves 100 px twice on one horizontal line; the frame between the last move
        // and the lift applies the pan.
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 100, 300);
        touch(view, down, 20, MotionEvent.ACTION_MOVE, 200, 300);
        touch(view, down, 40, MotionEvent.ACTION_MOVE, 300, 300);
        frame(view);
        touch(view, down, 60, MotionEvent.ACTION_UP, 300, 300);
        idle();
        assertEquals(Arrays.asList("onMapActionDown", "onActionPan", "onMapRegionChangeStarted", "onActionPan", "onMapRegionChanged",
                "onMapActionUp"), notices);
        // After 200 px to the right, the old centre coordinate sits at (440, 400).
        assertAt(WIDTH / 2 + 200, HEIGHT / 2, view.coordinateToPoint(centre));

        // a double tap zooms in by 1.5 levels at the tapped point
        notices.clear();
        // The coordinate under the tap is read before zooming, to check later that it stays under
        // the finger.
        SKCoordinate tapped = view.pointToCoordinate(new SKScreenPoint(100, 200));
        down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 100, 200);
        touch(view, down, 50, MotionEvent.ACTION_UP, 100, 200);
        // The second tap gets its own down time 100 ms after the first, close enough to count as a
        // double tap.
        touch(view, down + 100, 0, MotionEvent.ACTION_DOWN, 100, 200);
        touch(view, down + 100, 50, MotionEvent.ACTION_UP, 100, 200);
        idle();
        assertTrue(notices.contains("onDoubleTap"));
        // 15 plus the 1.5 levels of a double tap gives 16.5.
        assertEquals(16.5, view.getZoomLevel(), 1e-6);
        assertAt(100, 200, view.coordinateToPoint(tapped));
        // ... but not while navigating
        view.setInNavigationMode(true);
        notices.clear();
        down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 100, 200);
        touch(view, down, 50, MotionEvent.ACTION_UP, 100, 200);
        touch(view, down + 100, 0, MotionEvent.ACTION_DOWN, 100, 200);
        touch(view, down + 100, 50, MotionEvent.ACTION_UP, 100, 200);
        idle();
        // The double tap is still reported in navigation mode, while the zoom stays at 16.5.
        assertTrue(notices.contains("onDoubleTap"));
        assertEquals(16.5, view.getZoomLevel(), 1e-6);
        view.setInNavigationMode(false);

        // a long press, and no single tap after it
        notices.clear();
        down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 150, 150);
        // Idling while the finger is still down lets the long-press timer fire before the lift
        // 1000 ms later.
        idle();
        touch(view, down, 1000, MotionEvent.ACTION_UP, 150, 150);
        idle();
        assertEquals(Arrays.asList("onMapActionDown", "onLongPress", "onMapActionUp"), notices);
        assertAt(150, 150, (SKScreenPoint) arguments.get("onLongPress")[0]);
    }

    @Test
    public void twoFingersTurnAndPinchTheMap() {
        SKMapSurfaceView view = showMap();
        // North up and zoom 14 give a known start, so the turn can be read as the map angle.
        view.rotateTheMapToNorth();
        view.setZoom(14);
        frame(view);
        notices.clear();
        // The coordinate 100 px right of the centre is tracked to show the direction of the turn.
        SKCoordinate right = view.pointToCoordinate(new SKScreenPoint(WIDTH / 2 + 100, HEIGHT / 2));
        long down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 140, 400);
        // The fingers start 100 px either side of the centre at 0 degrees, the same as
        // fingers(view, down, 0, 100), so the loop's first move is a pure turn.
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {140, 400, 340, 400});
        // the fingers, 200 px apart, turn clockwise around the centre 10 degrees a step ...
        for (int step = 1; step <= 4; step++) {
            fingers(view, down, 10 * step, 100);
        }
        // the first 15 degrees only start the gesture, then each step turns the map
        assertEquals(2, countOf("onRotateMap"));
        // A clockwise turn on screen, where y points down, shows as a negative map angle.
        assertEquals(-20, view.getMapAngle(), 0.01);
        // the map turned clockwise with the fingers
        assertAt(WIDTH / 2 + 100 * (float) Math.cos(Math.toRadians(20)), HEIGHT / 2 + 100 * (float) Math.sin(Math.toRadians(20)),
                view.coordinateToPoint(right));
        // ... then move apart to twice the distance: the map scales up by 2, one zoom level
        fingers(view, down, 40, 150);
        fingers(view, down, 40, 200);
        touch(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {240, 300, 240, 500});
        touch(view, down, 500, MotionEvent.ACTION_UP, 240, 300);
        idle();
        assertEquals(15, view.getZoomLevel(), 1e-4);
        // The fingers keep their 40 degree angle while spreading, so the angle stays at -20.
        assertEquals(-20, view.getMapAngle(), 0.01);
        assertEquals(2, countOf("onRotateMap"));
        assertEquals(2, countOf("onActionZoom"));
    }

    @Test
    public void thePointUnderAPinchStaysUnderTheFingers() {
        SKMapSurfaceView view = showMap();
        view.setZoom(14);
        frame(view);
        SKCoordinate under = view.pointToCoordinate(new SKScreenPoint(100, 200));
        long down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 100, 140);
        // The fingers are 120 px apart around their midpoint (100, 200).
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {100, 140, 100, 260});
        touch(view, down, MotionEvent.ACTION_MOVE, new float[] {100, 140, 100, 260});
        // The gap doubles to 240 px around the same midpoint, so the zoom rises one level while
        // the midpoint keeps its coordinate.
        touch(view, down, MotionEvent.ACTION_MOVE, new float[] {100, 80, 100, 320});
        frame(view);
        assertEquals(15, view.getZoomLevel(), 1e-4);
        assertAt(100, 200, view.coordinateToPoint(under));
    }

    @Test
    public void aSecondFingerPutDownAgainStartsThePinchAfresh() {
        SKMapSurfaceView view = showMap();
        view.setZoom(14);
        frame(view);
        long down = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 240, 300);
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | second, new float[] {240, 300, 240, 500});
        touch(view, down, MotionEvent.ACTION_MOVE, new float[] {240, 300, 240, 500});
        // Lifting the second finger ends the first pinch, which measured a 200 px gap.
        touch(view, down, MotionEvent.ACTION_POINTER_UP | second, new float[] {240, 300, 240, 500});
        // Set down again 400 px apart, the fingers start a new pinch measured from 400 px;
        // compared with the old 200 px the zoom would have risen to 15, but it stays at 14.
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | second, new float[] {240, 300, 240, 700});
        touch(view, down, MotionEvent.ACTION_MOVE, new float[] {240, 300, 240, 700});
        frame(view);
        assertEquals(14, view.getZoomLevel(), 1e-4);
    }

    @Test
    public void eachDragStartsARegionChange() {
        SKMapSurfaceView view = showMap();
        // Two separate drags with no frame in between must each start their own region change.
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            touch(view, down, 0, MotionEvent.ACTION_DOWN, 100, 300);
            touch(view, down, 20, MotionEvent.ACTION_MOVE, 200, 300);
            touch(view, down, 40, MotionEvent.ACTION_UP, 200, 300);
        }
        assertEquals(2, countOf("onMapRegionChangeStarted"));
    }

    /** Both fingers on a line through the view centre at the given angle and distance from it; then a frame. */
    private static void fingers(SKMapSurfaceView view, long down, double degrees, double radius) {
        // The fingers are mirrored about the view centre, so their midpoint stays fixed and their
        // gap is twice the radius; for example 0 degrees at radius 100 gives (140, 400) and (340,
        // 400).
        float dx = (float) (radius * Math.cos(Math.toRadians(degrees)));
        float dy = (float) (radius * Math.sin(Math.toRadians(degrees)));
        touch(view, down, MotionEvent.ACTION_MOVE, new float[] {WIDTH / 2 - dx, HEIGHT / 2 - dy, WIDTH / 2 + dx, HEIGHT / 2 + dy});
        frame(view);
    }

    private int countOf(String notice) {
        // Counts the matching entries in notices, whose callback names can repeat.
        int count = 0;
        for (String n : notices) {
            count += n.equals(notice) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aTapOnNothingIsASingleTap() {
        SKMapSurfaceView view = showMap();
        tap(view, 200, 300);
        assertEquals(Arrays.asList("onMapActionDown", "onSingleTap"), notices);
        // The single tap carries the screen point that was tapped.
        assertAt(200, 300, (SKScreenPoint) arguments.get("onSingleTap")[0]);
    }

    @Test
    public void aTapOnTheCurrentPositionAndEachFrameReachTheListener() {
        SKMapSurfaceView view = showMap();
        // The current position is placed at screen point (200, 300), so the tap 10 px away selects
        // it instead of giving a single tap.
        view.setPositionAsCurrent(view.pointToCoordinate(new SKScreenPoint(200, 300)), 0, false);
        tap(view, 210, 300);
        assertEquals(Arrays.asList("onMapActionDown", "onCurrentPositionSelected"), notices);

        view.setZoom(12);
        frame(view);
        // The second argument of onDebugInfo carries the zoom that the frame drew.
        assertEquals(12f, (Float) arguments.get("onDebugInfo")[1], 1e-6);
    }

    @Test
    public void zoomIsSetAnimatedAndConvertedToScale() {
        SKMapSurfaceView view = showMap();
        view.centerMapOnPosition(new SKCoordinate(-0.12, 51.5));
        view.setZoom(10);
        assertEquals(10, view.getZoomLevel(), 1e-6);
        // Zoom and scale convert to each other: the scale read back matches zoomToScale, and
        // scaleToZoom of it returns the level.
        assertEquals(view.zoomToScale(10), view.getScale(), 1e-3);
        assertEquals(10, view.scaleToZoom(view.getScale()), 1e-4);
        // The smooth setter has reached its target by the next line, so the zoom is checked
        // straight away.
        view.setZoomSmooth(12, 300);
        assertEquals(12, view.getZoomLevel(), 1e-6);

        // zooming in keeps the centre, zooming out too
        SKCoordinate centre = view.getMapCenter();
        view.animateToZoomLevel(14.5f);
        assertEquals(14.5, view.getZoomLevel(), 1e-5);
        assertAt(centre, view.getMapCenter());
        view.animateToZoomLevel(11);
        assertEquals(11, view.getZoomLevel(), 1e-5);
        assertAt(centre, view.getMapCenter());

        // zooming in at a point keeps that point where it is
        SKCoordinate under = view.pointToCoordinate(new SKScreenPoint(400, 100));
        // zoomInAt adds 1.5 levels, the same step as a double tap: 11 becomes 12.5.
        view.zoomInAt(new SKScreenPoint(400, 100));
        assertEquals(12.5, view.getZoomLevel(), 1e-5);
        assertAt(400, 100, view.coordinateToPoint(under));
    }

    @Test
    public void theMapIsCentredDraggedAndGivenARegion() {
        SKMapSurfaceView view = showMap();
        view.setZoom(14);
        view.centerMapOnPosition(new SKCoordinate(-74.0, 40.7));
        assertAt(new SKCoordinate(-74.0, 40.7), view.getMapCenter());
        // The smooth move has already reached its target when the next line reads it.
        view.centerMapOnPositionSmooth(new SKCoordinate(-73.9, 40.8), 200);
        assertAt(new SKCoordinate(-73.9, 40.8), view.getMapCenter());

        // a drag moves the map with the pixels at the next frame
        SKCoordinate centre = view.getMapCenter();
        // drag() takes screen pixels and is applied at the next frame; here the old centre moves
        // to (190, 430).
        view.drag(-50, 30);
        frame(view);
        assertAt(WIDTH / 2 - 50, HEIGHT / 2 + 30, view.coordinateToPoint(centre));

        // Without animation the region applies at once; with animation, below, it is read after a
        // frame.
        view.changeMapVisibleRegion(new SKCoordinateRegion(new SKCoordinate(151.2, -33.87), 9), false);
        assertAt(new SKCoordinate(151.2, -33.87), view.getMapCenter());
        assertEquals(9, view.getZoomLevel(), 1e-6);
        view.changeMapVisibleRegion(new SKCoordinateRegion(new SKCoordinate(18.42, -33.92), 11), true);
        frame(view);
        assertAt(new SKCoordinate(18.42, -33.92), view.getCurrentMapRegion().getCenter());
        assertEquals(11, view.getCurrentMapRegion().getZoomLevel(), 1e-6);
    }

    @Test
    public void theMapIsRotatedAndTurnedToItsHeading() {
        SKMapSurfaceView view = showMap();
        // Smooth rotation, north up and setMapHeading all end on their target angle by the next
        // read.
        view.rotateMapWithAngle(30);
        assertEquals(30, view.getMapAngle(), 1e-6);
        view.rotateMapWithAngleSmooth(75, 300);
        assertEquals(75, view.getMapAngle(), 1e-6);
        view.rotateTheMapToNorth();
        assertEquals(0, view.getMapAngle(), 1e-6);
        view.setMapHeading(120, false);
        assertEquals(120, view.getMapAngle(), 1e-6);
        view.rotateTheMapToNorthSmooth(300);
        assertEquals(0, view.getMapAngle(), 1e-6);
    }

    @Test
    public void aBoundingBoxIsFittedAndARegionGivesItsBox() {
        SKMapSurfaceView view = showMap();
        SKBoundingBox box = new SKBoundingBox(48.90, 2.25, 48.80, 2.42);
        SKCoordinate topLeft = new SKCoordinate(2.25, 48.90);
        SKCoordinate bottomRight = new SKCoordinate(2.42, 48.80);
        // Fitting runs on the GL thread, so each fit is followed by waitForGLThread before screen
        // points are read.
        view.fitBoundingBox(box, 0, 0);
        TestMaps.waitForGLThread(view);
        SKScreenPoint a = view.coordinateToPoint(topLeft);
        SKScreenPoint b = view.coordinateToPoint(bottomRight);
        // the box sits in the middle and fills the width
        assertEquals(WIDTH / 2, (a.getX() + b.getX()) / 2, 0.01);
        assertEquals(HEIGHT / 2, (a.getY() + b.getY()) / 2, 0.01);
        assertEquals(0, a.getX(), 0.01);
        assertEquals(WIDTH, b.getX(), 0.01);
        assertTrue(a.getY() > 0 && b.getY() < HEIGHT);
        // paddings leave room around it
        view.fitBoundingBox(box, 100, 100);
        TestMaps.waitForGLThread(view);
        // A horizontal padding of 100 leaves 50 px on each side, so the top-left corner moves to x
        // = 50.
        assertEquals(50, view.coordinateToPoint(topLeft).getX(), 0.01);

        // the box shown for the current region has the view's corners
        frame(view);
        SKBoundingBox shown = view.getBoundingBoxForRegion(view.getCurrentMapRegion());
        assertAt(0, 0, view.coordinateToPoint(new SKCoordinate(shown.getTopLeftLongitude(), shown.getTopLeftLatitude())));
        assertAt(WIDTH, HEIGHT, view.coordinateToPoint(new SKCoordinate(shown.getBottomRightLongitude(), shown.getBottomRightLatitude())));
    }

    @Test
    public void theHeadingPointsUpTheScreen() {
        SKMapSurfaceView view = showMap();
        view.centerMapOnPosition(new SKCoordinate(10, 0));
        view.setZoom(15);
        // A heading of 90 puts east at the top of the screen.
        view.setMapHeading(90, false);
        SKScreenPoint east = view.coordinateToPoint(new SKCoordinate(10.01, 0));
        assertEquals(WIDTH / 2, east.getX(), 0.01);
        assertTrue(east.getY() < HEIGHT / 2);
        SKCoordinate above = view.pointToCoordinate(new SKScreenPoint(WIDTH / 2, 0));
        // At the equator, the point straight above the centre lies due east, keeping latitude 0
        // while its longitude grows.
        assertEquals(0, above.getLatitude(), 1e-7);
        assertTrue(above.getLongitude() > 10);
    }

    @Test
    public void coordinatesConvertBetweenGpsMercatorAndScreen() {
        SKMapSurfaceView view = showMap();
        view.setZoom(13);
        // A rotated map checks that the conversions account for the angle as well as the zoom.
        view.rotateMapWithAngle(25);
        SKCoordinate centre = new SKCoordinate(139.69, 35.69);
        view.centerMapOnPosition(centre);
        assertAt(WIDTH / 2, HEIGHT / 2, view.coordinateToPoint(centre));
        SKCoordinate somewhere = new SKCoordinate(139.7, 35.68);
        SKScreenPoint point = view.coordinateToPoint(somewhere);
        assertAt(somewhere, view.pointToCoordinate(point));

        // Mercator is an intermediate frame: GPS to Mercator and back stays within 1e-9 degrees,
        // Mercator to screen matches coordinateToPoint, and screen back to Mercator is allowed 0.1
        // units.
        double[] mercator = view.gpsToMercator(somewhere.getLongitude(), somewhere.getLatitude());
        double[] gps = view.mercatorToGps(mercator[0], mercator[1]);
        assertEquals(somewhere.getLongitude(), gps[0], 1e-9);
        assertEquals(somewhere.getLatitude(), gps[1], 1e-9);
        double[] screen = view.mercatorToScreen(mercator[0], mercator[1]);
        assertEquals(point.getX(), screen[0], 0.01);
        assertEquals(point.getY(), screen[1], 0.01);
        double[] back = view.screenToMercator(point);
        assertEquals(mercator[0], back[0], 0.1);
        assertEquals(mercator[1], back[1], 0.1);

        // the centre of the device display, as a search result with its location
        android.view.Display display = holder.getContext().getSystemService(android.view.WindowManager.class).getDefaultDisplay();
        // The viewport centre uses the device display size, not the 480 by 800 surface, so the
        // expected coordinate is built from the display.
        SKCoordinate displayCentre = view.pointToCoordinate(new SKScreenPoint(display.getWidth() / 2, display.getHeight() / 2));
        assertAt(displayCentre, view.getViewportCenter().getLocation());
        // A null argument to either conversion gives null.
        assertNull(view.coordinateToPoint(null));
        assertNull(view.pointToCoordinate(null));
    }

    @Test
    public void animationsAreReportedAsAsked() {
        SKMapSurfaceView view = showMap();
        // With ONCE for zoom, only the first smooth zoom reports onMapRegionChangeEnded.
        view.setAnimationNotification(SKMapSurfaceView.SKAnimationType.ZOOM, SKMapSurfaceView.SKAnimationNotificationType.ONCE);
        view.setZoomSmooth(12, 200);
        assertEquals(Arrays.asList("onMapRegionChangeEnded"), notices);
        view.setZoomSmooth(13, 200);
        assertEquals("once", 1, notices.size());

        view.setAnimationNotification(SKMapSurfaceView.SKAnimationType.POSITION, SKMapSurfaceView.SKAnimationNotificationType.ALWAYS);
        // With ALWAYS for position, each smooth move adds a notice: 1 + 2 = 3.
        view.centerMapOnPositionSmooth(new SKCoordinate(10, 50), 100);
        view.centerMapOnPositionSmooth(new SKCoordinate(11, 50), 100);
        assertEquals(3, notices.size());
        view.centerMapOnPosition(new SKCoordinate(12, 50));
        assertEquals("a move without animation is no animation", 3, notices.size());
        view.setAnimationNotification(SKMapSurfaceView.SKAnimationType.POSITION, SKMapSurfaceView.SKAnimationNotificationType.DISABLED);
        view.centerMapOnPositionSmooth(new SKCoordinate(13, 50), 100);
        assertEquals(3, notices.size());
        // The last ended notice carries the region the map rests in.
        assertEquals(view.getCurrentMapRegion(), arguments.get("onMapRegionChangeEnded")[0]);
    }

    @Test
    public void anAnimationEndsWithTheRegionItEndedAt() {
        SKMapSurfaceView view = showMap();
        // A non-animated jump plus a frame gives a known start, so the following change is a real
        // animation.
        view.changeMapVisibleRegion(new SKCoordinateRegion(new SKCoordinate(12.57, 55.68), 8), false);
        frame(view);
        view.setAnimationNotification(SKMapSurfaceView.SKAnimationType.POSITION, SKMapSurfaceView.SKAnimationNotificationType.ONCE);
        view.setAnimationNotification(SKMapSurfaceView.SKAnimationType.ZOOM, SKMapSurfaceView.SKAnimationNotificationType.ONCE);
        view.changeMapVisibleRegion(new SKCoordinateRegion(new SKCoordinate(10.75, 59.91), 9.5f), true);
        // The notice arrives by the time changeMapVisibleRegion returns, and it names the target
        // centre and zoom.
        SKCoordinateRegion ended = (SKCoordinateRegion) arguments.get("onMapRegionChangeEnded")[0];
        assertAt(new SKCoordinate(10.75, 59.91), ended.getCenter());
        assertEquals(9.5, ended.getZoomLevel(), 1e-6);
    }

    /** The first attribution label of the holder, whose colours follow the map style. */
    private TextView attribution() {
        // Takes the first LinearLayout child of the holder and expects its first child to be the
        // TextView whose colour follows the style.
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof LinearLayout) {
                return (TextView) ((LinearLayout) holder.getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("no attributions");
    }

    private static SKMapViewStyle style(String name) {
        // For "night" this is the folder "nightstyle/" under the resources path, with the file
        // "nightstyle.json".
        String resources = TestMaps.initialise().getMapResourcesPath();
        return new SKMapViewStyle(resources + name + "style/", name + "style.json");
    }

    @Test
    public void settingsReachTheMap() {
        SKMapSurfaceView view = showMap();
        SKMapSettings settings = view.getMapSettings();
        // the compass: shown at a position, a tap there selects it (and is reported as a single tap too)
        settings.setCompassPosition(new SKScreenPoint(20, 30));
        settings.setCompassShown(true);
        tap(view, WIDTH - 20, 30);
        // A compass tap is reported both as compass selected and as a single tap, in that order.
        assertEquals(Arrays.asList("onMapActionDown", "onCompassSelected", "onSingleTap"), notices);
        // no position keeps the last one
        settings.setCompassPosition(null);
        notices.clear();
        tap(view, WIDTH - 20, 30);
        assertTrue(notices.contains("onCompassSelected"));
        // hidden, it is a plain tap
        settings.setCompassShown(false);
        notices.clear();
        tap(view, WIDTH - 20, 30);
        assertEquals(Arrays.asList("onMapActionDown", "onSingleTap"), notices);

        SKMapInternationalizationSettings languages = new SKMapInternationalizationSettings();
        languages.setPrimaryLanguage(SKMapInternationalizationSettings.MAP_LANGUAGE_FR);
        notices.clear();
        // Applying language settings is answered at once, with 0 as the first argument.
        settings.setMapInternationalizationSettings(languages);
        assertEquals(Arrays.asList("onInternationalisationCalled"), notices);
        assertEquals(0, arguments.get("onInternationalisationCalled")[0]);

        // following the position centres the map on it
        view.centerMapOnPosition(new SKCoordinate(0, 0));
        view.setPositionAsCurrent(new SKCoordinate(4.9, 52.37), 0, false);
        // Switching to POSITION following centres the map on the current position without waiting
        // for a frame.
        settings.setFollowerMode(SKMapSettings.SKMapFollowerMode.POSITION);
        assertAt(new SKCoordinate(4.9, 52.37), view.getMapCenter());
        settings.setFollowerMode(SKMapSettings.SKMapFollowerMode.NONE);

        // what the engine takes without answering
        settings.setShowBicycleLanes(true);
        settings.setOneWayArrows(false);
        settings.setCityPoisShown(false);
        settings.setHouseNumbersShown(false);
        settings.setMapDisplayMode(SKMapSettings.SKMapDisplayMode.MODE_3D);
        settings.setCurrentPositionShown(false);
        settings.setStreetNamePopupsShown(false);
        settings.setOrientationIndicatorType(SKMapSurfaceView.SKOrientationIndicatorType.CUSTOM_IMAGE);
    }

    @Test
    public void gestureSettingsStayWithTheViewAndLeaveTheMapAsItIs() {
        SKMapSurfaceView view = showMap();
        view.setZoom(12);
        view.centerMapOnPosition(new SKCoordinate(30, 60));
        frame(view);
        // With zooming and panning off, programmatic zoom, smooth zoom, zoom at a point and drag
        // are all ignored as well, not only gestures.
        view.getMapSettings().setMapZoomingEnabled(false);
        view.getMapSettings().setMapPanningEnabled(false);
        view.setZoom(15);
        view.setZoomSmooth(15, 100);
        view.zoomInAt(new SKScreenPoint(10, 10));
        view.drag(100, 100);
        frame(view);
        assertEquals(12, view.getZoomLevel(), 1e-6);
        assertAt(new SKCoordinate(30, 60), view.getMapCenter());
        // a setting that only draws leaves the map too
        view.getMapSettings().setFrameRate(10);
        assertEquals(12, view.getZoomLevel(), 1e-6);

        view.getMapSettings().setMapZoomingEnabled(true);
        view.getMapSettings().setMapPanningEnabled(true);
        view.setZoom(15);
        view.drag(100, 100);
        frame(view);
        assertEquals(15, view.getZoomLevel(), 1e-6);
        // Re-enabled, the drag of 100, 100 puts the old centre at (340, 500).
        assertAt(WIDTH / 2 + 100, HEIGHT / 2 + 100, view.coordinateToPoint(new SKCoordinate(30, 60)));
    }

    @Test
    public void settingsAreReadFromAJsonFile() throws Exception {
        SKMapSurfaceView view = showMap();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.json");
        // i18n first: the keys after it are read too, and an unknown one is skipped
        Files.write(file.toPath(), ("{\"i18n\": {\"primaryLang\": \"de\", \"fallbackLang\": \"EN\", \"firstLabel\": 2, \"secondaryLabel\": 0,"
                + " \"combinedLabels\": 2, \"translitBackup\": 1, \"other\": 3},"
                + " \"frameRate\": 30, \"apiVersion\": \"1.0\", \"styleName\": \"night\", \"bicycleLanes\": 1, \"onewayArrows\": 0, \"pois\": 1}").getBytes("UTF-8"));
        view.applySettingsFromFile(file.getPath());
        SKMapSettings settings = view.getMapSettings();
        // styleName selects a style whose folder and file come from style(name), and switching to
        // it changes the attribution colour.
        assertEquals(style("night").getResourceFolderPath(), settings.getMapStyle().getResourceFolderPath());
        assertEquals("nightstyle.json", settings.getMapStyle().getStyleFileName());
        assertEquals(0xCC9f9f9f, attribution().getCurrentTextColor());
        assertTrue(settings.isShowBicycleLanes());
        assertFalse(settings.isOneWayArrows());
        // pois 1 shows city and important POIs and hides generated ones.
        assertTrue(settings.isCityPoisShown() && settings.isImportantPoisShown() && !settings.isGeneratedPoisShown());
        SKMapInternationalizationSettings languages = settings.getMapInternationalizationSettings();
        assertEquals(SKMapInternationalizationSettings.MAP_LANGUAGE_DE, languages.getPrimaryLanguage());
        assertEquals(SKMapInternationalizationSettings.MAP_LANGUAGE_EN, languages.getFallbackLanguage());
        assertEquals(SKMapInternationalizationSettings.MAP_LANGUAGE_OPTION_TRANSLIT, languages.getFirstLabelOption());
        assertEquals(SKMapInternationalizationSettings.MAP_LANGUAGE_OPTION_NONE, languages.getSecondLabelOption());
        assertTrue(languages.isShowBothLabels() && languages.isBackupTranslit());
        assertTrue(notices.contains("onInternationalisationCalled"));

        // unknown languages and other label values leave the defaults; other poi levels the poi settings;
        // without a listener nobody is told
        view.setMapSurfaceListener(null);
        // pois 7 leaves the POI settings from the first file, while the unknown language falls
        // back to LOCAL and combinedLabels 1 and translitBackup 2 turn both options off.
        Files.write(file.toPath(), ("{\"pois\": 7, \"i18n\": {\"primaryLang\": \"xx\", \"combinedLabels\": 1, \"translitBackup\": 2}}").getBytes("UTF-8"));
        view.applySettingsFromFile(file.getPath());
        languages = settings.getMapInternationalizationSettings();
        assertEquals(SKMapInternationalizationSettings.MAP_LANGUAGE_LOCAL, languages.getPrimaryLanguage());
        assertFalse(languages.isShowBothLabels() || languages.isBackupTranslit());
        assertTrue(settings.isCityPoisShown() && settings.isImportantPoisShown() && !settings.isGeneratedPoisShown());

        // a file that cannot be read changes nothing
        view.applySettingsFromFile(new File(file.getParentFile(), "missing.json").getPath());
        assertTrue(settings.isShowBicycleLanes());
    }

    @Test
    public void stylesAreSetBeforeAndAfterTheSurfaceAndFastSwitched() {
        // Fast-switch styles go into the init settings before the holder is built, so they are
        // picked up with the surface.
        TestMaps.initialise().setFastSwitchMapStyles(Arrays.asList(style("night"), style("day")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder = new SKMapViewHolder(activity);
        activity.setContentView(holder);
        SKMapSurfaceView view = holder.getMapSurfaceView();
        view.setMapSurfaceListener(listener);
        // The default style gives the attribution a black text colour with partial alpha.
        assertEquals(0xCC000000, attribution().getCurrentTextColor());
        // before the surface exists the style waits for the first frame
        view.getMapSettings().setMapStyle(style("night"));
        // The attribution colour changes at once, while the style itself waits in pendingStyle
        // because there is no surface yet.
        assertEquals(0xCC9f9f9f, attribution().getCurrentTextColor());
        assertNotNull(view.mapRenderer.pendingStyle);
        view.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), WIDTH, HEIGHT);
        frame(view);
        // The first frame applies the pending style and clears it.
        assertNull(view.mapRenderer.pendingStyle);
        // afterwards it is switched on the GL thread
        view.getMapSettings().setMapStyle(style("day"));
        // With the surface live, the style goes straight to the GL thread and is never parked in
        // pendingStyle.
        TestMaps.waitForGLThread(view);
        assertNull(view.mapRenderer.pendingStyle);
        assertEquals(0xCC000000, attribution().getCurrentTextColor());

        // the init settings' fast-switch styles were parsed with the surface; one is loaded, used, released
        view.enableFastSwitchStyle(0);
        TestMaps.waitForGLThread(view);
        // While fast switching is on, keepStyleOnReset holds across enable and setFastSwitchStyle,
        // and disable clears it.
        assertTrue(view.mapRenderer.keepStyleOnReset);
        view.performFastSwitchToStyle("nightstyle.json");
        view.performFastSwitchToStyle("");
        view.setFastSwitchStyle(1);
        TestMaps.waitForGLThread(view);
        assertTrue(view.mapRenderer.keepStyleOnReset);
        view.disableFastSwitchStyle();
        TestMaps.waitForGLThread(view);
        assertFalse(view.mapRenderer.keepStyleOnReset);
        // Clears the list from the shared init settings so later tests build their surfaces
        // without it.
        TestMaps.initialise().setFastSwitchMapStyles(null);
    }

    @Test
    public void theCurrentPositionIsSetAndTheMapCentredOnIt() {
        SKMapSurfaceView view = showMap();
        view.setCCPIcon(SKMapSurfaceView.SKCCPArrowType.CCP_BLUE_DOT);
        view.centerMapOnPosition(new SKCoordinate(0, 0));
        view.setZoom(10);
        SKCoordinate position = new SKCoordinate(-122.42, 37.77);
        // The heading given here comes back on the position read below.
        view.setPositionAsCurrent(position, 90, false);
        SKPosition current = view.getCurrentGPSPosition(true);
        assertEquals(-122.42, current.getLongitude(), 1e-9);
        assertEquals(37.77, current.getLatitude(), 1e-9);
        assertEquals(90, current.getHeading(), 1e-9);

        // Centring on the current position keeps the zoom; the smooth variant also sets the zoom
        // it is given.
        view.centerMapOnCurrentPosition();
        assertAt(position, view.getMapCenter());
        assertEquals(10, view.getZoomLevel(), 1e-6);
        view.centerMapOnPosition(new SKCoordinate(0, 0));
        view.centerMapOnCurrentPositionSmooth(15, 300);
        assertAt(position, view.getMapCenter());
        assertEquals(15, view.getZoomLevel(), 1e-6);
    }

    @Test
    public void theFollowedPositionSitsOffTheCentreByTheNavigationPan() {
        SKMapSurfaceView view = showMap();
        view.getMapSettings().setFollowerMode(SKMapSettings.SKMapFollowerMode.POSITION);
        SKPosition position = new SKPosition(46.95, 7.44);
        // down by 0.3 of the half-height, right by 0.2 of the half-width
        SKNavigationManager.getInstance().setMapNavigationPan(-0.3f, 0.2f);
        view.reportNewGPSPosition(position);
        assertAt(WIDTH / 2 * 1.2f, HEIGHT / 2 * 1.3f, view.coordinateToPoint(position.getCoordinate()));
        SKNavigationManager.getInstance().setMapNavigationPan(0, 0);
        // With zero pan, the next fix puts the position back at the centre.
        view.reportNewGPSPosition(position);
        assertAt(WIDTH / 2, HEIGHT / 2, view.coordinateToPoint(position.getCoordinate()));
        // The follower mode and the pan are global, so both are reset here.
        view.getMapSettings().setFollowerMode(SKMapSettings.SKMapFollowerMode.NONE);
    }

    @Test
    public void theFollowerModesNamedAfterNorthHeadingAndHistoryFollowAndTurnTheMap() {
        SKMapSurfaceView view = showMap();
        SKMapSettings settings = view.getMapSettings();
        settings.setFollowerMode(SKMapSettings.SKMapFollowerMode.POSITION_PLUS_HEADING);
        // POSITION_PLUS_HEADING is only switched through; no assertion follows it.
        follow(view, 46.95, 7.44, 90);
        settings.setFollowerMode(SKMapSettings.SKMapFollowerMode.POSITION_PLUS_NORTH_UP);
        follow(view, 46.96, 7.45, 120);
        assertEquals(0, view.getMapAngle(), 1e-6);
        assertAt(new SKCoordinate(7.45, 46.96), view.getMapCenter());
        // NONE_WITH_HEADING turns the map to the course, 45, but leaves the centre on the previous
        // fix.
        settings.setFollowerMode(SKMapSettings.SKMapFollowerMode.NONE_WITH_HEADING);
        follow(view, 46.97, 7.46, 45);
        assertEquals(45, view.getMapAngle(), 1e-6);
        assertAt(new SKCoordinate(7.45, 46.96), view.getMapCenter());
        settings.setFollowerMode(SKMapSettings.SKMapFollowerMode.HISTORIC_POSITION);
        follow(view, 46.98, 7.47, 200);
        // HISTORIC_POSITION both centres on the fix and turns the map to its course, 200 degrees.
        assertEquals(200, view.getMapAngle(), 1e-6);
        assertAt(new SKCoordinate(7.47, 46.98), view.getMapCenter());
        settings.setFollowerMode(SKMapSettings.SKMapFollowerMode.NONE);
    }

    /** A fix at the given place, going the given course. */
    private static void follow(SKMapSurfaceView view, double latitude, double longitude, float course) {
        // The order here is latitude then longitude, unlike SKCoordinate, which takes longitude
        // first.
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setBearing(course);
        view.reportNewGPSPosition(new SKPosition(fix));
    }

    @Test
    public void aScreenshotIsTakenAtTheNextFrame() {
        SKMapSurfaceView view = showMap();
        // Resizing the surface to 40 by 30 sets the screenshot size.
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), 40, 30);
        view.requestScreenshot();
        // The request is served only by the next frame, so nothing is ready before it.
        assertNull(view.getScreenshot());
        frame(view);
        Bitmap screenshot = view.getScreenshot();
        assertEquals(40, screenshot.getWidth());
        assertEquals(30, screenshot.getHeight());
        // nothing was drawn by the host's GL
        assertEquals(0, screenshot.getPixel(20, 15));
        frame(view);
        // A later frame without a new request keeps the same Bitmap object.
        assertTrue("one screenshot per request", screenshot == view.getScreenshot());
    }

    @Test
    public void theMapIsRenderedOffScreenToAFile() {
        SKMapSurfaceView view = showMap();
        File around = new File(RuntimeEnvironment.getApplication().getFilesDir(), "around.bmp");
        // The call returns a positive request id, and the completion notice with that id arrives
        // before it returns.
        int id = view.renderMapLocationToFile(new SKCoordinate(13.4, 52.5), 0, 15, 64, 48, around.getPath());
        assertTrue(id > 0);
        assertEquals(Arrays.asList("onOffportRequestCompleted"), notices);
        assertEquals(id, arguments.get("onOffportRequestCompleted")[0]);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to check the written size.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(around.getPath(), size);
        assertEquals(64, size.outWidth);
        assertEquals(48, size.outHeight);

        File box = new File(RuntimeEnvironment.getApplication().getFilesDir(), "box.bmp");
        int second = view.renderMapBoundingBoxToFile(new SKBoundingBox(52.6, 13.3, 52.4, 13.5), 32, 20, box.getPath());
        // Each request gets its own id.
        assertFalse(second == id);
        assertEquals(second, arguments.get("onOffportRequestCompleted")[0]);
        BitmapFactory.decodeFile(box.getPath(), size);
        assertEquals(32, size.outWidth);
        assertEquals(20, size.outHeight);
    }

    @Test
    public void zoomIsHeldWithinTheLimitsAndTheDrawingOrderSetInTheSettings() {
        SKMapSurfaceView view = showMap();
        SKMapSettings settings = view.getMapSettings();
        // Every zoom path is clamped to 5..9: setZoom 15 becomes 9, animateToZoomLevel 2 becomes
        // 5, and a fitted box that needs more than 9 stops at 9.
        settings.setZoomLimits(5, 9);
        view.setZoom(15);
        assertEquals(9, view.getZoomLevel(), 1e-6);
        view.animateToZoomLevel(2);
        assertEquals(5, view.getZoomLevel(), 1e-6);
        view.fitBoundingBox(new SKBoundingBox(48.90, 2.25, 48.80, 2.42), 0, 0);
        TestMaps.waitForGLThread(view);
        assertEquals(9, view.getZoomLevel(), 1e-6);
        // Settings types are turned into the view's SKDrawingOrder values in the same order.
        settings.setDrawingOrder(Arrays.asList(SKMapSettings.SKDrawingOrderType.DRAWABLE_OBJECTS, SKMapSettings.SKDrawingOrderType.CUSTOM_POIS));
        assertEquals(Arrays.asList(SKMapSurfaceView.SKDrawingOrder.DRAWABLE_OBJECTS, SKMapSurfaceView.SKDrawingOrder.CUSTOM_POIS), view.getDrawingOrder());
        // no limits again for the other tests
        settings.setZoomLimits(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    @Test
    public void theCameraSettingsOwnSettersReachTheEngine() throws Exception {
        SKMapSurfaceView view = showMap();
        SKMaps maps = SKMaps.getInstance();
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera.log");
        // Renderer logging goes to the file; the finally block turns it off even if a setter
        // throws, so later tests do not log.
        maps.enableLogComponent(SKMaps.NGXComponent.MAP_RENDERER, true);
        maps.setLogOption(SKMaps.NGXLoggingOption.LOGGING_OPTION_FILE, true);
        maps.setNGXLogPath(log.getPath());
        try {
            view.getMapSettings().getCameraSettings().setTilt(35);
            view.getMapSettings().getCameraSettings().setDistance(200);
            // a new camera object is heard as well
            view.getMapSettings().setCameraSettings(new SK3DCameraSettings());
            view.getMapSettings().getCameraSettings().setCenter(0.5f);
        } finally {
            maps.setLogOption(SKMaps.NGXLoggingOption.LOGGING_OPTION_FILE, false);
            maps.enableLogComponent(SKMaps.NGXComponent.MAP_RENDERER, false);
        }
        List<String> camera = new ArrayList<String>();
        for (String line : Files.readAllLines(log.toPath())) {
            if (line.startsWith("5 setcamera")) {
                // Lines starting with "5 setcamera" are kept, and substring(11) drops exactly that
                // prefix, leaving the names listed in the order they were logged.
                camera.add(line.substring(11));
            }
        }
        // Three values are logged from the setters of the first camera object and three again
        // after the new object is set, so both objects reach the engine.
        assertEquals(Arrays.asList("rotationangle", "distance", "centerposition", "rotationangle", "distance", "centerposition"), camera);
    }

    @Test
    public void theDrawingOrderIsKept() {
        SKMapSurfaceView view = showMap();
        List<SKMapSurfaceView.SKDrawingOrder> order = Arrays.asList(SKMapSurfaceView.SKDrawingOrder.CUSTOM_POIS,
                SKMapSurfaceView.SKDrawingOrder.DRAWABLE_OBJECTS);
        view.setDrawingOrder(order);
        assertEquals(order, view.getDrawingOrder());
    }

    @Test
    public void aRequestForTheServerOfflineBringsTheNoConnectionNoticeAfterItsDelay() throws InterruptedException {
        SKMapSurfaceView view = showMap();
        // Notices may arrive off the test thread, so the count is an AtomicInteger and the test
        // waits with real sleeps.
        final AtomicInteger needed = new AtomicInteger();
        view.setMapSurfaceListener((SKMapSurfaceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SKMapSurfaceListener.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only onInternetConnectionNeeded is counted, one per request made while
                        // offline.
                        needed.addAndGet(method.getName().equals("onInternetConnectionNeeded") ? 1 : 0);
                        return null;
                    }
                }));
        // Each offline request should be reported only after this 1500 ms delay.
        SKMaps.getInstance().setOnlineConnectionNotificationDelay(1500);
        SKMaps.getInstance().setConnectivityMode(SKMaps.CONNECTIVITY_MODE_OFFLINE);
        // The version check, the metadata download and the tile download are three requests, and
        // each needs the server.
        SKVersioningManager.getInstance().checkNewVersion(3);
        SKVersioningManager.getInstance().downloadMetaData(3);
        SKTileManager.getInstance().getTilesInBoundingBox(13000000, 52500000, 13100000, 52400000, 3,
                SKTileManager.SKOperationType.ENUMERATE_AND_DOWNLOAD, 2, (byte) 0);
        Thread.sleep(200);
        // At 200 ms the delay has not run out, so no notice is due yet.
        assertEquals("not before the delay", 0, needed.get());
        // Polls every 100 ms, for up to 5 s, until all three notices have come.
        for (int i = 0; i < 50 && needed.get() < 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, needed.get());
        // Back online, a new request must add no notice during the following 600 ms.
        SKMaps.getInstance().setConnectivityMode(SKMaps.CONNECTIVITY_MODE_ONLINE);
        SKVersioningManager.getInstance().checkNewVersion(3);
        Thread.sleep(600);
        assertEquals("online: no notice", 3, needed.get());
    }
}
