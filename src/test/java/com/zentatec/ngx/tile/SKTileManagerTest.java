/*
 * Exercises SKTileManager's tile lookups against files written directly into the cache folder
 * under the maps path. putTile places a tile's bytes where the manager looks for them; each test
 * then enumerates or checks a bounding box, reads one tile, measures how much of a circle's tiles
 * are cached, or delivers a download callback. With no tile server, downloads fetch nothing, so
 * the results depend only on what putTile wrote.
 */
package com.zentatec.ngx.tile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.tile.SKTileManager.SKOperationType;
import com.zentatec.ngx.tile.SKTileManager.SKTileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** Tiles at zoom z are the Mercator grid, id = row * 2^z + column, on disk as cache/<type>/<z>/<id>. */
@RunWith(RobolectricTestRunner.class)
public class SKTileManagerTest {

    /**
     * Creates the zoom folder when needed and returns the file so callers can compare paths.
     */
    private static File putTile(SKTileType type, int zoom, int id, byte[] content) throws IOException {
        File file = new File(TestMaps.initialise().getMapsPath(), "cache/" + type.getValue() + "/" + zoom + "/" + id);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    @Test
    public void tilesOfABoxAreEnumeratedAndCheckedOnDisk() throws IOException {
        // Tile 21 at zoom 3 is row 2, column 5: 2 · 8 + 5 = 21.
        putTile(SKTileType.TILE_TYPE_ROAD, 3, 21, new byte[] {1});
        SKTileManager tiles = SKTileManager.getInstance();
        // longitude 13..50, latitude 40..52.5 at zoom 3: columns 4-5, rows 2-3
        int roads = SKTileType.TILE_TYPE_ROAD.getValue();
        // Coordinates are millionths of a degree, top-left longitude and latitude first and then
        // bottom-right: 13000000 is 13°.
        List<String> box = tiles.getTilesInBoundingBox(13000000, 52500000, 50000000, 40000000, 3, SKOperationType.ENUMERATE, roads, (byte) 0);
        // Row-major from the top-left corner: row 2 gives 16 + 4 = 20 and 21, row 3 gives 28 and
        // 29.
        assertEquals(Arrays.asList("20", "21", "28", "29"), box);
        // EXIST keeps only the box's tiles present on disk for the requested type.
        assertEquals(Arrays.asList("21"), tiles.getTilesInBoundingBox(13000000, 52500000, 50000000, 40000000, 3, SKOperationType.EXIST, roads, (byte) 0));
        // The cache is split by type, so the road tile does not count for POI.
        assertEquals(0, tiles.getTilesInBoundingBox(13000000, 52500000, 50000000, 40000000, 3, SKOperationType.EXIST,
                SKTileType.TILE_TYPE_POI.getValue(), (byte) 0).size());
        // no tile server: downloading lists the box and fetches nothing
        assertEquals(box, tiles.getTilesInBoundingBox(13000000, 52500000, 50000000, 40000000, 3, SKOperationType.ENUMERATE_AND_DOWNLOAD, roads, (byte) 0));
        // NOT_EXIST is the complement of EXIST within the same box.
        assertEquals(Arrays.asList("20", "28", "29"),
                tiles.getTilesInBoundingBox(13000000, 52500000, 50000000, 40000000, 3, SKOperationType.NOT_EXIST, roads, (byte) 0));
    }

    @Test
    public void aTileHasWhatTheCacheHoldsForIt() throws IOException {
        File file = putTile(SKTileType.TILE_TYPE_SHAPE, 10, 12345, new byte[] {4, 5, 6});
        SKTileManager tiles = SKTileManager.getInstance();
        SKTileContent tile = tiles.getSpecificTile(SKTileType.TILE_TYPE_SHAPE, 12345, SKOperationType.ENUMERATE, 10, false);
        assertArrayEquals(new byte[] {4, 5, 6}, tile.getContent());
        // Compared as canonical paths, so two different spellings of the same file still match.
        assertEquals(file.getCanonicalPath(), new File(tile.getTilePath()).getCanonicalPath());
        // TILE_TYPE_ALL finds the tile even though it was stored under the shape type.
        assertTrue(Arrays.equals(new byte[] {4, 5, 6}, tiles.getSpecificTile(SKTileType.TILE_TYPE_ALL, 12345, SKOperationType.ENUMERATE, 10, false).getContent()));
        // No POI file exists and nothing can be downloaded, so the result is null rather than an
        // empty tile.
        assertNull(tiles.getSpecificTile(SKTileType.TILE_TYPE_POI, 12345, SKOperationType.ENUMERATE_AND_DOWNLOAD, 10, false));
        // The neighbouring id has no file.
        assertNull(tiles.getSpecificTile(SKTileType.TILE_TYPE_SHAPE, 12346, SKOperationType.ENUMERATE, 10, false));
    }

    @Test
    public void coverageIsTheShareOfTheCirclesTilesOnDisk() throws IOException {
        SKTileManager tiles = SKTileManager.getInstance();
        // on the border of columns 9 and 10 in row 5 at zoom 4: tiles 89 and 90
        assertEquals(0f, tiles.getExistingTilePercentage(46, 45, 4, 10000), 0f);
        putTile(SKTileType.TILE_TYPE_POI, 4, 90, new byte[] {1});
        // One of the two tiles is on disk: 0.5.
        assertEquals(0.5f, tiles.getExistingTilePercentage(46, 45, 4, 10000), 0f);
        putTile(SKTileType.TILE_TYPE_TEXT, 4, 89, new byte[] {1});
        // A tile of any type counts, so the text tile completes coverage at 1.
        assertEquals(1f, tiles.getExistingTilePercentage(46, 45, 4, 10000), 0f);
    }

    @Test
    public void textTileOfARoadTileIsKnownOnlyToMapData() {
        TestMaps.initialise();
        // Without map data there is no text tile for road tile 21, so the lookup gives null.
        assertNull(SKTileManager.getInstance().getTextTileForRoadTile(21, SKOperationType.ENUMERATE, 3));
    }

    @Test
    public void downloadedMapTilesReachTheTileListener() throws Exception {
        final StringBuilder downloaded = new StringBuilder();
        SKTileManager.getInstance().setTileAccessListener(new SKTileAccessListener() {
            public void onTileDownloaded(SKTileType tileType, int zoom, int id) {
                // Records type, zoom and id as one string so the whole delivery can be checked in
                // a single assertion.
                downloaded.append(tileType).append(' ').append(zoom).append(' ').append(id);
            }
        });
        // the engine calls the renderer back by name with the tile's column, row and zoom
        Class<?> renderer = Class.forName("com.zentatec.ngx.map.MapRenderer");
        Constructor<?> constructor = renderer.getDeclaredConstructor();
        constructor.setAccessible(true);
        Method callback = renderer.getDeclaredMethod("tileDownloadedCallback", int.class, int.class, int.class);
        callback.setAccessible(true);
        // Column 5, row 2, zoom 3 must arrive as tile id 2 · 8 + 5 = 21, reported under
        // TILE_TYPE_ALL.
        callback.invoke(constructor.newInstance(), 5, 2, 3);
        assertEquals("TILE_TYPE_ALL 3 21", downloaded.toString());
    }
}
