/*
 * Checks that version calls throw SKMapsInitializationException before the maps library is
 * initialised. It then starts the library offline with version folder 7 present. The start-up
 * check must time out, while the local version still reads 7 from the folder.
 */
package com.zentatec.ngx.versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitSettings;
import com.zentatec.ngx.SKMapsInitializationException;
import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Before initialisation, and the version check at start-up offline; a class of its own for one start-up. */
@RunWith(RobolectricTestRunner.class)
public class SKVersioningStartupOfflineTest {

    @Test
    public void versionCallsNeedInitialisationAndOfflineStartupTimesOut() {
        SKVersioningManager versions = SKVersioningManager.getInstance();
        try {
            versions.checkNewVersion(3);
            fail("checked before initialisation");
        } catch (SKMapsInitializationException expected) {
        }
        try {
            versions.getLocalMapVersion();
            fail("read before initialisation");
        } catch (SKMapsInitializationException expected) {
        }

        SKMapsInitSettings settings = TestMaps.settings();
        settings.setConnectivityMode(SKMaps.CONNECTIVITY_MODE_OFFLINE);
        // Folder 7 is created before initialisation so the library starts with a local version to
        // find.
        new File(settings.getMapsPath(), "7").mkdirs();
        MapUpdates updates = new MapUpdates();
        // The listener is attached before initializeSKMaps, so the callback queued by the start-up
        // check reaches it.
        versions.setMapUpdateListener(updates);
        SKMaps.getInstance().setApiKey("key-of-this-test-run");
        SKMaps.getInstance().initializeSKMaps(RuntimeEnvironment.getApplication(), settings);
        TestMaps.idleMainLooper();
        // the version file cannot be fetched offline: no version is set at start-up
        assertEquals("timeout ", updates.calls.toString());
        // The timeout does not clear the local version, which is still read from folder 7.
        assertEquals(7, versions.getLocalMapVersion());
    }
}
