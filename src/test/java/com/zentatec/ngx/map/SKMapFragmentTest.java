/*
 * Checks a map fragment added before the SDK is initialised, which shows an empty layout until
 * initialise is called after the SDK, and one added after, whose view is the map holder at once. A
 * proxy listener records the names of the callbacks it gets, and a tap on the compass area tells
 * whether the map still shows its compass after the activity pauses and resumes.
 */
package com.zentatec.ngx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zentatec.ngx.SKMapsInitializationException;
import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The map in a fragment, added before and after the SDK is initialised (so a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class SKMapFragmentTest {

    /**
     * Names of the listener methods called since the last clear, in call order.
     */
    private final List<String> notices = new ArrayList<String>();

    private final SKMapSurfaceListener listener = (SKMapSurfaceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {SKMapSurfaceListener.class}, new InvocationHandler() {
                // Returning null suits listener methods that return void or an object.
                public Object invoke(Object proxy, Method method, Object[] args) {
                    notices.add(method.getName());
                    return null;
                }
            });

    /**
     * Down and up 50 ms apart at one point make a tap; idling the main looper a second lets
     * delayed tap handling deliver the callback before the check.
     */
    private boolean tapSelectsTheCompass(SKMapSurfaceView view) {
        notices.clear();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 440, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 440, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return notices.contains("onCompassSelected");
    }

    @Test
    public void aFragmentShowsTheMapOnceTheSdkIsInitialisedAndPassesPauseAndResumeOn() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        SKMapFragment early = new SKMapFragment();
        early.setMapSurfaceListener(listener);
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, early).commitNow();
        ViewGroup layout = (ViewGroup) early.getView();
        assertEquals("an empty layout until the SDK is initialised", 0, layout.getChildCount());
        // Before the SDK is initialised, initialise throws rather than adding a map.
        try {
            early.initialise();
            fail();
        } catch (SKMapsInitializationException expected) {
        }

        TestMaps.initialise();
        // A second call adds no second holder: the layout keeps one child.
        early.initialise();
        early.initialise();
        assertEquals(1, layout.getChildCount());
        SKMapSurfaceView view = ((SKMapViewHolder) layout.getChildAt(0)).getMapSurfaceView();
        // The renderer callbacks are called by hand since no GL surface exists; the first recorded
        // notice must be onSurfaceCreated.
        view.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
        view.mapRenderer.onSurfaceChanged(TestMaps.gl(), 480, 800);
        assertEquals("onSurfaceCreated", notices.get(0));

        view.getMapSettings().setCompassPosition(new SKScreenPoint(40, 50));
        view.getMapSettings().setCompassShown(true);
        assertTrue(tapSelectsTheCompass(view));
        controller.pause();
        // While paused, the same tap no longer selects the compass.
        assertFalse("paused, the map hides its compass", tapSelectsTheCompass(view));
        controller.resume();
        // After resume the surface is created again by hand, and the compass answers taps again.
        view.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
        assertTrue(tapSelectsTheCompass(view));

        // added once the SDK is initialised, the fragment's view is the map
        SKMapFragment late = new SKMapFragment();
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, late).commitNow();
        // The listener is set after the commit but before onSurfaceCreated, and still gets that
        // callback first.
        late.setMapSurfaceListener(listener);
        notices.clear();
        SKMapSurfaceView lateView = ((SKMapViewHolder) late.getView()).getMapSurfaceView();
        lateView.mapRenderer.onSurfaceCreated(TestMaps.gl(), null);
        assertEquals("onSurfaceCreated", notices.get(0));
    }
}
