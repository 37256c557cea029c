package com.zentatec.ngx;

import com.zentatec.ngx.map.SKMapViewStyle;
import com.zentatec.ngx.navigation.SKAdvisorSettings;
import com.zentatec.ngx.util.SKLogging;

import java.io.File;
import java.util.List;

/**
 * Used to hold the framework initialization parameters (connectivity mode, cache
 * size, path of the map).
 */
public final class SKMapsInitSettings {

    /**
     * Map packages detail levels
     */
    public static final String SK_MAP_DETAIL_FULL = "full/";

    public static final String SK_MAP_DETAIL_TOMTOM = "tomtom/";

    public static final String SK_MAP_DETAIL_LIGHT = "light/";

    /**
     * Defines the byte limit of the map cache
     */
    private long cacheLimit;

    /**
     * Defines the map connectivity mode
     */
    private int connectivityMode;

    /**
     * Path where the maps are stored
     */
    private String mapsPath;

    /**
     * Holds the path to the preinstalled map
     */
    private String preinstalledMapsPath;

    /**
     * Holds the path where the core dumps should be written
     */
    private String coreDumpPath;

    /**
     * Path of the map resources folder
     */
    private String mapResourcesPath;

    /**
     * Used for speech map advisor initialization
     */
    private SKAdvisorSettings advisorSettings;

    /**
     * Holds the current style which the map is using
     */
    private SKMapViewStyle currentMapViewStyle;

    /**
     * defines which map detail should be used
     */
    private String mapDetailLevel;

    /**
     * Controls the FCD module
     */
    private boolean fcdEnabled;

    /**
     * The name of the application used for FCD
     */
    private String appName;

    /**
     * The version of the application
     */
    private String appVersion;

    /**
     * A list of map styles used for fast switching
     */
    private List<SKMapViewStyle> fastSwitchMapStyles;

    /**
     * Constructor
     */
    public SKMapsInitSettings() {
        // Connectivity mode defaults to 1; the meaning of the value is decided by whoever reads
        // getConnectivityMode.
        connectivityMode = 1;
        // Default cache limit is 100 MiB: 100 * 1024 * 1024 = 104857600 bytes, which still fits in
        // int before widening to long.
        cacheLimit = 100 * 1024 * 1024;
        // Every detail level constant ends in "/", so a level can be appended to a path without
        // adding a separator.
        mapDetailLevel = SKMapsInitSettings.SK_MAP_DETAIL_FULL;
        // Starts as an empty string rather than null, so getPreinstalledMapsPath returns "/" until
        // a real path is set.
        preinstalledMapsPath = "";
        fcdEnabled = true;
    }

    /**
     * Get connectivity mode
     * @return
     *         current connectivity mode
     */
    public final int getConnectivityMode() {
        return connectivityMode;
    }

    /**
     * Set connectivity mode
     * @param connectivityMode
     *            to set
     */
    public final void setConnectivityMode(final int connectivityMode) {
        this.connectivityMode = connectivityMode;
    }

    /**
     * Get cache limit
     * @return
     *         the map cache limit in bytes
     */
    public final long getCacheLimit() {
        return cacheLimit;
    }

    /**
     * Set cache limit
     * @param cacheLimit
     *            the byte limit of the map cache
     */
    public final void setCacheLimit(final long cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    /**
     * Gets current map detail used
     * @return map detail level string
     */
    public final String getMapDetailLevel() {
        return mapDetailLevel;
    }

    /**
     * Set map detail level
     * @param mapDetailLevel
     *            like SK_MAP_DETAIL_FULL
     */
    public final void setMapDetailLevel(final String mapDetailLevel) {
        this.mapDetailLevel = mapDetailLevel;
    }

    /**
     * Get maps path on the disk storage, where the maps are stored
     *
     * @return path to the maps folder, ending with /
     */
    public final String getMapsPath() {
        // Returns null while no maps path has been set, because ensureTrailingSlash passes null
        // through.
        return ensureTrailingSlash(mapsPath);
    }

    /**
     * Set maps path, where the maps are stored on the disk storage
     *
     * @param mapsPath
     */
    public final void setMapsPath(final String mapsPath) {
        this.mapsPath = mapsPath;
    }

    /**
     * Get advisor settings
     *
     * @return
     *         used when initializing the map advisor
     */
    public final SKAdvisorSettings getAdvisorSettings() {
        return advisorSettings;
    }

    /**
     * Set advisor settings
     * @param advisorSettings
     *            for the speech advisor
     */
    public final void setAdvisorSettings(final SKAdvisorSettings advisorSettings) {
        this.advisorSettings = advisorSettings;
    }

    /**
     * Set map view style
     * @param currentMapViewStyle
     */
    public final void setCurrentMapViewStyle(final SKMapViewStyle currentMapViewStyle) {
        // The style is stored before the null check, so passing null clears the current style
        // without logging.
        this.currentMapViewStyle = currentMapViewStyle;
        if (this.currentMapViewStyle != null) {
            String currentStyleName = this.currentMapViewStyle.toString();
            SKLogging.writeLog("SKMapInitSettings", " Map style  " + currentStyleName, 0);
        }
    }

    /**
     * Get map view style
     * @return
     *         SKMapViewStyle
     */
    public final SKMapViewStyle getCurrentMapViewStyle() {
        return currentMapViewStyle;
    }

    /**
     * Get path of the map resources folder
     *
     * @return
     *         path of the map resources folder, ending with /
     */
    public final String getMapResourcesPath() {
        return ensureTrailingSlash(mapResourcesPath);
    }

    /**
     * Set map resources path
     *
     * @param mapResourcesPath
     */
    public final void setMapResourcesPath(final String mapResourcesPath) {
        this.mapResourcesPath = mapResourcesPath;
    }

    /**
     * Sets the map resources path, the maps path ("Maps/" inside it), the advisor resource path
     * ("Advisor" inside the maps path) and the map style
     *
     * @param path     of the map resources folder on the disk
     * @param mapStyle to be set up
     */
    public final void setMapResourcesPaths(final String path, final SKMapViewStyle mapStyle) {
        // Normalised first so that "Maps/" is always joined after exactly one slash, e.g.
        // "/data/res" becomes "/data/res/Maps/".
        mapResourcesPath = ensureTrailingSlash(path);
        mapsPath =  mapResourcesPath + "Maps/";

        // Replaces any advisor settings set earlier; the advisor resource path is always derived
        // from the new maps path.
        SKAdvisorSettings advisorSettingsObj = new SKAdvisorSettings();
            // "Advisor" gets no trailing slash here, unlike the maps and resources paths.
            advisorSettingsObj.setResourcePath(mapsPath + "Advisor");
        setAdvisorSettings(advisorSettingsObj);

        setCurrentMapViewStyle(mapStyle);
    }

    /**
     * Get path to where the preinstalled map was installed
     *
     * @return
     *         Get the preinstalled maps path
     */
    public final String getPreinstalledMapsPath() {
        // With the default empty path this returns "/", not an empty string.
        return ensureTrailingSlash(preinstalledMapsPath);
    }

    /**
     * Set preinstalled maps folder path, where the preinstalled maps are placed
     *
     * @param preinstalledMapsAssetPath
     */
    public final void setPreinstalledMapsPath(final String preinstalledMapsAssetPath) {
        this.preinstalledMapsPath = preinstalledMapsAssetPath;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by these settings.
     */
    public final List<SKMapViewStyle> getFastSwitchMapStyles() {
        return fastSwitchMapStyles;
    }

    public final void setFastSwitchMapStyles(List<SKMapViewStyle> fastSwitchMapStyles) {
        this.fastSwitchMapStyles = fastSwitchMapStyles;
    }

    /**
     * Get path where the maps core dump will be written
     *
     * @return
     *         the core dump location
     */
    public final String getCoreDumpPath() {
        return coreDumpPath;
    }

    /**
     * Sets the path where the maps core dump will be written; the folder is created if missing
     *
     * @param coreDumpPath
     */
    public final void setCoreDumpPath(final String coreDumpPath) {
        // Throws NullPointerException for a null path, since File rejects null.
        File coreDumpDirectory = new File(coreDumpPath);
        if (!coreDumpDirectory.exists()) {
            // The result of mkdirs is ignored; the path is stored even if the folder could not be
            // created.
            coreDumpDirectory.mkdirs();
        }
        this.coreDumpPath = coreDumpPath;
    }

    /**
     * private method that adds "/" at the end of the path string to ensure consistency
     * @param path
     *             to check
     * @return
     *         modified input path string ending with /, or null for a null path
     */
    private static String ensureTrailingSlash(final String path) {
        char slash = '/';
        if (path != null) {
            // Only a trailing "/" counts; a path that ends in a backslash still gets "/" appended.
            if (path.endsWith(String.valueOf(slash))) {
                return path;
            }
            return path + String.valueOf(slash);
        }

        return null;
    }

    /**
     * Protected, unlike its public setter, so only the package and subclasses can read the FCD
     * flag.
     */
    protected final boolean isFcdEnabled() {
        return fcdEnabled;
    }

    /**
     * Enables/Disables fcd on SKMaps
     * @param fcdEnabled
     */
    public final void setFcdEnabled(final boolean fcdEnabled) {
        this.fcdEnabled = fcdEnabled;
    }

    public final String getAppName() {
        return appName;
    }

    /**
     * Protected, so the application name and version are filled in by the framework rather than by
     * callers.
     */
    protected final void setAppName(final String appName) {
        this.appName = appName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    protected final void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }
}
