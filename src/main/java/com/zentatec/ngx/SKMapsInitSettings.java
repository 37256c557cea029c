package com.zentatec.ngx;

import com.zentatec.ngx.map.SKMapViewStyle;
import com.zentatec.ngx.navigation.SKAdvisorSettings;
import com.zentatec.ngx.util.SKLogging;

import java.io.File;
import java.util.List;

/**
 * The Class SKMapsInitSettings.
 */
public final class SKMapsInitSettings {
    /**
     * Both detail-level values end in a slash, so they can be joined straight onto a path prefix.
     */
    public static final String SK_MAP_DETAIL_LIGHT = "light/";
    public static final String SK_MAP_DETAIL_FULL = "full/";
    private int connectivityMode = SKMaps.CONNECTIVITY_MODE_ONLINE;
    /**
     * Default cache limit is 104857600 bytes, which is 100 * 1024 * 1024, or 100 MiB.
     */
    private long cacheLimit = 104857600;
    private String mapDetailLevel = SK_MAP_DETAIL_FULL;
    /**
     * Starts as an empty string rather than null: unset, initialisation gives it its default.
     */
    private String preinstalledMapsPath = "";
    /**
     * Null until set directly or through setMapResourcesPaths.
     */
    private String mapsPath;
    private String mapResourcesPath;
    private String coreDumpPath;
    /**
     * current map style
     */
    private SKMapViewStyle currentMapViewStyle;
    /**
     * fast switch available map styles
     */
    private List<SKMapViewStyle> fastSwitchMapStyles;
    private SKAdvisorSettings advisorSettings;
    /**
     * Set only through the protected setters, so callers outside the package or a subclass cannot
     * change it.
     */
    private String appName;
    private String appVersion;

    /**
     * Returns the connectivity mode used by the maps.
     *
     * @return the connectivity mode
     */
    public final int getConnectivityMode() {
        return connectivityMode;
    }

    /**
     * Sets the connectivity mode.
     *
     * @param connectivityMode
     *        connectivity mode
     */
    public final void setConnectivityMode(final int connectivityMode) {
        this.connectivityMode = connectivityMode;
    }

    /**
     * Returns the map cache size limit.
     *
     * @return the cache size limit
     */
    public final long getCacheLimit() {
        return cacheLimit;
    }

    /**
     * Sets the maximum size for the map tiles cache.
     *
     * @param cacheLimit
     * maximum size for the map tiles cache in bytes
     */
    public final void setCacheLimit(final long cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    /**
     * Returns the map detail level (SK_MAP_DETAIL_LIGHT or SK_MAP_DETAIL_FULL).
     *
     * @return the map detail level
     */
    public final String getMapDetailLevel() {
        return mapDetailLevel;
    }

    /**
     * Sets the map detail level.
     *
     * @param mapDetailLevel the map detail level
     */
    public final void setMapDetailLevel(final String mapDetailLevel) {
        this.mapDetailLevel = mapDetailLevel;
    }

    /**
     * Returns the maps path.
     *
     * @return the maps path
     */
    public final String getMapsPath() {
        // Returns null while the path is unset; otherwise the result always ends in "/".
        return appendTrailingSlash(mapsPath);
    }

    /**
     * Sets the maps path.
     *
     * @param mapsPath
     * the new maps path
     */
    public final void setMapsPath(final String mapsPath) {
        this.mapsPath = mapsPath;
    }


    /**
     * Returns the advisor settings.
     *
     * @return advisor settings
     */
    public final SKAdvisorSettings getAdvisorSettings() {
        return advisorSettings;
    }

    /**
     * Sets advisor settings.
     *
     * @param advisorSettings advisor settings
     */
    public final void setAdvisorSettings(final SKAdvisorSettings advisorSettings) {
        this.advisorSettings = advisorSettings;
    }


    /**
     * Sets the map view style.
     *
     * @param currentMapViewStyle map view style
     */
    public final void setCurrentMapViewStyle(final SKMapViewStyle currentMapViewStyle) {
        this.currentMapViewStyle = currentMapViewStyle;
        if (currentMapViewStyle != null) {
            // Logged only for a non-null style, since toString would throw on null.
            SKLogging.writeLog("SKMapInitSettings", " Map style  " + this.currentMapViewStyle.toString(), SKLogging.LOG_DEBUG);
        }

    }

    /**
     * @return the current map view style
     */
    public final SKMapViewStyle getCurrentMapViewStyle() {
        return currentMapViewStyle;
    }

    /**
     * @return the map resources path, ending with a slash
     */
    public final String getMapResourcesPath() {
        return appendTrailingSlash(mapResourcesPath);
    }

    /**
     * Sets the map resources path
     *
     * @param mapResourcesPath map resources path
     */
    public final void setMapResourcesPath(final String mapResourcesPath) {
        this.mapResourcesPath = mapResourcesPath;
    }

    /**
     * Sets the map resources path and derives the maps and advisor paths from it.
     *
     * @param mapResourcesPath resource path
     * @param mapViewStyle map view style
     */
    public final void setMapResourcesPaths(final String mapResourcesPath, final SKMapViewStyle mapViewStyle) {
        // The slash is added before the suffixes are joined, so "res" and "res/" both give
        // "res/Maps/".
        this.mapResourcesPath = appendTrailingSlash(mapResourcesPath);
        // Overwrites any maps path set earlier by setMapsPath.
        this.mapsPath = this.mapResourcesPath + "Maps/";

        // A new advisor settings object replaces any one set before, so earlier advisor changes
        // are lost.
        final SKAdvisorSettings settings = new SKAdvisorSettings();
        // Example: for "res/" this gives "res/Advisor/Languages", with no trailing slash.
        settings.setResourcePath(this.mapResourcesPath + "Advisor/Languages");
        settings.setAdvisorConfigPath(this.mapResourcesPath + "Advisor");
        setAdvisorSettings(settings);
        setCurrentMapViewStyle(mapViewStyle);
    }

    /**
     * @return preinstalled maps path
     */
    public final String getPreinstalledMapsPath() {
        // With the empty default this returns an empty string.
        return appendTrailingSlash(preinstalledMapsPath);
    }

    /**
     * Sets the folder of the preinstalled maps.
     *
     * @param preinstalledMapsPath path to folder where the maps already installed are
     */
    public final void setPreinstalledMapsPath(final String preinstalledMapsPath) {
        this.preinstalledMapsPath = preinstalledMapsPath;
    }

    /**
     * @return fast switch available map styles
     */
    public final List<SKMapViewStyle> getFastSwitchMapStyles() {
        return fastSwitchMapStyles;
    }

    /**
     * Sets fast switch available map styles.
     *
     * @param fastSwitchMapStyles fast switch styles
     */
    public final void setFastSwitchMapStyles(final List<SKMapViewStyle> fastSwitchMapStyles) {
        this.fastSwitchMapStyles = fastSwitchMapStyles;
    }

    /**
     * Returns the directory path where the core dump file will be created or null if it was not set.
     *
     * @return the core dump directory
     */
    public final String getCoreDumpPath() {
        return coreDumpPath;
    }

    /**
     * Sets the location where to store the core dump file, creating the directory if missing.
     *
     * @param coreDumpPath
     * the directory path where the core dump file will be created
     */
    public final void setCoreDumpPath(final String coreDumpPath) {
        // The File is built before any null check, so a null path throws here and the field is
        // left unchanged.
        final File directory = new File(coreDumpPath);
        if (!directory.exists()) {
            // The result of mkdirs is ignored, so the path is stored even when the directory could
            // not be created.
            directory.mkdirs();
        }
        this.coreDumpPath = coreDumpPath;
    }

    /**
     * Returns null for null input and adds a slash only when one is missing. Example: "a" gives
     * "a/", "a/" stays "a/", and "" stays "" (an unset path).
     */
    private static String appendTrailingSlash(final String text) {
        String newText = null;
        if (text != null) {
            if (!text.isEmpty() && !text.endsWith("/")) {
                newText = text + "/";
            } else {
                newText = text;
            }
        }
        return newText;
    }

    /**
     * Gets the application name.
     *
     * @return the application name
     */
    public final String getAppName() {
        return appName;
    }

    /**
     * Sets the application name.
     *
     * @param appName the new app name
     */
    protected final void setAppName(final String appName) {
        this.appName = appName;
    }

    /**
     * Gets the application version.
     *
     * @return the application version
     */
    public final String getAppVersion() {
        return appVersion;
    }

    /**
     * Sets the application version.
     *
     * @param appVersion the new app version
     */
    protected final void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

}
