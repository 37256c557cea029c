package com.zentatec.ngx.versioning;

/**
 * The Interface {@link SKMapUpdateListener} defines the interface that has to be implemented
 * in order to be notified about the state of the map version updates.
 * 
 */
public interface SKMapUpdateListener {

    /**
     * Reports the first remote version number when it differs from the local one at startup, or
     * whenever a later check succeeds.
     */
    public void onNewVersionDetected(int version);

    public void onMapVersionSet(int version);

    public void onVersionFileDownloadTimeout();

    public void onNoNewVersionDetected();
}
