package com.zentatec.ngx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zentatec.ngx.map.SKMapViewStyle;

import org.robolectric.RuntimeEnvironment;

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
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/ngx/";
        SKMapsInitSettings settings = new SKMapsInitSettings();
        settings.setMapResourcesPaths(path, new SKMapViewStyle(path + "daystyle/", "daystyle.json"));
        return settings;
    }

    /** Initialises the SDK once; later calls return the settings it was initialised with. */
    public static SKMapsInitSettings initialise() {
        SKMaps maps = SKMaps.getInstance();
        if (!maps.isSKMapsInitialized()) {
            if (maps.getApiKey() == null) {
                maps.setApiKey("key-of-this-test-run");
            }
            Application application = RuntimeEnvironment.getApplication();
            maps.initializeSKMaps(application, settings());
        }
        return maps.getMapInitSettings();
    }

    /** Runs what was posted to the main thread. */
    public static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
