package com.zentatec.ngx.versioning;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitializationException;
import com.zentatec.ngx.util.SKLogging;

/**
 * The versioning manager allows checking and switching between different map versions. Must be initialized once and
 * then used to get information about the map versions and set the map version if needed
 */
public final class SKVersioningManager {
    static {
        // Must run before any native method below is called, including setversioncallbacks in the
        // constructor.
        System.loadLibrary("ngnative");
    }

    private static volatile SKVersioningManager instance = null;

    private boolean startupRequest = true;

    private SKMetaDataListener metaDataListener;

    private SKMapUpdateListener mapUpdateListener;

    /**
     * Return an instance of this singleton manager
     */

    public static SKVersioningManager getInstance() {

        // Double-checked locking; the volatile field makes sure another thread never sees a partly
        // built instance.
        if (instance == null) {
            synchronized (SKVersioningManager.class) {
                if (instance == null) {
                    instance = new SKVersioningManager();
                }
            }
        }
        return instance;
    }

    private SKVersioningManager() {
        // Hands the native layer the JNI class path, for example
        // com/zentatec/ngx/versioning/SKVersioningManager, and the names of the two private
        // callbacks; renaming either method breaks the callbacks from native code.
        setversioncallbacks(SKVersioningManager.class.getCanonicalName().replace('.', '/'), "newversioncallback",
                "metadatacallback");

    }

    /**
     * Tries to update to the requested map version
     * 
     * @param wantedversion
     *            Version to which the application tries to update
     * @return true if the update succeeded, false otherwise
     */
    public final boolean updateMapsVersion(int wantedversion) {
        // Every native-backed method checks SKMaps initialization first and throws
        // SKMapsInitializationException otherwise, instead of calling into the native layer.
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            return updatetoversion(wantedversion);
        }
        throw new SKMapsInitializationException();
    }

    /**
     * Gets the local map version
     */
    public final int getLocalMapVersion() {
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            return getlocalmapversion();
        }
        throw new SKMapsInitializationException();
    }

    /**
     * Gets the current list of maps installed locally
     */
    public final int[] getLocalMapVersionArray() {
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            return getlocalmapversionlist();
        }
        throw new SKMapsInitializationException();
    }

    /**
     * Gets the current list of online updates available for maps
     */
    public final SKVersionInformation[] getRemoteMapVersionArray() {
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            return getremotemapversionlist();
        }
        throw new SKMapsInitializationException();
    }

    /**
     * Checks if a new version is available online. If it has found the version, the method of
     * {@link SKMapUpdateListener#onNewVersionDetected(int)} will get called with the newest version number.
     */

    public final void checkNewVersion(int version) {
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            // Set before the native request so the callback that answers it takes the non-startup
            // branch and reports through onNewVersionDetected, onNoNewVersionDetected or
            // onVersionFileDownloadTimeout.
            startupRequest = false;
            updatemapversion(version);
            return;
        }
        throw new SKMapsInitializationException();
    }

    /**
     * Downloads additional data associated to the specified version
     * 
     * @param version
     *            the version to download
     * @return true if the download operation could be started, false otherwise
     */
    public final boolean downloadMetaData(int version) {
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            return downloadmetadata(version);
        }
        throw new SKMapsInitializationException();
    }

    /**
     * Check the status of the associated data download
     * 
     * @param version
     *            the version to get the status for
     * @return the status of the download
     */
    public final int getMetaDataStatus(int version) {
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            return metadatastatus(version);
        }
        throw new SKMapsInitializationException();
    }

    /**
     * Sets the data listener
     */
    public final void setMetaDataListener(SKMetaDataListener listener) {
        // Null is accepted and simply stops metadatacallback from notifying anyone.
        this.metaDataListener = listener;
    }

    /**
     * Sets the map update listener for this manager
     * 
     * @param listener
     *            {@link SKMapUpdateListener} object implemented from the listener interface
     */
    public final void setMapUpdateListener(SKMapUpdateListener listener) {
        // A null listener throws NullPointerException here because of toString, so this method
        // cannot be used to clear the listener.
        SKLogging.writeLog("SKVersionManager", "setMapUpdateListener - " + listener.toString(), 3);
        mapUpdateListener = listener;
    }

    /**
     * Gets the version information associated with a version
     * 
     * @param version
     *            the version number to search for
     * @return a SKVersionInformation object for the requested version or null if no information is available
     */
    public final SKVersionInformation getSKVersionInformation(int version) {
        if (SKMaps.getInstance().isSKMapsInitialized()) {
            SKVersionInformation[] array;

            // Returns the first matching entry; a null remote list and a missing version both give
            // null.
            if ((array = getremotemapversionlist()) != null) {
                for (SKVersionInformation versionInformation : array) {
                    // Comparison is on the version number only, so duplicate numbers in the list
                    // resolve to the earliest one.
                    if (versionInformation.getVersionNumber() == version) {
                        return versionInformation;
                    }
                }
            }
            return null;
        }
        throw new SKMapsInitializationException();
    }

    // callback executed by native code when the version file check finished
    private void newversioncallback() {
        // The status is read from the native layer at callback time rather than passed in; 0
        // success, 1 in process, -1 nothing to update, -2 timeout, as the logs below spell out.
        int status = updatemapversionstatus();
        SKLogging.writeLog("SKVersionManager", " newversioncallback updatemapversionstatus=" + status, 0);
        if (status == 0) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = 0  success ", 0);
        } else if (status == 1) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = 1 in process", 0);
        } else if (status == -1) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = -1 nothing to update",
                    0);
        } else if (status == -2) {
            SKLogging.writeLog("SKVersionManager", "Version file update status = -2 timeout ", 0);
        }

        // Only the first callback after construction takes this branch unless checkNewVersion ran
        // first; statuses 0, -1 and -2 all end it, so status 1 (in process) keeps the startup
        // handling pending for a later callback.
        if (startupRequest) {
            SKLogging.writeLog("SKVersionManager", "Request done at  startup ", 0);
            if (status == 0 || status == -1 || status == -2) {
                boolean mapVersionSet = false;
                int currentVersion = getlocalmapversion();
                SKLogging.writeLog("SKVersionManager", "Current version is " + currentVersion, 0);
                // if current version is 0 than must update to last remote
                // must set update if last remote version <> getlocalmapversion()
                if (currentVersion == 0) {
                    SKLogging.writeLog("SKVersionManager",
                            "Current maps version is 0 => must update it to the last remote maps version",
                            0);
                    // get the last remote version
                    SKVersionInformation[] versionInformationArray = null;
                    if ((versionInformationArray = getremotemapversionlist()) != null
                            && versionInformationArray.length > 0) {
                        mapVersionSet = updatetoversion(versionInformationArray[0].getVersionNumber());
                        SKLogging.writeLog("SKVersionManager",
                                           " Map was updated to remote version  = "+ versionInformationArray[0].getVersionNumber()+" mapVersionSet="+mapVersionSet,0);
                    }

                } else {
                    mapVersionSet = true;
                    SKLogging.writeLog("SKVersionManager",
                                       " Map has a version  = "+ currentVersion+" mapVersionSet =true",0);
                }
                SKLogging.writeLog("SKVersionManager",
                                   "mapVersionSet = "+mapVersionSet+", mapUpdateListener = "+mapUpdateListener,3);
                // Reports the local version read after any switch, so a failed switch attempt
                // still reports whatever the native layer now holds only when mapVersionSet is
                // true.
                if (mapVersionSet && mapUpdateListener != null){
                    mapUpdateListener.onMapVersionSet(getlocalmapversion());
                }
                // report a newer remote version even when a version is set
                SKVersionInformation[] versionInformationArray = null;
               
                // The remote list is read again rather than reusing the earlier array, so it
                // reflects any switch made above; if the first remote entry differs from the local
                // version after that, the listener still hears of it.
                if (((versionInformationArray = getremotemapversionlist()) != null) && versionInformationArray.length > 0) {
                    int version = versionInformationArray[0].getVersionNumber();
                    if (version != getlocalmapversion()) {
                        SKLogging.writeLog("SKVersionManager", "A new map version was detected "+ version+" "+mapUpdateListener , 0);
                        
                        if (mapUpdateListener != null) {
                            mapUpdateListener.onNewVersionDetected(version);
                        }
                    } 
                }
                // Clearing the flag here routes every later callback to the non-startup branch,
                // including callbacks not triggered by checkNewVersion.
                startupRequest = false;
            }
            
        } else {
            SKLogging.writeLog("SKVersionManager", "Request was NOT done at startup ", 0);
            // Outside startup, status 1 (in process) and any unlisted status produce no listener
            // call at all.
            if (status == 0) {
                // get the remote version list
                SKVersionInformation[] versionInformationArray = null;
                // On success with an empty or null remote list the listener gets
                // onNoNewVersionDetected instead; with a list, the first entry is reported even if
                // it equals the local version.
                if ((versionInformationArray = getremotemapversionlist()) != null && versionInformationArray.length > 0) {
                    int version = versionInformationArray[0].getVersionNumber();
                    SKLogging.writeLog("SKVersionManager", "A new map version was detected " + version, 0);
                    if (mapUpdateListener != null) {
                        mapUpdateListener.onNewVersionDetected(version);
                    }
                } else {
                    SKLogging.writeLog("SKVersionManager", " No version detected  could not get remote versions ", 0);
                    if (mapUpdateListener != null) {
                        mapUpdateListener.onNoNewVersionDetected();
                    }

                }
            } else if (status == -2) {
                // Timeout and nothing-to-update are only logged when a listener is set.
                if (mapUpdateListener != null) {
                    SKLogging.writeLog("SKVersionManager", " Timeout for downloading the version file ", 0);
                    mapUpdateListener.onVersionFileDownloadTimeout();
                }
            } else if (status == -1) {
                if (mapUpdateListener != null) {
                    SKLogging.writeLog("SKVersionManager", " No version detected  status = -1 ", 0);
                    mapUpdateListener.onNoNewVersionDetected();
                }
            }
        }
    }

    // callback executed when the data file download finished
    private void metadatacallback(int version) {
        SKLogging.writeLog("SKVersionManager", "Meta data callback " + version, 0);
        if (metaDataListener != null) {
            metaDataListener.onMetaDataDownloadFinished(version);
        }
    }

    private native int setversioncallbacks(String classPath, String newVersionCallbackName,
                                           String metaDataCallbackName);

    private native boolean downloadmetadata(int version);

    private native int metadatastatus(int version);

    private native int updatemapversionstatus();

    private native int getlocalmapversion();

    private native int[] getlocalmapversionlist();

    private native SKVersionInformation[] getremotemapversionlist();

    private native boolean updatetoversion(int wantedversion);

    private native boolean updatemapversion(int version);

    private native int getrenderermapversion();

}
