package com.zentatec.ngx.cache;

import com.zentatec.ngx.util.SKLogging;

/**
 * Manages the map tiles cache.
 */
public final class SKTilesCacheManager {

    static {
        // The native library is loaded when the class is first loaded, before any of the native
        // methods below can be called.
        System.loadLibrary("ngnative");
    }

    /** The instance. */
    private static volatile SKTilesCacheManager instance = null;


    /**
     * Gets the single instance of SKTilesCacheManager.
     *
     * @return single instance of SKTilesCacheManager
     */
    public static SKTilesCacheManager getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check,
        // inside the lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (SKTilesCacheManager.class) {
                if (instance == null) {
                    instance = new SKTilesCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Instantiates a new tiles cache manager.
     */
    private SKTilesCacheManager() {
        // private constructor
    }

    /**
     * Sets the maximum size for the map tiles cache.
     *
     * @param cacheLimit
     * maximum size for the map tiles cache
     */
    public final void setCacheSizeLimit(final long cacheLimit) {
        // The boolean result of the native call is dropped, so callers cannot tell whether the
        // limit was applied.
        setcachelimit(cacheLimit);
    }

    /**
     * Gets the current cache size.
     *
     * @return the cache size
     */
    public final long getCacheSize() {
        return getcachesize();
    }

    /**
     * Deletes all cached map tiles that have been added before a specific time.
     *
     * @param timestamp
     * the time limit
     */
    public final void deleteMapCacheOlderThan(final long timestamp) {
        SKLogging.writeLog("SKTilesCacheManager", "Delete map cache older than  " + timestamp, SKLogging.LOG_DEBUG);
        deletecacheolderthan(timestamp);
    }

    /**
     * Deletes all the map tiles stored in the cache.
     */
    public final void deleteAllCache() {
        SKLogging.writeLog("SKTilesCacheManager", "Delete all cache", SKLogging.LOG_DEBUG);
        deleteallcache();
    }

    /**
     * Deletes the cache older than the given time.
     *
     * @param timestamp
     * the timestamp
     */
    private native void deletecacheolderthan(long timestamp);

    /**
     * Sets the cache limit.
     *
     * @param sizelimit
     * the sizelimit
     * @return true, if successful
     */
    private native boolean setcachelimit(long sizelimit);

    /**
     * Gets the cache size.
     *
     * @return the cache size
     */
    private native long getcachesize();

    /**
     * Deletes all cache.
     */
    private native void deleteallcache();

}
