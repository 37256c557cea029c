package com.zentatec.ngx;

/**
 * An interface to be implemented in order to be notified about prepare map texture status
 */
public interface SKPrepareMapTextureListener {
    /**
     * Called when the preparation on map textures is finished and indicates if textures were successfully prepared.
     *
     * @param success true for successfully unpacking textures or if already installed, false
     * if unable to unpack them
     */
    void onMapTexturesPrepared(boolean success);

}
