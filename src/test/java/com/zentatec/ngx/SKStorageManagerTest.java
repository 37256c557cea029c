/*
 * Adds a storage path holding a 100-byte tile and checks that its id drives change and removal.
 * While the path is registered, the engine's cache size includes that tile.
 */
package com.zentatec.ngx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.cache.SKTilesCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SKStorageManagerTest {

    @Test
    public void storagePathsAreKeptByTheirIds() throws IOException {
        TestMaps.initialise();
        File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card");
        File tile = new File(card, "cache/2/3/21");
        tile.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(tile);
        // Exactly 100 bytes, so the cache size change below is exact.
        out.write(new byte[100]);
        out.close();
        // Baseline taken before the path is added; the size must return to it after removal.
        long before = SKTilesCacheManager.getInstance().getCacheSize();

        SKStorageManager storage = new SKStorageManager();
        int id = storage.addStoragePath(card.getPath());
        // A second path, not created by this test, still gets its own id.
        int other = storage.addStoragePath(card.getPath() + "2");
        assertTrue(id > 0 && other != id);
        // the storage path's tile cache is the engine's too
        assertEquals(before + 100, SKTilesCacheManager.getInstance().getCacheSize());
        assertTrue(storage.changeStoragePath(id));
        assertTrue(storage.removeStoragePath(id));
        assertEquals(before, SKTilesCacheManager.getInstance().getCacheSize());
        // Removal unregisters the path but leaves its files on disk.
        assertTrue(tile.exists());

        // A removed id is refused by both calls, while the other id still works.
        assertFalse("removed", storage.removeStoragePath(id));
        assertFalse("removed", storage.changeStoragePath(id));
        assertTrue(storage.changeStoragePath(other));
    }
}
