package com.zentatec.ngx;

/**
 * Receives the notices of the downloads that the map engine makes by itself.
 */
public interface SKMapsDownloadListener {

    /**
     * Called while the engine is downloading.
     */
    void onDownloading();

    /**
     * Called when a download failed.
     */
    void onDownloadFailed();

    /**
     * Called when the engine has finished downloading.
     */
    void onDownloadFinished();
}
