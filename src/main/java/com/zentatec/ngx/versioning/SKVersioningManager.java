package com.zentatec.ngx.versioning;

import android.os.Handler;
import android.os.Looper;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitializationException;
import com.zentatec.ngx.util.SKLogging;

/**
 * The class {@link SKVersioningManager} is used to manage the different versions of the maps. 
 * You can use {@link SKVersioningManager} in order to be notified when a new map version is available and also to download a new map version.
 * 
 * To be able to request {@link SKVersioningManager} one must use {@link #getInstance()}.
 */
public final class SKVersioningManager {
    
    static {
        // The native library must be loaded before any native method below runs, including the one
        // called from the constructor.
        System.loadLibrary("ngnative");
    }
    
    /**
     * Instance of the versioning manager.
     */
    private static volatile SKVersioningManager instance = null;
    
    /**
     * Map update listener.
     */
    private SKMapUpdateListener mapUpdateListener;
    
    /**
     * Meta data listener.
     */
    private SKMetaDataListener metaDataListener;
    
    /**
     * Handler used for new version callback and meta data callback.
     */
    private Handler handler;
    
    /**
     * States if the initial map version request was done or not.
     */
    private boolean startupRequest = true;
    
    /**
     * Gets the single instance of SKVersioningManager.
     * 
     * @return single instance of SKVersioningManager.
     */
    public static SKVersioningManager getInstance() {
        // Double-checked locking: the outer test skips the lock once created, the inner test stops
        // two threads both constructing.
        if (instance == null) {
            synchronized (SKVersioningManager.class) {
                if (instance == null) {
                    instance = new SKVersioningManager();
                }
            }
        }
        
        return instance;
    }
    
    /**
     * Creates an instance of {@link SKVersioningManager}
     */
    private SKVersioningManager() {
        // Registers this class and the two private callback method names with native code;
        // renaming either method breaks the native upcalls.
        setversioncallbacks("com/zentatec/ngx/versioning/SKVersioningManager", "newversioncallback", "metadatacallback");
        // Listener callbacks are posted to the main looper, so listeners always run on the UI
        // thread whatever thread native code calls from.
        handler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Update maps to the user defined version and deletes the other local versions.
     * @param version
     *            the version to be used
     * @return true, if the new version is set
     */
    public final boolean updateMapsVersion(int version) {
        
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        
        // The switch happens before cleanup; the current version is read afterwards, so the
        // version just set is the one kept.
        boolean result = updatetoversion(version);
        
        // clean the old versions from local
        
        int[] localVersions = getlocalmapversionlist();
        // A null list from native code skips cleanup instead of failing; the switch result is
        // still returned.
        if (localVersions != null) {
            int currentVersion = getlocalmapversion();
            for (int localVersion : localVersions) {
                // Every local version except the current one is deleted, even if the switch
                // failed, in which case the old current version survives.
                if (localVersion == currentVersion) {
                    SKLogging.writeLog("SKVersionManager", "@deleteLocalMapVersions -  Current map version " + currentVersion, SKLogging.LOG_DEBUG);
                } else {
                    SKLogging.writeLog("SKVersionManager", "@deleteLocalMapVersions -  Call delete for version " + localVersion, SKLogging.LOG_DEBUG);
                    deletemapversion(localVersion);
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the current version of the map.
     * 
     * @return the current map version.
     */
    public final int getLocalMapVersion() {
        
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        return getlocalmapversion();
    }
    
    /**
     * Returns an array which contains the versions of all local maps.
     * 
     * @return an integer array containing all the local map versions.
     */
    public final int[] getLocalMapVersionArray() {
        
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        return getlocalmapversionlist();
    }
    
    /**
     * Returns an array which contains the versions of all the remote maps.
     * 
     * @return an array containing all the remote map versions.
     */
    public final SKVersionInformation[] getRemoteMapVersionArray() {
        
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        return getremotemapversionlist();
    }
    
    /**
     * Request a version file from a remote server given a specific version number.
     * 
     * @param version
     *            version number of the map for which the request will be done
     */
    public final void checkNewVersion(int version) {
        
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        
        // Marks this as a user request so the callback reports results through the non-startup
        // branch, not the automatic startup logic.
        startupRequest = false;
        updatemapversion(version);
    }
    
    /**
     * Downloads the meta-data from a remote location for the user defined version.
     * 
     * @param version
     *            version number of the map for which the download will be done
     * @return true, if the download process has started successfully; false otherwise.
     */
    public final boolean downloadMetaData(int version) {
        
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        return downloadmetadata(version);
    }
    
    /**
     * Returns the metatdata status for a user defined version.
     * 
     * @param version
     *            version number of the map for which the metatdata status will be returned
     * @return the meta-data status reported by the native library
     */
    public final int getMetaDataStatus(int version) {
        
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        return metadatastatus(version);
    }
    
    /**
     * Sets the meta data listener.
     * 
     * @param metaDataListener
     *            the new meta data listener
     */
    public final void setMetaDataListener(SKMetaDataListener metaDataListener) {
        this.metaDataListener = metaDataListener;
    }
    
    /**
     * Sets the map update listener.
     * 
     * @param mapUpdateListener
     *            the new map update listener
     */
    public final void setMapUpdateListener(SKMapUpdateListener mapUpdateListener) {
        SKLogging.writeLog("SKVersionManager", "setMapUpdateListener - " + mapUpdateListener, 3);
        this.mapUpdateListener = mapUpdateListener;
    }
    
    /**
     * Returns a {@link SKVersionInformation} of a specific map version by its number.
     * @param versionNumber
     *            the version number for which the information will be returned
     * @return {@link SKVersionInformation} instance containing all the information related to this version
     */
    public final SKVersionInformation getSKVersionInformation(int versionNumber) {
        
        // Returns null both when the remote list is unavailable and when no entry has the
        // requested number.
        if (!SKMaps.getInstance().isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        SKVersionInformation[] remoteVersionsList = getremotemapversionlist();
        if (remoteVersionsList != null) {
            for (SKVersionInformation remoteVersion : remoteVersionsList) {
                if (remoteVersion.getVersionNumber() == versionNumber) {
                    return remoteVersion;
                }
            }
        }
        return null;
    }
    
    /**
     * Called from native code when the version file update status changes.
     * Status values: 0 success, 1 in process, -1 nothing to update, -2 timeout.
     */
    private void newversioncallback() {
        
        // Recreates the handler defensively since this may run on a native thread; the constructor
        // normally sets it already.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        
        int status = updatemapversionstatus();
        SKLogging.writeLog("SKVersionManager", " newversioncallback updatemapversionstatus=" + status, SKLogging.LOG_DEBUG);
        if (status == 0) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = 0  success ", SKLogging.LOG_DEBUG);
        } else if (status == 1) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = 1 in process", SKLogging.LOG_DEBUG);
        } else if (status == -1) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = -1 nothing to update", SKLogging.LOG_DEBUG);
        } else if (status == -2) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = -2 timeout ", SKLogging.LOG_DEBUG);
        }
        
        // The startup branch can select a map version on its own; later requests only notify the
        // listener.
        if (startupRequest) {
            SKLogging.writeLog("SKVersionManager", "Request done at  startup ", SKLogging.LOG_DEBUG);
            if (status == -2) {
                if (mapUpdateListener != null) {
                    SKLogging.writeLog("SKVersionManager", " Timeout for downloading the version file ", SKLogging.LOG_DEBUG);
                    /** post the callback on the main thread */
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (mapUpdateListener != null) {
                                mapUpdateListener.onVersionFileDownloadTimeout();
                            }
                        }
                    });
                } else {
                    SKLogging.writeLog("SKVersionManager", "No SKMapUpdateListener was set !!! ", SKLogging.LOG_WARNING);
                }
            } else if ((status == 0) || (status == -1)) {
                
                boolean mapVersionSet = false;
                // A local version of 0 is treated as no map installed, so the first remote entry
                // is applied automatically.
                int currentVersion = getlocalmapversion();
                SKLogging.writeLog("SKVersionManager", "Current version is " + currentVersion, SKLogging.LOG_DEBUG);
                
                if (currentVersion == 0) {
                    SKLogging.writeLog("SKVersionManager", "Current maps version is 0 => must update it to the last remote maps version", SKLogging.LOG_DEBUG);
                    SKVersionInformation[] remoteVersions = getremotemapversionlist();
                    if ((remoteVersions != null) && (remoteVersions.length > 0)) {
                        // The first element is taken as the latest remote version; this relies on
                        // native code returning the list in that order.
                        mapVersionSet = updatetoversion(remoteVersions[0].getVersionNumber());
                        SKLogging.writeLog("SKVersionManager", " Map was updated to remote version  = " + remoteVersions[0].getVersionNumber()
                                + " mapVersionSet=" + mapVersionSet, SKLogging.LOG_DEBUG);
                    }
                } else {
                    mapVersionSet = true;
                    SKLogging.writeLog("SKVersionManager", " Map has a version  = " + currentVersion + " mapVersionSet =true", SKLogging.LOG_DEBUG);
                }
                
                SKLogging.writeLog("SKVersionManager", "mapVersionSet = " + mapVersionSet + ", mapUpdateListener = " + mapUpdateListener, 3);
                
                if (mapVersionSet) {
                    if (mapUpdateListener != null) {
                        /** post the callback on the main thread */
                        handler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                if (mapUpdateListener != null) {
                                    // The version is read again when the posted task runs, so it
                                    // reflects the state at delivery, not at posting.
                                    mapUpdateListener.onMapVersionSet(getlocalmapversion());
                                } else {
                                    SKLogging.writeLog("SKVersionManager", "No SKMapUpdateListener was set !!! ", SKLogging.LOG_WARNING);
                                }
                            }
                        });
                    }
                }
                
                // Fetched again after a possible switch above, so a new version is reported only
                // if it still differs from the local one.
                SKVersionInformation[] latestVersions = getremotemapversionlist();
                if ((latestVersions != null) && (latestVersions.length > 0)) {
                    final int newVersion = latestVersions[0].getVersionNumber();
                    if (newVersion != getlocalmapversion()) {
                        SKLogging.writeLog("SKVersionManager", "A new map version was detected " + newVersion + " " + mapUpdateListener, SKLogging.LOG_DEBUG);
                        if (mapUpdateListener != null) {
                            /** post the callback on the main thread */
                            handler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    if (mapUpdateListener != null) {
                                        mapUpdateListener.onNewVersionDetected(newVersion);
                                    }
                                }
                            });
                        } else {
                            SKLogging.writeLog("SKVersionManager", "No SKMapUpdateListener was set !!! ", SKLogging.LOG_WARNING);
                        }
                    }
                }
            }
            
            // Cleared whatever the status, so status 1 (in process) at startup also ends startup
            // handling and later callbacks take the other branch.
            startupRequest = false;
        } else {
            SKLogging.writeLog("SKVersionManager", "Request was NOT done at startup ", SKLogging.LOG_DEBUG);
            // Unlike startup, success here reports the first remote version as new even when it
            // equals the local version.
            if (status == 0) {
                /* notify if we have a new map version */
                final SKVersionInformation[] latestVersions = getremotemapversionlist();
                if ((latestVersions != null) && (latestVersions.length > 0)) {
                    final int newVersion = latestVersions[0].getVersionNumber();
                    SKLogging.writeLog("SKVersionManager", "A new map version was detected " + newVersion, SKLogging.LOG_DEBUG);
                    if (mapUpdateListener != null) {
                        /** post the callback on the main thread */
                        handler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                if (mapUpdateListener != null) {
                                    mapUpdateListener.onNewVersionDetected(newVersion);
                                }
                            }
                        });
                    } else {
                        SKLogging.writeLog("SKVersionManager", "No SKMapUpdateListener was set !!! ", SKLogging.LOG_WARNING);
                    }
                } else {
                    // An empty or null remote list after success is reported as no new version
                    // rather than as an error.
                    SKLogging.writeLog("SKVersionManager", " No version detected  could not get remote versions ", SKLogging.LOG_DEBUG);
                    if (mapUpdateListener != null) {
                        /** post the callback on the main thread */
                        handler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                if (mapUpdateListener != null) {
                                    mapUpdateListener.onNoNewVersionDetected();
                                }
                            }
                        });
                    } else {
                        SKLogging.writeLog("SKVersionManager", "No SKMapUpdateListener was set !!! ", SKLogging.LOG_WARNING);
                    }
                }
            } else if (status == -2) {
                if (mapUpdateListener != null) {
                    SKLogging.writeLog("SKVersionManager", " Timeout for downloading the version file ", SKLogging.LOG_DEBUG);
                    /** post the callback on the main thread */
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (mapUpdateListener != null) {
                                mapUpdateListener.onVersionFileDownloadTimeout();
                            } else {
                                SKLogging.writeLog("SKVersionManager", "No SKMapUpdateListener was set !!! ", SKLogging.LOG_WARNING);
                            }
                        }
                    });
                }
            } else if (status == -1) {
                // Status 1 (in process) falls through every branch here and produces no listener
                // call.
                if (mapUpdateListener != null) {
                    SKLogging.writeLog("SKVersionManager", " No version detected  status = -1 ", SKLogging.LOG_DEBUG);
                    /** post the callback on the main thread */
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (mapUpdateListener != null) {
                                mapUpdateListener.onNoNewVersionDetected();
                            } else {
                                SKLogging.writeLog("SKVersionManager", "No SKMapUpdateListener was set !!! ", SKLogging.LOG_WARNING);
                            }
                        }
                    });
                }
            }
        }
    }
    
    /**
     * Called from native code when the meta-data download reports a result.
     * 
     * @param status
     *            the meta-data download result forwarded to the listener
     */
    private void metadatacallback(final int status) {
        
        // The status is final so the posted Runnable can capture it and deliver it unchanged on
        // the main thread.
        SKLogging.writeLog("SKVersionManager", "Meta data callback " + status, SKLogging.LOG_DEBUG);
        
        if (metaDataListener != null) {
            
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            
            /** post the callback on the main thread */
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    // The listener is checked again at run time because it may be replaced or
                    // cleared between posting and running.
                    if (metaDataListener != null) {
                        metaDataListener.onMetaDataDownloadFinished(status);
                    }
                }
            });
        } else {
            SKLogging.writeLog("SKVersionManager", "No SKMetaDataListener was set !!! ", SKLogging.LOG_WARNING);
        }
    }
    
    /**
     * These native methods take and return raw values; status codes and version numbers are
     * interpreted only by the Java code above.
     */
    private native int setversioncallbacks(String className, String newVersionCallback, String dataCallback);
    private native boolean downloadmetadata(int version);
    private native int metadatastatus(int version);
    private native int updatemapversionstatus();
    private native int getlocalmapversion();
    private native boolean updatemapversion(int version);
    private native int getrenderermapversion();
    private native SKVersionInformation[] getremotemapversionlist();
    private native int[] getlocalmapversionlist();
    private native void deletemapversion(int versionToDelete);
    private native boolean updatetoversion(int versionToUpdate);
}
