/*
 * Tests that a paused map view restores its centre, zoom, angle and compass once it is resumed and
 * given a new surface, even after another map has moved the engine. A proxy listener records the
 * name of every callback, and a synthetic tap probes whether the compass is active. The host's GL
 * surface is imitated by calling the renderer's create and change methods directly. Each test runs
 * the lifecycle in order: resume, surface, pause, then resume and surface again.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Pausing a map saves what it shows; the next surface brings it back. The saved state outlives the
 * view, so these tests have a class of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class SKMapViewCacheStateTest {

    /**
     * Names of listener callbacks in call order; each probe clears it, so get(0) is the first
     * callback after a fresh surface.
     */
    private final List<String> notices = new ArrayList<String>();

    /**
     * A dynamic proxy implements every SKMapSurfaceListener method by recording its name and
     * returning null.
     */
    private final SKMapSurfaceListener listener = (SKMapSurfaceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {SKMapSurfaceListener.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    notices.add(method.getName());
                    return null;
                }
            });

    private SKMapSurfaceView newMap() {
        TestMaps.initialise();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SKMapViewHolder holder = new SKMapViewHolder(activity);
        // Attaches the holder to the activity's window before the listener is set.
        activity.setContentView(holder);
        holder.getMapSurfaceView().setMapSurfaceListener(listener);
        return holder.getMapSurfaceView();
    }

    /** The host creates the view's surface. */
    private static void surface(SKMapSurfaceView view) {
        // Stands in for the GL host: the surface is first created, then sized to 480 x 800.
        view.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), 480, 800);
    }

    private boolean tapSelectsTheCompass(SKMapSurfaceView view) {
        notices.clear();
        long down = SystemClock.uptimeMillis();
        // x = 440 is 40 pixels from the right edge of the 480-wide surface, the x the tests pass
        // to setCompassPosition, and y = 50 matches directly.
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 440, 50, 0);
        view.dispatchTouchEvent(event);
        event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 440, 50, 0);
        view.dispatchTouchEvent(event);
        // Advancing the main looper by a second lets delayed gesture callbacks run, so onSingleTap
        // is recorded before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Every probe must register as a plain tap; only whether the compass was also selected
        // varies.
        assertTrue(notices.contains("onSingleTap"));
        return notices.contains("onCompassSelected");
    }

    @Test
    public void aPausedMapComesBackAsItWasWithItsNextSurface() {
        SKMapSurfaceView view = newMap();
        view.onResume();
        surface(view);
        // SKCoordinate takes longitude first, as the longitude assertion of -3.7 below shows.
        view.centerMapOnPosition(new SKCoordinate(-3.7, 40.42));
        view.setZoom(12);
        view.rotateMapWithAngle(20);
        view.getMapSettings().setCompassPosition(new SKScreenPoint(40, 50));
        view.getMapSettings().setCompassShown(true);
        assertTrue(tapSelectsTheCompass(view));

        view.onPause();
        // the compass is off while the map is paused
        assertFalse(tapSelectsTheCompass(view));
        // meanwhile another map moves the engine's view
        SKMapSurfaceView other = newMap();
        other.changeMapVisibleRegion(new SKCoordinateRegion(new SKCoordinate(100, -10), 5), false);
        other.rotateTheMapToNorth();

        view.onResume();
        notices.clear();
        surface(view);
        // Restoring completes with the surface, and the first callback after it is
        // onSurfaceCreated.
        assertEquals("onSurfaceCreated", notices.get(0));
        assertEquals(-3.7, view.getMapCenter().getLongitude(), 1e-9);
        assertEquals(40.42, view.getMapCenter().getLatitude(), 1e-9);
        assertEquals(12, view.getZoomLevel(), 1e-6);
        assertEquals(20, view.getMapAngle(), 1e-6);
        assertTrue(tapSelectsTheCompass(view));
    }

    @Test
    public void theCompassSetWhilePausedIsTheOneTheMapResumesWith() {
        SKMapSurfaceView view = newMap();
        view.onResume();
        surface(view);
        view.getMapSettings().setCompassPosition(new SKScreenPoint(40, 50));
        view.onPause();
        // Shown is changed while paused; the resumed compass must reflect this later setting, not
        // the one saved at pause.
        view.getMapSettings().setCompassShown(true);
        view.onResume();
        surface(view);
        assertTrue(tapSelectsTheCompass(view));
    }

    @Test
    public void aMapPausedBeforeItsSurfaceExistsKeepsWhatWasDoneWhileHidden() {
        SKMapSurfaceView view = newMap();
        // Zoom is set before any surface exists, and pause happens before one is ever created.
        view.setZoom(7);
        view.onPause();
        view.centerMapOnPosition(new SKCoordinate(24.94, 60.17));
        view.getMapSettings().setMapStyle(new SKMapViewStyle(TestMaps.initialise().getMapResourcesPath() + "daystyle/", "daystyle.json"));
        // A style set while hidden waits in pendingStyle rather than being applied at once.
        assertNotNull(view.mapRenderer.pendingStyle);
        view.onResume();
        notices.clear();
        surface(view);
        assertEquals("onSurfaceCreated", notices.get(0));
        assertEquals(24.94, view.getMapCenter().getLongitude(), 1e-9);
        assertEquals(60.17, view.getMapCenter().getLatitude(), 1e-9);
        assertEquals(7, view.getZoomLevel(), 1e-6);
        // Only drawing a frame consumes the pending style, after which the field is cleared.
        view.mapRenderer.onDrawFrame(TestMaps.gl());
        assertNull(view.mapRenderer.pendingStyle);
    }
}
