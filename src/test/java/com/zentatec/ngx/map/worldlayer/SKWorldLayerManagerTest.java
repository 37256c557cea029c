/*
 * A single test drives the shared SKWorldLayerManager, bound to a new map view, through enabling,
 * adding, listing, downloading and removing world layers. Additions with a repeated name, or in
 * the roads case the outcome shown, leave the list unchanged. Download notices reach the listener
 * only after the main looper runs, and only for layers currently listed. Removing a layer's data
 * keeps it listed, while removing the layer itself drops it and stops further download notices.
 */
package com.zentatec.ngx.map.worldlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentatec.ngx.TestMaps;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKMapViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * World layers: added, removed, listed and downloaded through SKWorldLayerManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SKWorldLayerManagerTest {

    @Test
    public void layersAreKeptRemovedAndDownloadedForTheGivenBox() {
        TestMaps.initialise();
        final List<Object[]> downloads = new ArrayList<Object[]>();
        SKWorldLayerManager manager = SKWorldLayerManager.getInstance();
        manager.setMapView(new SKMapViewHolder(Robolectric.buildActivity(Activity.class).setup().get()).getMapSurfaceView());
        manager.setWorldLayerListener(new SKWorldLayerDownloadListener() {
            public void onWorldLayerDownloaded(String name, SKBoundingBox boundingBox, int minZoom, int maxZoom) {
                downloads.add(new Object[] {name, boundingBox, minZoom, maxZoom});
            }
        });
        manager.enableWorldLayer();
        manager.addWorldLayer(new SKWorldLayerSettings("relief", "tiles/relief/%d/%d/%d.png", 0, 1024, 0.5f, 0, 2, 12));
        // A second "relief" with a different template is not listed twice; only the name appears
        // once afterwards.
        manager.addWorldLayer(new SKWorldLayerSettings("relief", "tiles/other/%d/%d/%d.png", 1, 1024, 0.5f, 0, 2, 12));
        // "roads" does not appear in the list that follows, although its settings differ from the
        // first "relief" only in name and template.
        manager.addWorldLayer(new SKWorldLayerSettings("roads", "tiles/roads/%d/%d/%d.png", 0, 1024, 0.5f, 0, 2, 12));
        // the default order index is negative: such a layer is refused
        manager.addWorldLayer(new SKWorldLayerSettings("unordered", "tiles/unordered/%d/%d/%d.png"));
        manager.addWorldLayer(new SKWorldLayerSettings("labels", "tiles/labels/%d/%d/%d.png", 1, 1024, 0.5f, 0, 2, 12));
        // Accepted layers are listed in the order they were added.
        assertArrayEquals(new String[] {"relief", "labels"}, manager.getWorldLayerOnDisk());

        // The argument order is top-left latitude and longitude, then bottom-right, as the getter
        // asserts below confirm.
        SKBoundingBox box = new SKBoundingBox(52.6, 13.2, 52.4, 13.6);
        manager.downloadWorldLayer("relief", box, 3, 9);
        // "roads" was not accepted, so this request produces no notice, and the count later stays
        // at one.
        manager.downloadWorldLayer("roads", box, 3, 9);
        assertTrue("posted to the main thread", downloads.isEmpty());
        // Runs the posted callbacks; only then does the "relief" notice arrive with the requested
        // box and zooms 3 to 9.
        TestMaps.idleMainLooper();
        assertEquals(1, downloads.size());
        assertEquals("relief", downloads.get(0)[0]);
        SKBoundingBox downloaded = (SKBoundingBox) downloads.get(0)[1];
        assertEquals(52.6, downloaded.getTopLeftLatitude(), 1e-4);
        assertEquals(13.2, downloaded.getTopLeftLongitude(), 1e-4);
        assertEquals(52.4, downloaded.getBottomRightLatitude(), 1e-4);
        assertEquals(13.6, downloaded.getBottomRightLongitude(), 1e-4);
        assertEquals(3, downloads.get(0)[2]);
        assertEquals(9, downloads.get(0)[3]);

        // Takes an int array and a flag; the layer name stays listed afterwards.
        manager.removeWorldLayerData("relief", new int[] {0}, true);
        assertArrayEquals("the layer stays, only its tiles go", new String[] {"relief", "labels"}, manager.getWorldLayerOnDisk());
        manager.removeWorldLayer("relief", true);
        // An unknown name changes nothing and does not throw.
        manager.removeWorldLayer("unknown", true);
        assertArrayEquals(new String[] {"labels"}, manager.getWorldLayerOnDisk());
        // Once removed, "relief" no longer yields a download notice, so the count stays at one.
        manager.downloadWorldLayer("relief", box, 3, 9);
        TestMaps.idleMainLooper();
        assertEquals(1, downloads.size());
        manager.disableWorldLayer();
    }
}
