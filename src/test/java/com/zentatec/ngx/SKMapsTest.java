/*
 * Exercises an initialised SDK through TestMaps: settings kept by the engine, finalisation and
 * reinitialisation, file logging per component, and the engine's download callback. The cardTile
 * helper creates an empty tile file under a card folder and asks the tile manager for it, so a
 * non-null result shows the card is a registered storage path. All tests share the SKMaps
 * singleton, and each begins with TestMaps.initialise.
 */
package com.zentatec.ngx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.tile.SKTileContent;
import com.zentatec.ngx.tile.SKTileManager;
import com.zentatec.ngx.versioning.SKVersioningManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKMapsTest {

    /**
     * Storage folder inside the app's files directory. The test tile lives at cache/2/3/21 under
     * it.
     */
    private static final File CARD = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card");

    /** A road tile that the storage path CARD holds. */
    private static SKTileContent cardTile() throws Exception {
        // The file is created empty. mkdirs and createNewFile do nothing when it already exists,
        // so the helper can be called repeatedly.
        new File(CARD, "cache/2/3/21").getParentFile().mkdirs();
        new File(CARD, "cache/2/3/21").createNewFile();
        // Null means no registered storage path holds the tile, which the tests use to see that
        // CARD is not known.
        return SKTileManager.getInstance().getSpecificTile(SKTileManager.SKTileType.TILE_TYPE_ROAD, 21,
                SKTileManager.SKOperationType.ENUMERATE, 3, false);
    }

    @Test
    public void settingsAreKeptByTheEngine() throws Exception {
        TestMaps.initialise();
        SKMaps maps = SKMaps.getInstance();
        // the init settings' mode (online by default) reaches the engine
        assertEquals(SKMaps.CONNECTIVITY_MODE_ONLINE, maps.getConnectivityMode());
        maps.setConnectivityMode(SKMaps.CONNECTIVITY_MODE_OFFLINE);
        assertEquals(SKMaps.CONNECTIVITY_MODE_OFFLINE, maps.getConnectivityMode());
        maps.setConnectivityMode(SKMaps.CONNECTIVITY_MODE_ONLINE);
        assertEquals(SKMaps.CONNECTIVITY_MODE_ONLINE, maps.getConnectivityMode());

        SKProxySettings proxy = new SKProxySettings();
        proxy.setIp("localhost");
        proxy.setPort(3128);
        // setProxy reports true for localhost:3128. The later calls, disabling the proxy and
        // setting the notification delay, have no checked outcome.
        assertTrue(maps.setProxy(proxy));
        maps.enableProxy(false);
        maps.setOnlineConnectionNotificationDelay(5000);
        assertEquals("2.5.1", maps.getSDKVersion());
        assertEquals(0, maps.getLatestNGXRevisionNumer());

        // A positive id means the card was added, so the tile is found right after.
        assertTrue(new SKStorageManager().addStoragePath(CARD.getPath()) > 0);
        assertNotNull(cardTile());
        // The first finalise after an init returns true; the second returns false below.
        assertTrue(maps.finalizeLibrary());
        // finalised, the engine serves no map until initialised again, and has forgotten its storages
        assertNull(cardTile());
        assertFalse("init has not run since", maps.finalizeLibrary());
        // Destroying and initialising again does not restore the storage, so the card would have
        // to be added anew.
        maps.destroySKMaps();
        assertFalse(maps.isSKMapsInitialized());
        TestMaps.initialise();
        assertNull(cardTile());
    }

    @Test
    public void requestsOfEnabledComponentsAreLoggedToTheFile() throws Exception {
        TestMaps.initialise();
        SKMaps maps = SKMaps.getInstance();
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ngx.log");
        maps.enableLogComponent(SKMaps.NGXComponent.MAP_ACCESS, true);
        maps.setLogOption(SKMaps.NGXLoggingOption.LOGGING_OPTION_FILE, true);
        maps.setNGXLogPath(log.getPath());
        // Each call below makes one request. The log lines hold a number and the request name in
        // lower case: the version check and the tile lookup appear, while the route count is
        // absent because routing was not enabled.
        SKVersioningManager.getInstance().checkNewVersion(3);
        cardTile();
        SKRouteManager.getInstance().getNumberOfRoutes();
        List<String> lines = Files.readAllLines(log.toPath());
        assertTrue(lines.containsAll(Arrays.asList("11 updatemapversion", "11 getspecifictile")));
        assertFalse("routing is not logged", lines.contains("2 getnumberofroutes"));
        // With file output off, a further lookup leaves the file unchanged line for line.
        maps.setLogOption(SKMaps.NGXLoggingOption.LOGGING_OPTION_FILE, false);
        cardTile();
        assertEquals(lines, Files.readAllLines(log.toPath()));
    }

    @Test
    public void engineDownloadNoticesReachTheListenerOnTheMainThread() throws Exception {
        TestMaps.initialise();
        final StringBuilder notices = new StringBuilder();
        // The listener only appends, so the order in the string is the order of delivery.
        SKMaps.getInstance().setDownloadListener(new SKMapsDownloadListener() {
            public void onDownloading() {
                notices.append("downloading ");
            }

            public void onDownloadFailed() {
                notices.append("failed ");
            }

            public void onDownloadFinished() {
                notices.append("finished ");
            }
        });
        // the engine calls back by name, from its own thread
        java.lang.reflect.Method callback = SKMaps.class.getDeclaredMethod("downloadcallback", boolean.class, boolean.class);
        callback.setAccessible(true);
        // The flag pair picks the notice, as the string below shows: (true, true) gives
        // downloading, (true, false) gives failed, and (false, false) gives finished.
        callback.invoke(SKMaps.getInstance(), true, true);
        callback.invoke(SKMaps.getInstance(), true, false);
        callback.invoke(SKMaps.getInstance(), false, false);
        // Nothing has arrived yet: the notices are posted to the main looper and run only when it
        // is idled.
        assertEquals("", notices.toString());
        TestMaps.idleMainLooper();
        assertEquals("downloading failed finished ", notices.toString());
    }
}
