/*
 * Starts the library with version folder 7 already present and checks that, once the main looper
 * is idled, the start-up check reports it through onMapVersionSet.
 */
package com.zentatec.ngx.versioning;

import static org.junit.Assert.assertEquals;

import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The version check at start-up with a map version in the maps folder; a class of its own for one start-up. */
@RunWith(RobolectricTestRunner.class)
public class SKVersioningStartupTest {

    @Test
    public void startupSetsTheLocalMapVersion() {
        // The folder and the listener must be in place before TestMaps.initialise, which queues
        // the start-up callback.
        new File(TestMaps.settings().getMapsPath(), "7").mkdirs();
        MapUpdates updates = new MapUpdates();
        SKVersioningManager.getInstance().setMapUpdateListener(updates);
        TestMaps.initialise();
        assertEquals("posted to the main thread", "", updates.calls.toString());
        TestMaps.idleMainLooper();
        // no version server: no newer version than the local one
        assertEquals("set 7 ", updates.calls.toString());
    }
}
