/*
 * Starts the SDK for the Robolectric tests the way an app does, and gives the tests helpers for
 * its threads. initialise must run before a map view is built: it sets a key only when none is set
 * yet, then initialises once with the resources under the app's files directory. idleMainLooper
 * and waitForGLThread let a test wait for work posted to the main and GL threads, and gl hands
 * renderer callbacks a GL10 without a real surface.
 */
package com.zentatec.ngx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.zentatec.ngx.map.SKMapViewStyle;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the tests share: the SDK initialised as an app does it, behind the developer-key check
 * (each test run passes a key of its own through setApiKey, as an app without the manifest
 * meta-data would), and running the main thread's queue.
 */
public final class TestMaps {

    private TestMaps() {
    }

    /** The map resources folder of the tests, with the example's style. */
    public static SKMapsInitSettings settings() {
        // The path ends with a slash, so the style folder is simply appended to it.
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/ngx/";
        SKMapsInitSettings settings = new SKMapsInitSettings();
        settings.setMapResourcesPaths(path, new SKMapViewStyle(path + "daystyle/", "daystyle.json"));
        return settings;
    }

    /** Initialises the SDK once; later calls return the settings it was initialised with. */
    public static SKMapsInitSettings initialise() {
        SKMaps maps = SKMaps.getInstance();
        // A key set by an earlier call is kept, so the check sees the same key across the tests of
        // a run.
        if (!maps.isSKMapsInitialized()) {
            if (maps.getApiKey() == null) {
                maps.setApiKey("key-of-this-test-run");
            }
            Application application = RuntimeEnvironment.getApplication();
            maps.initializeSKMaps(application, settings());
        }
        // Returned also when the SDK was already initialised, so every caller gets the first
        // initialisation's settings, not fresh ones.
        return maps.getMapInitSettings();
    }

    /** Runs what was posted to the main thread. */
    public static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the view's GL thread has run what was queued to it before this call. */
    public static void waitForGLThread(GLSurfaceView view) {
        // The latch counts down only when the GL thread reaches this runnable, after the events
        // queued ahead of it; ten seconds without that fails the test.
        final CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the GL thread did not run");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's GL: under Robolectric nothing draws, so every call does nothing. */
    public static GL10 gl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Booleans answer false and ints 0 because a proxy may not return null for those
                // primitives; every other return type gets null.
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
            }
        });
    }
}
