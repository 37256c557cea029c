/*
 * Starts the library with no version folder and no version server. It checks that the start-up
 * check calls the listener with nothing and that the local version stays 0.
 */
package com.zentatec.ngx.versioning;

import static org.junit.Assert.assertEquals;

import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version check at start-up with no map version anywhere; a class of its own for one start-up. */
@RunWith(RobolectricTestRunner.class)
public class SKVersioningStartupWithoutMapsTest {

    @Test
    public void startupWithoutMapsAndRemoteVersionsSetsNoVersion() {
        MapUpdates updates = new MapUpdates();
        SKVersioningManager.getInstance().setMapUpdateListener(updates);
        TestMaps.initialise();
        TestMaps.idleMainLooper();
        assertEquals("", updates.calls.toString());
        assertEquals(0, SKVersioningManager.getInstance().getLocalMapVersion());
        // the start-up request is over: a check now is an on-demand one
        SKVersioningManager.getInstance().checkNewVersion(3);
        TestMaps.idleMainLooper();
        assertEquals("none ", updates.calls.toString());
    }
}
