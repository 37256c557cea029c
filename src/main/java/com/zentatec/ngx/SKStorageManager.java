package com.zentatec.ngx;

import com.zentatec.ngx.util.SKLogging;

public final class SKStorageManager {

    static {
        // The native library is loaded when the class is first loaded, before any of the native
        // methods below can be called.
        System.loadLibrary("ngnative");
    }

    /**
     * Adds a new path for storage.
     *
     * @param storagePath
     * the new path for storage
     * @return storage identifier for the new added storage path
     */
    public final int addStoragePath(final String storagePath) {
        // The returned id is the handle later passed to removeStoragePath and changeStoragePath.
        final int storageId = addmapstorage(storagePath);
        SKLogging.writeLog("SKStorageManager", " The id for new storage is = " + storageId, SKLogging.LOG_DEBUG);
        return storageId;
    }

    /**
     * Removes a storage path.
     *
     * @param storageID
     * the storage identifier given when added
     * @return true, if operation successful, false otherwise
     */
    public final boolean removeStoragePath(final int storageID) {
        // The id must be one returned earlier by addStoragePath.
        final boolean operationResult = deletemapstorage(storageID);
        SKLogging.writeLog("SKStorageManager", "Storage delete operation = " + operationResult, SKLogging.LOG_DEBUG);
        return operationResult;
    }

    /**
     * Changes the default storage path.
     *
     * @param newStorageID
     * the new storage identifier
     * @return true, if operation successful, false otherwise
     */
    public final boolean changeStoragePath(final int newStorageID) {
        final boolean operationResult = changedefaultstorage(newStorageID);
        SKLogging.writeLog("SKStorageManager", "Storage change operation = " + operationResult, SKLogging.LOG_DEBUG);
        return operationResult;
    }

    /**
     * Adds the map storage.
     *
     * @param storagePath
     * the storage path
     * @return the storage id
     */
    private native int addmapstorage(String storagePath);

    /**
     * Deletes the map storage.
     *
     * @param storageID
     * the storage id
     * @return true, if successful
     */
    private native boolean deletemapstorage(int storageID);

    /**
     * Changes the default storage.
     *
     * @param newStorageID
     * the new storage id
     * @return true, if successful
     */
    private native boolean changedefaultstorage(int newStorageID);

}
