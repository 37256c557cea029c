package com.zentatec.ngx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewStyle;
import com.zentatec.ngx.navigation.SKAdvisorSettings;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;
import com.zentatec.ngx.versioning.SKVersioningManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

/**
 * The SKMaps is a singleton class that allows to initialize connection through
 * Near Me Server and NGMaps rendering engine ( you need to initialize the SKMaps before
 * using any other library functionality)<br>
 * <p>
 * Methods for changing the application mode between online and offline, setting
 * proxy, getting the library build revision, finalizing the library.<br>
 * */
public final class SKMaps {
    static{
        System.loadLibrary("ngnative");}
    public final static byte CONNECTIVITY_MODE_ONLINE = 1;
    public final static byte CONNECTIVITY_MODE_OFFLINE = 2;
    private static SKMaps instance;
    /**
     * The developer key used for sdk functionality ( can only be set once)
     * */
    private String apiKey;
    /**
     * Initialization settings holder.
     * */
    private SKMapsInitSettings initSettings;
    /**
     * The user id needed in Near Me
     * */
    private String userId;
    /**
     * A reference to the download listener ( can be set as many times as needed ) !
     * */
    private SKMapsDownloadListener downloadListener;
    private Handler handler;
    private String macAddress;
    /**
     * boolean used to determine  if the  sdk was initialized
     * */
    private boolean sdkInitialized;



    public enum NGXLoggingOption{
        LOGGING_OPTION_DISABLED(0),
        LOGGING_OPTION_CONSOLE(1),
        LOGGING_OPTION_FILE(2),
        LOGGING_OPTION_FILE_AND_CONSOLE(4);
        private int value;

        NGXLoggingOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Enumeration of components that can be logged
     * */
    public enum NGXComponent{
     CORE(1),
     ROUTER(2),
     STYLER(4),
     MAP_RENDERER(5),
     REAL_REACH(6),
     HEAT_MAPS(7),
     MAP_MATCHER(8),
     HTTP_ANAGER(9),
     ADVISOR(10),
     MAP_ACCESS(11),
     MAP_SEARCH(12),
     ANDROID(14),
     TRAFFIC_MANAGER(18),
     FCD(19),
     TRACK_MANAGER(20);

        private int value;

        NGXComponent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Enumeration of possible languages
     * */
    public enum SKLanguage {
        LANGUAGE_LOCAL(0), LANGUAGE_EN(1), LANGUAGE_DE(2), LANGUAGE_FR(3), LANGUAGE_IT(4), LANGUAGE_ES(
                5), LANGUAGE_RU(6), LANGUAGE_TR(7);

        private int value;

        SKLanguage(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SKLanguage forInt(int value) {
            for (SKLanguage lang : values())
                if (lang.value == value)
                    return lang;
            throw new IllegalArgumentException("Invalid SKLanguage id : " + value);
        }
    }

    /**
     * Enumeration of possible distance units
     * */
    public enum SKDistanceUnitType {
        DISTANCE_UNIT_KILOMETER_METERS(0), DISTANCE_UNIT_MILES_FEET(1),
        DISTANCE_UNIT_MILES_YARDS(2);

        private int value;

        SKDistanceUnitType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SKDistanceUnitType forInt(int value) {
            for (SKDistanceUnitType type : values())
                if (type.value == value)
                    return type;
            throw new IllegalArgumentException("Invalid SKDistanceUnitType id : " + value);
        }
    }

    /**
     * Private constructor of the singleton class.
     * */
    private SKMaps() {
        setdownloadcallbacks("com/zentatec/ngx/SKMaps", "downloadcallback");
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Get an instance of the SKMaps class.
     * 
     * @return an instance of SKMaps
     * */
    public static SKMaps getInstance() {
        if (instance == null) {
            instance = new SKMaps();
        }
        return instance;
    }

    /**
     * Method used to initialize the SKMaps with specific initialization
     * settings.
     * 
     * @param context : an android context
     * @param skMapsInitSettings
     * */
    public final void initializeSKMaps(Context context, SKMapsInitSettings skMapsInitSettings) {
        if (apiKey == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo information = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                final Bundle bundle = information.metaData;
                if (bundle == null) {
                    throw new SKDeveloperKeyException();
                }
                String apiKey = bundle.getString("com.zentatec.ngx.API_KEY");
                if (apiKey == null || apiKey.equals("")) {
                    throw new SKDeveloperKeyException();
                }
                this.apiKey = apiKey;
                setdeveloperkey(this.apiKey);
            } catch (PackageManager.NameNotFoundException e) {
                SKLogging.writeLog("SKmaps", e.getMessage(), SKLogging.LOG_ERROR);
            }
        }
        if (!sdkInitialized) {
            // check if the paths are set
            SKMapViewStyle style = skMapsInitSettings.getCurrentMapViewStyle();
            if (skMapsInitSettings != null
                    && skMapsInitSettings.getMapResourcesPath() != null
                    && !skMapsInitSettings.getMapResourcesPath().equals("")
                    && style.getResourceFolderPath() != null
                    && !style.getResourceFolderPath().equals("")
                    && style.getStyleFileName() != null && !style.getStyleFileName().equals("")
                    && skMapsInitSettings.getMapsPath() != null
                    && (!skMapsInitSettings.getMapsPath().equals(""))) {
                sdkInitialized = true;
                initSettings = skMapsInitSettings;
                SKLogging.writeLog("SKmaps", " INITIALIZE SK MAPS WITH SETTINGS ", SKLogging.LOG_DEBUG);
                String filePath;
                if ((filePath = skMapsInitSettings.getCoreDumpPath()) != null) {
                    registercoredump(filePath);
                }
                String versionFileName = "version3_public_sdk_android_2_5_1.txt";
                SKLogging.writeLog("SKmaps", "versionFileName = " + versionFileName, SKLogging.LOG_DEBUG);
                if ((style = skMapsInitSettings.getCurrentMapViewStyle()) != null) {
                    SKMapViewStyle.SKMapStyleDetail styleDetail;
                    if (style.getStyleDetail() == null) {
                        styleDetail = SKUtils.getStyleDetailForDevice();
                    } else {
                        styleDetail = style.getStyleDetail();
                    }
                    SKAdvisorSettings advisorSettings = skMapsInitSettings
                            .getAdvisorSettings();
                    SKLogging.writeLog("SKmaps",
                            "initializeLibraryWithSettings - SKAdvisorSettings =  "
                                    + advisorSettings, SKLogging.LOG_DEBUG);
                    if (advisorSettings != null) {
                        if (advisorSettings.getResourcePath() != null) {
                            String advisorPath = advisorSettings.getResourcePath();
                            advisorPath += advisorSettings.getAdvisorVoice()
                                    + "/advisor_configfiles/";
                            if (advisorSettings.getAdvisorConfigPath() != null) {
                                String advisorConfigPath = advisorSettings.getAdvisorConfigPath();
                                advisorConfigPath += "Visual/";

                                initadvisor(advisorPath, advisorSettings.getAdvisorConfigPath(),
                                        advisorConfigPath, 0, advisorSettings.getLanguage()
                                                .getValue());
                            } else {
                                SKLogging
                                        .writeLog("SKmaps",
                                                "@initializeLibraryWithSettings - advisorConfigPath was not set for SKAdvisorSettings ",
                                                1);
                            }

                        } else {
                            SKLogging
                                    .writeLog("SKmaps",
                                            "@initializeLibraryWithSettings - resourcesPath was not set for SKAdvisorSettings ",
                                            1);

                        }
                    } else {
                        SKLogging
                                .writeLog("SKmaps",
                                        "@initializeLibraryWithSettings - Advisor could not be initialized. Check if advisorSettings was set in SKMapInitSettings ",
                                        1);
                    }
                    String commonResourcesPath = skMapsInitSettings.getMapResourcesPath()
                            + "/.Common/";
                    String styleFolderPath = style.getResourceFolderPath();
                    String styleFileName = style.getStyleFileName();
                    SKLogging.writeLog("SKmaps", "Map style json file " + styleFolderPath
                            + styleFileName + " styleDetail = " + styleDetail, SKLogging.LOG_DEBUG);
                    int roadCache;
                    int mapPOICache = 1024 * 4096;
                    int mapShapeCache = 1024 * 49152;
                    if (styleDetail == SKMapViewStyle.SKMapStyleDetail.HIGH) {
                        roadCache = 1024 * 94208;
                    } else {
                        roadCache = 1024 * 65536;
                    }
                    SKLogging.writeLog("SKmaps", "Style detail = " + styleDetail + " Road Cache "
                            + roadCache + " POI cache = " + mapPOICache + "  SHAPE CACHE "
                            + mapShapeCache, SKLogging.LOG_DEBUG);
                    String resourcesPath = skMapsInitSettings.getMapResourcesPath()
                            + "/.Routing/";
                    String shadersPath = skMapsInitSettings.getMapResourcesPath()
                            + "/.Shaders/";
                    String dataOverlayFileName = "OSM.txt";
                    String mapDetail = skMapsInitSettings.getMapDetailLevel();
                    if (mapDetail.equals("tomtom/")) {
                        dataOverlayFileName = "TomTom.txt";
                    }
                    SKMapViewStyle.SKDisplayDensity displayDensity;
                    if (style.getDisplayPixelDensity() == null) {
                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                        displayDensity = SKUtils.getDisplayDensity(metrics.density);
                    } else {
                        displayDensity = style.getDisplayPixelDensity();
                    }

                    /* check if the preinstalled maps path is ""*/
                    if (skMapsInitSettings.getPreinstalledMapsPath() != null &&
                            skMapsInitSettings.getPreinstalledMapsPath().equals("")) {
                        skMapsInitSettings.setPreinstalledMapsPath(skMapsInitSettings.getMapResourcesPath() + "/PreinstalledMaps");
                    }
                    init(commonResourcesPath, styleFolderPath, styleFolderPath + "/"
                            + styleFileName, skMapsInitSettings.getMapsPath(), skMapsInitSettings.getPreinstalledMapsPath(), "http://cache.mapdata.example/ngxmaps/versioned/" +
                            skMapsInitSettings.getMapDetailLevel(), 1.0F, 0, 0, true, 7, true, styleDetail.getValue(), resourcesPath,
                            styleDetail.getValue(), dataOverlayFileName, roadCache, mapShapeCache, mapPOICache, versionFileName, true, shadersPath, displayDensity.getValue());
                    SKLogging.writeLog("Resurse",
                            " commonResourcesPath:" + commonResourcesPath, SKLogging.LOG_DEBUG);
                    // set the proxy from the system http proxy properties
                    SKProxySettings proxySettings = null;
                    String host = System.getProperty("http.proxyHost");
                    String port = System.getProperty("http.proxyPort");
                    String user = System.getProperty("http.proxyUser");
                    String password = System.getProperty("http.proxyPassword");
                    if (host != null && !host.equals("")) {
                        proxySettings = new SKProxySettings();
                        if (port != null && !port.equals("")) {
                            proxySettings.setPort(Integer.parseInt(port));
                        }
                        proxySettings.setIp(host);
                        proxySettings.setAuthentication(user, password);
                    } else {
                        SKLogging.writeLog("SKmaps", "found proxyUser: " + user
                                + ", proxyPassword: " + (password == null ? "null" : "****"), SKLogging.LOG_DEBUG);
                    }
                    if (proxySettings != null) {
                        boolean authentication;
                        if (proxySettings.getUser().equals("")
                                || proxySettings.getPassword().equals("")) {
                            authentication = false;
                        } else {
                            authentication = true;
                        }
                        setproxy(0, "", proxySettings.getIp(),
                                proxySettings.getPort(), authentication, proxySettings.getUser(),
                                proxySettings.getPassword());
                    } else {
                        enableproxy(0, false);
                    }
                    setcachelimit(skMapsInitSettings.getCacheLimit());
                    boolean networkConnected = (skMapsInitSettings
                            .getConnectivityMode() == CONNECTIVITY_MODE_ONLINE);
                    setonline(networkConnected);
                    initUserId(context);
                    // request parameters sent by the native library: os, application and user id
                    String[] keys = new String[5];
                    String[] values = new String[5];
                    keys[0] = "osName";
                    keys[1] = "osVer";
                    keys[2] = "appName";
                    keys[3] = "appVer";
                    values[0] = "android";
                    values[1] = Build.VERSION.RELEASE;
                    String appName;
                    String appVersion;
                    try {
                        appName = context.getString(context.getApplicationInfo().labelRes);
                        appVersion = "";
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        throw new SKMapsInitializationException(" SKMaps was not initialized. Please add in strings.xml app_name key !!!! ");
                    }
                    try {
                        if ((appVersion = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionName) == null) {
                            throw new SKMapsInitializationException(" SKMaps was not initialized. Please add in AndroidManifest.xml  android:versionName !!!! ");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    initSettings.setAppName(appName);
                    initSettings.setAppVersion(appVersion);
                    values[2] = appName;
                    values[3] = appVersion;
                    keys[4] = "uid";
                    values[4] = userId;
                    for (int i = 0; i < 5; i++) {
                        SKLogging.writeLog("SKmaps", "i =  " + i + " key = " + keys[i]
                                + " , value = " + values[i], SKLogging.LOG_DEBUG);
                    }
                    setrequestparameters(keys, values);
                    if (styleDetail != SKMapViewStyle.SKMapStyleDetail.HIGH) {
                        setsearchfromfiles(true);
                    }
                    SKVersioningManager.getInstance();
                    updatemapversion(3);
                    initFCD(context);
                    SKRouteManager.getInstance().setAudioAdvisorSettings(
                            skMapsInitSettings.getAdvisorSettings());
                    SKLogging.writeLog("SKmaps",
                            "PASSED INITALIZE WITH SETTINGS", SKLogging.LOG_DEBUG);

                }
            } else {
                throw new SKMapsPathsNotInitializedException();
            }
        }
    }

    /**
     * Method used to get the API key used for the current sdk instance.
     * 
     * @return the current instance's key
     * */
    public final String getApiKey() {
        return apiKey;
    }

    /**
     * Method used to set the API key for this sdk instance.
     * 
     * @param apiKey the key needed
     * */
    public final void setApiKey(String apiKey) {
        if (apiKey == null || apiKey.equals("")) {
            throw new SKDeveloperKeyException();
        }
        if (this.apiKey == null) {
            this.apiKey = apiKey;
            setdeveloperkey(this.apiKey);
        } else {
            SKLogging.writeLog("SKmaps", "The Developer key is already set!",
                    SKLogging.LOG_ERROR);
        }
    }

    /**
     * @return the current instance's user id.
     * */
    public final String getUserId() {
        return userId;
    }

    /**
     * Perform an md5 hash of a string.
     *
     * @param pass
     *            - the string to be hashed.
     * @return the resulting hash string.
     */
    private static String md5Hash(String pass) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(pass.getBytes());
            byte[] hash = digester.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                hexString.append(Integer.toHexString(0xFF & hash[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
            return "";
        }
    }

    /**
     * @return the developer key as obfuscated by the native library
     * */
    public final String getObfuscatedApiKey() {
        return getdeveloperkey();
    }

    /**
     * This method is used to initialize the user id once when the SKMaps SDK is initialized
     * , the user id is not changed afterwards.
     * No connection is made in order to get the user id.
     * */
    private void initUserId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imeiInfo = null;
        String simSerial = null;
        String filePath;
        String androidId;
        String randomIdString = null;
        String message;
        /*
         *  android.permission.ACCESS_WIFI_STATE should be in the client manifest.
         *  If not a SecurityException is thrown.
         */
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (SecurityException se) {
            SKLogging.writeLog("SKmaps", "The app doesn't have android.permission.ACCESS_WIFI_STATE in manifest", SKLogging.LOG_DEBUG);
        }
        /*
         * android.permission.READ_PHONE_STATE should be in the client manifest.
         * If it's not then a SecurityException is thrown and a random id stored on disk is used.
         */
        try {
            if (telephonyManager != null) {
                imeiInfo = telephonyManager.getDeviceId();
                simSerial = telephonyManager.getSimSerialNumber();
            }
        } catch (SecurityException se) {
            SKLogging.writeLog("SKmaps",
                    " SecurityException " + se.getLocalizedMessage(), SKLogging.LOG_ERROR);
            try {
                filePath = initSettings.getMapResourcesPath()
                        + "/.Common/";
                // Create the destination file if it doesn't already exist.
                File randomIdFile = new File(filePath + "/.randomId.txt");
                if (!randomIdFile.exists()) {
                    UUID randomId = UUID.randomUUID();
                    randomIdString = randomId.toString();
                    FileWriter fileWriter = new FileWriter(randomIdFile.getAbsoluteFile());
                    BufferedWriter randIdWriter = new BufferedWriter(fileWriter);
                    randIdWriter.write(randomIdString);
                    randIdWriter.close();
                    randomIdFile.createNewFile();
                } else {
                    FileReader fileReader = new FileReader(randomIdFile);
                    BufferedReader randomIdReader = new BufferedReader(fileReader);
                    randomIdString = randomIdReader.readLine();
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                SKLogging.writeLog("SKmaps", "Failed installing files", SKLogging.LOG_ERROR);
            }
        }
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder uid = new StringBuilder();
        if (macAddress != null && macAddress.length() > 0) {
            uid.append(md5Hash(macAddress));
        }
        uid.append(";");
        if (randomIdString != null) {
            uid.append(md5Hash(randomIdString));
        } else {
            if (imeiInfo != null && imeiInfo.length() > 0) {
                uid.append(md5Hash(imeiInfo));
            }
            uid.append(";");
            if (simSerial != null && simSerial.length() > 0) {
                uid.append(md5Hash(simSerial));
            }
        }
        uid.append(";");
        if (!(androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() <= 0)) {
            uid.append(md5Hash(androidId));
        }
        message = uid.toString();
        SKLogging.writeLog("SKmaps", "UID = " + message, SKLogging.LOG_DEBUG);
        userId = message;
    }

    /**
     * Initializes the FCD functionality with the device, application and user data.
     * @param context an android context
     * */
    private void initFCD(Context context) {
        String appName = initSettings.getAppName();
        String appVersion = initSettings.getAppVersion();
        String deviceId = userId;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int orientation;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                orientation = SKMapSurfaceView.ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = SKMapSurfaceView.ORIENTATION_LANDSCAPE_RIGHT;
                break;
            case Surface.ROTATION_180:
                orientation = SKMapSurfaceView.ORIENTATION_PORTRAIT_UPSIDEDOWN;
                break;
            case Surface.ROTATION_270:
                orientation = SKMapSurfaceView.ORIENTATION_LANDSCAPE_LEFT;
                break;
            default:
                orientation = SKMapSurfaceView.ORIENTATION_UNKNOWN;
                break;
        }
        String osName = "android";
        String osVersion = Build.VERSION.RELEASE;
        String deviceMaker = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String locale = Locale.getDefault().getLanguage();
        String serverUrl = "https://fcd.mapdata.example/tor";
        String resourcesPath = initSettings.getMapResourcesPath();
        String accountKey = "";
        SKLogging.writeLog("SKmaps", "INITIALIZE FCD  accountKey=" + accountKey + " locale= " + locale
                + " macAddress=" + macAddress + " osName=" + osName + " osVersion=" + osVersion
                + " deviceMaker =" + deviceMaker + " deviceModel=" + deviceModel + " orientation= "
                + orientation + "  appid=" + deviceId + " appName=" + appName + " appVersion="
                + appVersion + " serverUrl=" + serverUrl, SKLogging.LOG_DEBUG);
        initfcd(accountKey, locale, resourcesPath, serverUrl, userId, osName, osVersion, deviceMaker,
                deviceModel, orientation, deviceId, appName, appVersion);
    }

    /**
     * @return TRUE if the SKMS library is initialized  FALSE in the
     *         opposite case
     * */
    public final boolean isSKMapsInitialized() {
        return sdkInitialized;
    }

    /**
     * Method changing the app mode between online and offline.
     * @param mode - CONNECTIVITY_MODE_ONLINE or CONNECTIVITY_MODE_OFFLINE
     * */
    public final void setConnectivityMode(byte mode) {
        if (!isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        if (mode == CONNECTIVITY_MODE_ONLINE) {
            setonline(true);
        } else {
            setonline(false);
        }
    }

    /**
     * Method used to determine if the SKMaps library is in online or offline mode.
     * @return the Connectivity mode currently used
     * */
    public final byte getConnectivityMode() {
        if (!isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        if (getonline()) {
            return CONNECTIVITY_MODE_ONLINE;
        } else {
            return CONNECTIVITY_MODE_OFFLINE;
        }
    }

    /**
     * Method setting the time ( in milliseconds ) after which the client is notified
     * if a response is needed but the library has not detected any internet connection.
     *
     * @param delayInMsec - the time interval used
     * */
    public final void setOnlineConnectionNotificationDelay(int delayInMsec) {
        if (!isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        setneedonlineconnectiondelay(delayInMsec);
    }

    /**
     * Method returning the library build number ( used to identify the library version)
     * @return the build number that represent the current NGX library revision
     * */
    public final int getLatestNGXRevisionNumer() {
        if (!isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        return revisionnumber();
    }

    /**
     * The method that needs to be called so that the library would release all used resources.
     * @return a boolean representing the finalization result
     * */
    public final boolean finalizeLibrary() {
        if (!isSKMapsInitialized()) {
            return false;
        }
        return finalizelibrary();
    }

    /**
     * Method used to set the proxy for a specific server type.
     *
     * @param proxySettings - the proxy settings for a specific server type
     *
     * @return is the proxy setup was successful
     * */
    public final boolean setProxy(SKProxySettings proxySettings) {
        if (!isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        boolean authentication;
        if (proxySettings.getUser().equals("") || proxySettings.getPassword().equals("")) {
            authentication = false;
        } else {
            authentication = true;
        }
        return setproxy(proxySettings.getProxyType(), proxySettings.getMask(), proxySettings.getIp(),
                proxySettings.getPort(), authentication,
                proxySettings.getUser(), proxySettings.getPassword());
    }

    /**
     * Needed method to enable or disable the proxy ( after it was already set ! )
     * @param enable
     * */
    public final void enableProxy(boolean enable) {
        if (!isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        enableproxy(0, enable);
    }


    /**
     * Method used to log a specific component ( NGX component ).
     * @param component - the component to log see {@link NGXComponent}
     * @param enable - activation / deactivation
     * */
    public final void enableLogComponent(NGXComponent component, boolean enable) {
        enablelogcomponent(component.getValue(), enable);
    }

    /**
     * Methods used to log to console, in a file or in both log modes
     * @param logginOption the log mode: disabled, console, file, or both
     * @param enable - whether this logging option is set or reset
     * */
    public final void setLogOption(NGXLoggingOption logginOption, boolean enable) {
        setlogoption(logginOption.getValue(), enable);
    }

    /**
     * Method used to set the log file path where the application logs would be
     * written ( if the logging options were set ).
     *
     * @param logFilePath - the path to the log file
     * */
    public final void setNGXLogPath(String logFilePath) {
        setlogpath(logFilePath);
    }

    /**
     * Method used to set the download listener.
     * @param downloadListener
     * */
    public final void setDownloadListener(SKMapsDownloadListener downloadListener) {
        if (!isSKMapsInitialized()) {
            throw new SKMapsInitializationException();
        }
        this.downloadListener = downloadListener;
    }

    /**
     * Method used to unzip files using the native library
     * @param zippedFilePath - the file to be unzipped
     * @param destinationPath - the folder to which the file will be unzipped
     * @return an integer representation of the operation result
     * */
    public final int unzipFile(String zippedFilePath, String destinationPath) {
        return unzipfile(zippedFilePath, destinationPath);
    }

    /**
     * Method used when the application using the SDK is destroyed
     * , the SDK needs to be initialized with SKMapsInitSettings afterwards in order to be
     * used again.
     * */
    public final void destroySKMaps() {
        sdkInitialized = false;
    }

    /**
     *
     * @return the SKMapsInitSettings with which The SDK was initialized
     */
    public final SKMapsInitSettings getMapInitSettings() {
        return initSettings;
    }

    /**
     * Method used by the native library to notify that the download status has changed
     * @param success
     * @param download
     * */
    private void downloadcallback(final boolean success, final boolean download) {
        if (downloadListener != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (downloadListener != null) {
                        if (success) {
                            if (download) {
                                downloadListener.onDownloading();
                            } else {
                                downloadListener.onDownloadFailed();
                            }
                        } else {
                            downloadListener.onDownloadFinished();
                        }
                    }

                }
            });
        } else {
            SKLogging.writeLog("SKmaps", "No SKMapsDownloadListener was set !!! ",
                    SKLogging.LOG_WARNING);
        }
    }
    /**
     * Method for getting the version of the sdk
     * @return a string representing the version of the sdk
     * */
    public final String getSDKVersion(){
        return "2.5.1";
    }

    /**
     * Initializes the C++ core.
     *
     * @param commonResourcesPath the path to the common resources needed for map drawing
     * @param styleFolderPath the path to the drawing styles
     * @param mapsPath the path to the maps
     * @param downloadMapUrl the url to the tiles folder
     * @param mapScaleForPreciseRendering the map drawing scale
     * @param minZoomLevel the minimum zoom level
     * @param maxZoomLevel the maximum zoom level
     * @param useRouting boolean used to enable or disable routing
     * @param optimalRouteMemoryMode
     * @param useCache flag used for determining if caching is enabled or not
     * @param mapStyleDetail
     * @param resourcesPath the routing resource folder
     * @param mapStyleRoadDetail
     * @param dataOverlayFileName the name of the Data Overlay file to be read
     * @param mapRoadCache
     * @param mapShapeCache
     * @param mapPOICache
     * @param versionFileName  the file name containing the expected library version
     * @param enableVersioningManager flag enabling the versioning manager
     * @param shadersPath
     * @param displayPixelDensity
     * */
    private native void init(String commonResourcesPath, String styleFolderPath, String styleFilePath,
            String mapsPath, String preinstalledMapsPath, String downloadMapUrl, float mapScaleForPreciseRendering,
            int minZoomLevel, int maxZoomLevel, boolean useRouting, int optimalRouteMemoryMode,
            boolean useCache, int mapStyleDetail, String resourcesPath,
            int mapStyleRoadDetail, String dataOverlayFileName, int mapRoadCache, int mapShapeCache, int mapPOICache,
            String versionFileName, boolean enableVersioningManager, String shadersPath,
            int displayPixelDensity);

    /**
     * Initializes the audio advisor if available
     *
     * @param resourcesPath the location of the voice files
     * @param configFilesPath the location of the config files for the voice advisor
     * @param visualAdvisorFilesPath the location of the files used for the visual advisor
     * @param unitType
     * @param language
     * */
    private native void initadvisor(String resourcesPath, String configFilesPath, String visualAdvisorFilesPath, int unitType, String language);

    /**
     * Method for initializing the FCD functionality
     * @param accountKey
     * @param localeString
     * @param resourceDirectoryPath the installation resource folder
     * @param serverUrl
     * @param userId the current user id
     * @param deviceOSName
     * @param deviceOSVersion
     * @param deviceManufacturer
     * @param deviceModel
     * @param deviceFormFactor
     * @param deviceId
     * @param deviceName
     * @param deviceVersion
     * */
    private native void initfcd(String accountKey, String localeString, String resourceDirectoryPath, String serverUrl,
            String userId, String deviceOSName, String deviceOSVersion, String deviceManufacturer,
            String deviceModel, int deviceFormFactor,
            String deviceId, String deviceName, String deviceVersion);

    /**
     * Registers a location for the core dump file storage.
     *
     * @param coreDumpDirectoryPath the path for the core dump file
     */
    private native void registercoredump(String coreDumpDirectoryPath);

    /**
     * Sets user specified request parameters for map rendering service
     * @param keys String array containing the NGX params keys required for the request
     * @param values  String array containing the NGX params values required for the request
     * */
    private native void setrequestparameters(String[] keys, String[] values);

    /**
     * Sets whether searches are by default performed using the map data on files or the map data on the server
     * @param searchFromMapFiles enables or disables search from files
     * */
    private native void setsearchfromfiles(boolean searchFromMapFiles);

    /**
     * Method used to save the latest content's version, used by the versioning services
     * @param latestVersion integer representing the local content version
     * */
    private native boolean updatemapversion(int latestVersion);

    /**
     * Updates the proxy settings.
     *
     * @param proxyID
     * @param proxyMask
     * @param proxyServer
     * @param proxyPort
     * @param hasAuthentication
     * @param authenticationUser
     * @param authenticationPassword
     */
    private native boolean setproxy(int proxyID, String proxyMask, String proxyServer, int proxyPort,
            boolean hasAuthentication, String authenticationUser, String authenticationPassword);

    /**
     * Enables or disables the proxy.
     *
     * @param proxyID
     * @param enableProxy
     */
    private native boolean enableproxy(int proxyID, boolean enableProxy);

    /**
     * Changes the online/offline mode of the application.
     *
     * @param online true for online mode, false for offline.
     */
    private native void setonline(boolean online);

    /**
     * Sets the cache limit
     * @param cacheLimit
     * */
    private native boolean setcachelimit(long cacheLimit);

    /**
     * Registers the method invoked for download status messages.
     *
     * @param listenerClassPath the class path where the method is implemented.
     * @param listenerMethod the method that will implement the report
     */
    private native int setdownloadcallbacks(String listenerClassPath, String listenerMethod);

    /**
     * Returns the revision number of this build.
     *
     * @return the revision number
     */
    private native int revisionnumber();

    /**
     * Finalizes the library.
     *
     * @return the finalization result
     */
    private native boolean finalizelibrary();

    /**
     * Enables or disables the logging for a component.
     *
     * @param component the component (see enum)
     * @param enable     true to enable, false to disable
     */
    private native void enablelogcomponent(int component, boolean enable);

    /**
     * Defines the way the log messages are kept
     * @param loggingOption type of logging either into console or into the log file
     * @param nr
     *
     * */
    private native void setlogoption(int loggingOption, boolean nr);

    /**
     * Sets the path for the log file.
     * @param path the path to the file
     */
    private native void setlogpath(String path);

    /**
     * Unzips a file
     *
     * @param zipFilePath the path of the file that needs to be unzipped
     * @param destinationPath where the files need to be extracted
     * @return the operation result
     */
    private native int unzipfile(String zipFilePath, String destinationPath);

    /**
     * Sets the notification delay needed after which if there is no online connection and the server response was requested a message should be notified
     * @param delay in milliseconds
     * */
    private native void setneedonlineconnectiondelay(int delay);

    /**
     * @return a boolean value representing the status ( online or offline )
     * */
    private native boolean getonline();

    /**
     * Sets the developer key
     * @param key
     *
     * */
    private native void setdeveloperkey(String key);

    /**
     * @return the developer key as obfuscated by the native library
     * */
    private native String getdeveloperkey();

    /**
     * @return the default maps key
     * */
    private native int getdefaultmaprepokey();
}
