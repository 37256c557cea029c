package com.zentatec.ngx.versioning;

/**
 * 
 * The Interface {@link SKMetaDataListener} defines the interface that has to be implemented
 * in order to be notified about the meta-data download status.
 *
 */
public interface SKMetaDataListener {

    /**
     * Called when the meta-data download reports its result.
     * @param result the result reported by the native meta-data download
     */
    public void onMetaDataDownloadFinished(int result);
}
