/*
 * Exercises the versioning manager against the initialised test maps folder, from which every test
 * starts with all numbered version folders removed. Each test then creates version folders itself
 * and checks what the manager reports. Listener callbacks are queued on the main looper, so a test
 * expects nothing before idling the looper and the recorded words after.
 */
package com.zentatec.ngx.versioning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.TestMaps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SKVersioningManagerTest {

    private File maps;

    /** Initialised with no map version in the maps folder. */
    @Before
    public void initialise() {
        maps = new File(TestMaps.initialise().getMapsPath());
        // Only all-digit folder names count as map versions, so only those are removed and other
        // entries in the folder stay.
        for (File version : maps.listFiles()) {
            if (version.getName().matches("[0-9]+")) {
                deleteTree(version);
            }
        }
        SKMaps.getInstance().setConnectivityMode(SKMaps.CONNECTIVITY_MODE_ONLINE);
    }

    /**
     * Deletes children before their parent, because File.delete does not remove a folder that
     * still holds files.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    @Test
    public void checkOnDemandFindsNoNewVersionOnlineAndTimesOutOffline() {
        MapUpdates updates = new MapUpdates();
        SKVersioningManager versions = SKVersioningManager.getInstance();
        versions.setMapUpdateListener(updates);
        versions.checkNewVersion(3);
        assertEquals("posted to the main thread", "", updates.calls.toString());
        // Running the queued tasks delivers the answer, which online with no server is "none".
        TestMaps.idleMainLooper();
        assertEquals("none ", updates.calls.toString());

        // Offline the version file cannot be fetched, so the same check ends in "timeout",
        // appended after the earlier "none".
        SKMaps.getInstance().setConnectivityMode(SKMaps.CONNECTIVITY_MODE_OFFLINE);
        versions.checkNewVersion(3);
        TestMaps.idleMainLooper();
        assertEquals("none timeout ", updates.calls.toString());
    }

    @Test
    public void switchingVersionKeepsItAndDeletesTheOthers() {
        new File(maps, "3/roads").mkdirs();
        new File(maps, "5").mkdirs();
        SKVersioningManager versions = SKVersioningManager.getInstance();
        assertEquals("the highest held", 5, versions.getLocalMapVersion());

        // Switching to a held version returns true and deletes every other numbered folder. That
        // leaves 3 as both the local version and the only entry in the array, with its roads
        // subfolder kept.
        assertTrue(versions.updateMapsVersion(3));
        assertEquals(3, versions.getLocalMapVersion());
        assertArrayEquals(new int[] {3}, versions.getLocalMapVersionArray());
        assertFalse(new File(maps, "5").exists());
        assertTrue(new File(maps, "3/roads").isDirectory());

        // a version the maps folder does not hold cannot be had without a server
        assertFalse(versions.updateMapsVersion(9));
        // The failed switch to 9 leaves the current version and its folder untouched.
        assertEquals(3, versions.getLocalMapVersion());
        assertTrue(new File(maps, "3").isDirectory());
    }

    @Test
    public void versionQueriesAnswerFromTheMapsFolder() {
        SKVersioningManager versions = SKVersioningManager.getInstance();
        assertEquals(0, versions.getLocalMapVersion());
        new File(maps, "21").mkdirs();
        new File(maps, "20").mkdirs();
        // The folder named 22.zip is not all digits, so it is not counted: the highest version is
        // 21, and the array lists 20 then 21 in ascending order.
        new File(maps, "22.zip").mkdirs();
        assertEquals(21, versions.getLocalMapVersion());
        assertArrayEquals(new int[] {20, 21}, versions.getLocalMapVersionArray());
        // no version server
        assertEquals(0, versions.getRemoteMapVersionArray().length);
        assertNull(versions.getSKVersionInformation(21));
    }

    @Test
    public void metadataDownloadFailsWithNoServer() {
        final StringBuilder results = new StringBuilder();
        SKVersioningManager versions = SKVersioningManager.getInstance();
        versions.setMetaDataListener(new SKMetaDataListener() {
            public void onMetaDataDownloadFinished(int result) {
                results.append(result);
            }
        });
        // The call returns false with no server, yet the listener still gets the result -1, queued
        // on the main looper like the update callbacks.
        assertFalse(versions.downloadMetaData(21));
        assertEquals("", results.toString());
        TestMaps.idleMainLooper();
        assertEquals("-1", results.toString());
        assertEquals(-1, versions.getMetaDataStatus(21));
    }
}
