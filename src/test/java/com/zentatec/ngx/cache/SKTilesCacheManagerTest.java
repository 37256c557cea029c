/*
 * Checks that the tiles cache manager measures and deletes only the files under the maps path's
 * cache folder, by age and all at once, while other map files stay.
 */
package com.zentatec.ngx.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SKTilesCacheManagerTest {

    /**
     * Creates the parent folders, writes size zero bytes and backdates the file, so each file's
     * size and age are known to the assertions.
     */
    private static File write(File file, int size, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        file.setLastModified(lastModified);
        return file;
    }

    @Test
    public void cacheIsMeasuredAndDeletedOnDisk() throws IOException {
        File maps = new File(TestMaps.initialise().getMapsPath());
        long now = System.currentTimeMillis();
        // The old tile is an hour old and the recent one new; the third file lies outside the
        // cache folder.
        File old = write(new File(maps, "cache/2/12/100"), 1000, now - 3600000);
        File recent = write(new File(maps, "cache/1/12/100"), 200, now);
        File map = write(new File(maps, "7/roads"), 50, now - 3600000);
        SKTilesCacheManager cache = SKTilesCacheManager.getInstance();
        cache.setCacheSizeLimit(1 << 20);
        // 1000 + 200 bytes: the 50 bytes of 7/roads are not counted.
        assertEquals("the map data is no cache", 1200, cache.getCacheSize());

        // The cut-off is one minute ago, so the hour-old tile goes and the new one stays.
        cache.deleteMapCacheOlderThan(now - 60000);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertEquals(200, cache.getCacheSize());

        cache.deleteAllCache();
        assertFalse(recent.exists());
        assertEquals(0, cache.getCacheSize());
        assertTrue(map.exists());
    }
}
