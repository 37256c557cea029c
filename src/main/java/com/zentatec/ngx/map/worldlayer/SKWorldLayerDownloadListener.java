package com.zentatec.ngx.map.worldlayer;

import com.zentatec.ngx.map.SKBoundingBox;

/**
 * {@hide}
 * <p/>
 * Callback for when a @defwgroup worldlayer is downloading.
 */
public interface SKWorldLayerDownloadListener {

    /**
     * Called when a world layer for a given SKBoundingBox was completed.
     *
     * @param name        The name of the layer
     * @param boundingBox The SKBoundingBox that has been completely downloaded
     * @param minZoom     The minimum zoom level which has been downloaded
     * @param maxZoom     The maximum zoom level which has been downloaded
     */
    void onWorldLayerDownloaded(String name, SKBoundingBox boundingBox, int minZoom, int maxZoom);
}
