/*
 * Takes the SDK from its uninitialised state through each refused initialisation to a successful
 * one, all in one method so that the order holds. Before any init, the storage, tile, connectivity
 * and finalise calls all fail. Initialisation is then refused for a missing key, an empty maps
 * path, an empty style file name and an app without a label, and the SDK stays uninitialised each
 * time. Only after destroySKMaps does TestMaps.initialise succeed, and the resulting settings are
 * then checked.
 */
package com.zentatec.ngx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.zentatec.ngx.map.SKMapViewStyle;
import com.zentatec.ngx.tile.SKTileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The checks before initialisation; a class of its own, so that the SDK starts uninitialised. */
@RunWith(RobolectricTestRunner.class)
public class SKMapsInitialisationTest {

    @Test
    public void initialisationChecksKeyPathsAndAppNameBeforeItRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SKMaps maps = SKMaps.getInstance();
        // no map service before initialisation: a storage holding a tile is refused, the tile not read
        File tile = new File(app.getFilesDir(), "card/cache/2/3/21");
        tile.getParentFile().mkdirs();
        tile.createNewFile();
        // addStoragePath returns -1 while no map service runs, even though the folder holds the
        // tile that SKMapsTest finds once the SDK is initialised.
        assertEquals(-1, new SKStorageManager().addStoragePath(app.getFilesDir() + "/card"));
        assertNull(SKTileManager.getInstance().getSpecificTile(SKTileManager.SKTileType.TILE_TYPE_ROAD, 21,
                SKTileManager.SKOperationType.ENUMERATE, 3, false));
        try {
            maps.setConnectivityMode(SKMaps.CONNECTIVITY_MODE_OFFLINE);
            fail("connectivity set before initialisation");
        } catch (SKMapsInitializationException expected) {
        }
        // Returns false instead of throwing when init has not run.
        assertFalse(maps.finalizeLibrary());
        // the example's manifest carries no key
        try {
            maps.initializeSKMaps(app, TestMaps.settings());
            fail("initialised without a developer key");
        } catch (SKDeveloperKeyException expected) {
        }
        try {
            // An empty key is refused with the same exception as a missing one, and the SDK stays
            // uninitialised.
            maps.setApiKey("");
            fail("an empty key was taken");
        } catch (SKDeveloperKeyException expected) {
        }
        assertFalse(maps.isSKMapsInitialized());
        // behind the key check: a key of this test's own
        maps.setApiKey("key-of-this-test-run");
        assertEquals("key-of-this-test-run", maps.getApiKey());
        assertEquals("key-of-this-test-run", maps.getObfuscatedApiKey());
        // A second setApiKey throws nothing but is ignored, so the first key stays for the rest of
        // the run.
        maps.setApiKey("second-key");
        assertEquals("the key is set once", "key-of-this-test-run", maps.getApiKey());

        // Each failure case takes fresh settings from TestMaps and changes one value, so that
        // value alone causes the exception.
        SKMapsInitSettings noMapsPath = TestMaps.settings();
        noMapsPath.setMapsPath("");
        try {
            maps.initializeSKMaps(app, noMapsPath);
            fail("initialised without a maps path");
        } catch (SKMapsPathsNotInitializedException expected) {
        }
        SKMapsInitSettings noStyleFile = TestMaps.settings();
        // The folder stays under the resources path; only the empty file name makes this style
        // invalid.
        noStyleFile.setCurrentMapViewStyle(new SKMapViewStyle(noStyleFile.getMapResourcesPath() + "daystyle/", ""));
        try {
            maps.initializeSKMaps(app, noStyleFile);
            fail("initialised without a style file");
        } catch (SKMapsPathsNotInitializedException expected) {
        }
        assertFalse(maps.isSKMapsInitialized());

        // Wraps the application so that its ApplicationInfo has no label resource. The copy keeps
        // everything else, so only the missing app name can make initialisation fail.
        ContextWrapper noAppName = new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
                info.labelRes = 0;
                return info;
            }
        };
        try {
            maps.initializeSKMaps(noAppName, TestMaps.settings());
            fail("initialised without an app name");
        } catch (SKMapsInitializationException expected) {
        }

        // Resets the singleton before the successful initialisation.
        SKMaps.getInstance().destroySKMaps();
        TestMaps.initialise();
        assertTrue(maps.isSKMapsInitialized());
        // The app name checked here is what the context without a label could not provide.
        assertEquals("ngx example", maps.getMapInitSettings().getAppName());
        assertEquals("1.0", maps.getMapInitSettings().getAppVersion());
        // The user id is only checked for containing a semicolon.
        assertTrue(maps.getUserId().contains(";"));
        // an unset preinstalled maps path gets its default under the resources
        assertEquals(new File(maps.getMapInitSettings().getMapResourcesPath(), "PreinstalledMaps"),
                new File(maps.getMapInitSettings().getPreinstalledMapsPath()));
    }
}
