package com.zentatec.ngx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewStyle;
import com.zentatec.ngx.navigation.SKAdvisorSettings;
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
 * This class is used to initialize the library,
 * required once when the app is started for the first time
 * <p/>
 */
public final class SKMaps {

    /**
     * Enumeration used to identify the index of traffic distance units
     */
    public enum SKDistanceUnitType {
        DISTANCE_UNIT_KILOMETER_METERS(0), DISTANCE_UNIT_MILES_FEET(1), DISTANCE_UNIT_MILES_YARDS(2);

        private SKDistanceUnitType(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        public static SKDistanceUnitType forInt(int value) {
            for (SKDistanceUnitType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            throw new IllegalArgumentException("Invalid SKDistanceUnitType id : " + value);
        }
    }

    static {
        System.loadLibrary("ngnative");
    }

    private static SKMaps instance = null;
    /**
     * constant for the online connectivity mode
     * called in setConnectivityMode function as parameter
     * and obtained from getConnectivityMode function
     */
    public static final byte CONNECTIVITY_MODE_ONLINE = 0x01;
    /**
     * constant for the offline connectivity mode
     * called in setConnectivityMode function as parameter and
     * obtained from getConnectivityMode function
     */
    public static final byte CONNECTIVITY_MODE_OFFLINE = 0x02;
    private SKMapsInitSettings initSettings;
    private SKMapsDownloadListener downloadListener;
    private String apiKey;
    private String userId;
    private String macAddress;
    private boolean initialized;

    private SKMaps() {
        setdownloadcallbacks("com/zentatec/ngx/SKMaps", "downloadcallback");
    }

    public static SKMaps getInstance() {
        if (instance == null) {
            instance = new SKMaps();
        }
        return instance;
    }

    public boolean isSKMapsInitialized() {
        return initialized;
    }

    /**
     * This method is used to initialize the library with the particular settings,
     * required once when the app is started for the first time
     * In successive calls of this function, subsequent calls are ignored
     *
     * @param context     The application context
     * @param initMapSet  The initialize settings are map settings such as resouces,
     *                    paths where maps are read from or are downloaded
     * @param developerKey The developer key obtained from SKAPI
     * @throws SKDeveloperKeyException The key specified is missing or is invalid
     * @throws SKMapsPathsNotInitializedException The settings or their paths are missing
     */
    public void initializeSKMaps(Context context, SKMapsInitSettings initMapSet, final String developerKey) {
        if (developerKey == null || developerKey.equals("")) {
            throw new SKDeveloperKeyException();
        } else {
            if (initialized) {
                return;
            }
            //NOTE: per map-style styleDetail
            SKMapViewStyle style = initMapSet != null ? initMapSet.getCurrentMapViewStyle() : null;
            if (initMapSet == null || initMapSet.getMapResourcesPath() == null || initMapSet.getMapResourcesPath().equals("")
                    || style.getResourceFolderPath() == null || style.getResourceFolderPath().equals("") ||
                    style.getStyleFileName() == null || style.getStyleFileName().equals("") ||
                    initMapSet.getMapsPath() == null || initMapSet.getMapsPath().equals("")) {
                throw new SKMapsPathsNotInitializedException();
            }
            initialized = true;
            this.initSettings = initMapSet;
            if (this.apiKey == null) {
                this.apiKey = developerKey;
                setdeveloperkey(developerKey);
            }
            initWithSettings(context, initMapSet);
        }
    }

    private void initWithSettings(Context context, SKMapsInitSettings initMapSet) {
        this.initSettings = initMapSet;
        SKLogging.writeLog("SKmaps", " INITIALIZE SK MAPS WITH SETTINGS ", 0);
        String coreDumpPath = initMapSet.getCoreDumpPath();
        if (coreDumpPath != null) {
            registercoredump(coreDumpPath);
        }
        //TODO: is the version file name correct?
        String versionFileName = "version2_public_sdk_android_2_3.txt";
        SKLogging.writeLog("SKmaps", "versionFileName = " + versionFileName, 0);
        SKMapViewStyle style = initMapSet.getCurrentMapViewStyle();
        if (style != null) {
            //NOTE: maps style details!
            byte styleDetail;
            if (style.getStyleDetail() == -1) {
                styleDetail = SKUtils.getStyleDetailForDevice();
            } else {
                styleDetail = style.getStyleDetail();
            }
            //advisor - audio advisor prompts
            SKAdvisorSettings advisorSettings = initMapSet.getAdvisorSettings();
            SKLogging.writeLog("SKmaps", new StringBuilder("ADVISOR ").append(advisorSettings).toString(), 0);
            if (advisorSettings != null) {
                String advisorFolder = advisorSettings.getResourcePath();

                String cpipPath = new StringBuilder(advisorFolder).append(advisorSettings.getAdvisorVoice()).append("/advisor_configfiles/").toString();
                String langPath = advisorFolder;
                String visualPath = new StringBuilder(advisorFolder).append("Visual/").toString();
                int advisorVoice = 0;
                String lang = advisorSettings.getLanguage();

                initadvisor(cpipPath, langPath, visualPath, advisorVoice, lang);
            }
            //init function
            String commonPath = new StringBuilder(initMapSet.getMapResourcesPath()).append("/.Common/").toString();
            String resourceFolderPath = style.getResourceFolderPath();
            String styleFileName = style.getStyleFileName();
            SKLogging.writeLog("SKmaps", new StringBuilder().append("Map style json file ").append(resourceFolderPath).append(styleFileName).
                    append(" styleDetail = ").append(styleDetail).toString(), 0);
            /*                                      ROAD CACHE
                * ---------------------------------------------------------------------------------------
                */
            int roadCache;
            switch (styleDetail) {
                case 1:
                    roadCache = 92 * 1024 * 1024;
                    break;
                default:
                    roadCache = 64 * 1024 * 1024;
                    break;
            }

            int POICache = 4 * 1024 * 1024;
            int shapeCache = 48 * 1024 * 1024;
            SKLogging.writeLog("SKmaps", new StringBuilder("Style detail = ").append(styleDetail).append(" Road Cache ").append(roadCache)
                    .append(" POI cache = ").append(POICache).append("  SHAPE CACHE ").append(shapeCache).toString(), 0);
            boolean uniformHeightScalling = true;
            String routingFileName = "OSM.txt";
            String routingFilePath = new StringBuilder(initMapSet.getMapResourcesPath()).append("/.Routing/").toString();
            String mapDetailLevel = initMapSet.getMapDetailLevel();
            float perspectiveDisplacementFactor = 1.0f;
            //TODO:  what is the vehicle type stands for?
            int vehicleType = 0;
            //TODO:  what data version stands for?
            int dataVersion = 0;
            boolean zoomLevelByTiltAngleEnabled = true;
            boolean enable3D = true;
            if (mapDetailLevel.equals("tomtom/")) {
                routingFileName = "TomTom.txt";
            }
            int routingDetailLevel = 7;
            String baseUrl = new StringBuilder("http://cache.sko.fm/ngxmaps/versioned/").append(initMapSet.getMapDetailLevel()).toString();
            init(commonPath, resourceFolderPath, resourceFolderPath + "/" + styleFileName, initMapSet.getMapsPath(), initMapSet.getPreinstalledMapsPath(), baseUrl, perspectiveDisplacementFactor, vehicleType, dataVersion, uniformHeightScalling, routingDetailLevel,
                    zoomLevelByTiltAngleEnabled, styleDetail, routingFilePath, styleDetail, routingFileName, roadCache, shapeCache, POICache, versionFileName, enable3D);
            //end init
            SKProxySettings proxySettings = SKUtils.getProxy();
            if (proxySettings != null) {
                boolean useProxyCredentials = false;
                String proxyUser = proxySettings.getUser();
                String proxyPass = proxySettings.getPassword();
                if (!proxyUser.equals("") && !proxyPass.equals("")) {
                    useProxyCredentials = true;
                }
                setproxy(0, "", proxySettings.getIp(), proxySettings.getPort(), useProxyCredentials, proxySettings.getUser(), proxySettings.getPassword());
            } else {
                enableproxy(0, false);
            }
            setcachelimit(initMapSet.getCacheLimit());
            boolean isOnline = initMapSet.getConnectivityMode() == SKMaps.CONNECTIVITY_MODE_ONLINE;
            setonline(isOnline);

            this.generateUserIdAndInitSDK(context);
            //set style detail and version type for search (same as routing)
            if (styleDetail != 1) {
                setsearchfromfiles(true);
            }
            //versioning
            SKVersioningManager.getInstance();
            updatemapversion(3);
            //FCD
            initFcd(context);
            SKLogging.writeLog("SKmaps", "PASSED INITALIZE WITH SETTINGS", 0);
        }
    }

    /**
     * This method initializes the FCD feature
     */
    private void initFcd(Context context) {
        String locale = Locale.getDefault().getLanguage();
        String serverUrl = "https://tor.zentatec.net/tor";
        String osName = "android";
        String osVersion = android.os.Build.VERSION.RELEASE;
        String macAddress = this.macAddress;
        String deviceMaker = android.os.Build.MANUFACTURER;
        String deviceModel = android.os.Build.MODEL;
        String appName = initSettings.getAppName();
        String appVersion = initSettings.getAppVersion();
        String uid = userId;

        //get the correct orientation
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int deviceOrientationType = SKMapSurfaceView.SKOrientationType.UNKNOWN.getValue();
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                deviceOrientationType = SKMapSurfaceView.SKOrientationType.PORTRAIT.getValue();
                break;
            case Surface.ROTATION_90:
                deviceOrientationType = SKMapSurfaceView.SKOrientationType.LANDSCAPE_RIGHT.getValue();
                break;
            case Surface.ROTATION_180:
                deviceOrientationType = SKMapSurfaceView.SKOrientationType.PORTRAIT_UPSIDEDOWN.getValue();
                break;
            case Surface.ROTATION_270:
                deviceOrientationType = SKMapSurfaceView.SKOrientationType.LANDSCAPE_LEFT.getValue();
                break;
        }

        //the account key is not used, an empty string is sent instead of null
        String accountKey = "";
        String mapResourcesPath = initSettings.getMapResourcesPath();
        SKLogging.writeLog("SKmaps", "INITIALIZE FCD  accountKey=" + accountKey + " locale= " + locale + " macAddress=" + macAddress + " osName=" + osName + " osVersion=" + osVersion + " deviceMaker =" + deviceMaker +
                " deviceModel=" + deviceModel + " orientation= " + deviceOrientationType + "  appid=" + uid + " appName=" + appName + " appVersion=" + appVersion + " serverUrl=" + serverUrl, 0);
        initfcd(accountKey, locale, mapResourcesPath, serverUrl, userId, osName, osVersion, deviceMaker, deviceModel, deviceOrientationType, uid, appName, appVersion);
        if (initSettings.isFcdEnabled()) {
            boolean isFCDenabled = enablefcd(true);
            SKLogging.writeLog("SKmaps", "ENABLE FCD " + isFCDenabled, 0);
        }
    }

    private void generateUserIdAndInitSDK(Context context) {
        //got to be reset in case all IDs fail
        String defaultUid = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //MAC ADDRESS
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (manager != null && manager.getConnectionInfo() != null) {
                macAddress = manager.getConnectionInfo().getMacAddress();
            }
        } catch (SecurityException e) {
            SKLogging.writeLog("SKmaps", "The app doesn't have android.permission.ACCESS_WIFI_STATE in manifest", 0);
        }
        //PHONE IDS
        String telephonyId = null;
        String simSerialNumber = null;
        String androidId;
        try {
            if (telephonyManager != null) {
                telephonyId = telephonyManager.getDeviceId();
                simSerialNumber = telephonyManager.getSimSerialNumber();
            }
        } catch (SecurityException e) {
            SKLogging.writeLog("SKmaps", " SecurityException " + e.getLocalizedMessage(), 2);
            //we cannot get the device id, so we will generate a random uuid and store it
            String tabletDirPath = new StringBuilder(initSettings.getMapResourcesPath()).append("/.Common/").toString();
            //the id is created and stored in a file.
            try {
                File tabletIdFile = new File(tabletDirPath + "/.randomId.txt");
                //create the file and generate a random uid if it doesn't exist
                if (!tabletIdFile.exists()) {
                    String customUid = UUID.randomUUID().toString();
                    defaultUid = customUid;
                    FileWriter fileWriter = new FileWriter(tabletIdFile.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(customUid);
                    bufferedWriter.close();
                    tabletIdFile.createNewFile();
                } else {
                    FileReader id = new FileReader(tabletIdFile);
                    BufferedReader reader = new BufferedReader(id);
                    defaultUid = reader.readLine();
                    id.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                SKLogging.writeLog("SKmaps", "Failed installing files", 2);
            }
        }
        //ANDROID ID
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        //UID
        StringBuilder uidBuilder = new StringBuilder();
        if (macAddress != null && macAddress.length() > 0) {
            uidBuilder.append(SKMaps.md5Hash(macAddress));
        }
        uidBuilder.append(";");
        if (defaultUid != null) {
            uidBuilder.append(SKMaps.md5Hash(defaultUid));
        } else {
            if (telephonyId != null && telephonyId.length() > 0) {
                uidBuilder.append(SKMaps.md5Hash(telephonyId));
            }
            uidBuilder.append(";");
            if (simSerialNumber != null && simSerialNumber.length() > 0) {
                uidBuilder.append(SKMaps.md5Hash(simSerialNumber));
            }
        }
        uidBuilder.append(";");
        if (androidId != null && !androidId.equals("9774d56d682e549c") && androidId.length() > 0) {
            uidBuilder.append(SKMaps.md5Hash(androidId));
        }
        SKLogging.writeLog("SKmaps", "UID = " + uidBuilder.toString(), 0);
        this.userId = uidBuilder.toString();
        String osName = "android";
        String osVersion = android.os.Build.VERSION.RELEASE;
        String appName = context.getString(context.getApplicationInfo().labelRes);
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SKmaps", " Application version not found ");
        }
        this.initSettings.setAppName(appName);
        this.initSettings.setAppVersion(appVersion);
        String[] requestParaKeys = new String[]{"osName", "osVer", "appName", "appVer", "uid"};
        String[] requestParaValues = new String[]{osName, osVersion, appName, appVersion, this.userId};
        for (int i = 0; i < requestParaKeys.length; i++) {
            SKLogging.writeLog("SKmaps", "key = " + requestParaKeys[i] + " , value = " + requestParaValues[i], 0);
        }
        setrequestparameters(requestParaKeys, requestParaValues);
    }

    /**
     * The method used to get the String md5Hash
     *
     * @param text The text for which to obtain the md5Hash
     */
    private static String md5Hash(String text) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String value = Integer.toHexString(0xFF & messageDigest[i]);
                hexString.append(value);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * This method is used to get the String obfuscated developer key
     */
    public String getObfuscatedApiKey() {
        return getdeveloperkey();
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
        setdeveloperkey(apiKey);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This method is used to set the current Internet connectivity mode
     * <p/>
     * The application developers can use this to optimize the app functionality according to the
     * available connection
     *
     * @param connectivityMode The connectivity mode to be set
     * @throws SKMapsInitializationException Thrown if the connectivity mode is set on an uninitialized map
     */
    public void setConnectivityMode(byte connectivityMode) {
        if (isSKMapsInitialized()) {
            if (connectivityMode == SKMaps.CONNECTIVITY_MODE_ONLINE) {
                setonline(true);
            } else {
                setonline(false);
            }
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * This method returns the current Internet connectivity mode
     *
     * @return The current Internet connectivity mode
     * @throws SKMapsInitializationException Thrown if the connectivity mode is obtained on an uninitialized map
     */
    public byte getConnectivityMode() {
        if (isSKMapsInitialized()) {
            return (byte) (getonline() ? SKMaps.CONNECTIVITY_MODE_ONLINE : SKMaps.CONNECTIVITY_MODE_OFFLINE);
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * This method is used to set the delay for notification of the library about a lost online connection
     *
     * @param delay The delay
     */
    public void setOnlineConnectionNotificationDelay(int delay) {
        if (isSKMapsInitialized()) {
            setneedonlineconnectiondelay(delay);
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * This method gets the latest NGX revision number of the library
     *
     * @return The latest NGX revision number
     * @throws SKMapsInitializationException Thrown if the revision number is obtained on an uninitialized map
     */
    public int getLatestNGXRevisionNumer() {
        if (isSKMapsInitialized()) {
            return revisionnumber();
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * This method is used to free up resources
     *
     * @return returns true when succeeds
     */
    public boolean finalizeLibrary() {
        if (isSKMapsInitialized()) {
            return finalizelibrary();
        }
        return false;
    }


    /**
     * This method sets the proxy server for the network connection
     *
     * @param proxy The proxy server settings
     * @return Returns true for successful set
     * @throws SKMapsInitializationException Thrown when the setProxy is called when the library is not initialized
     */
    public boolean setProxy(SKProxySettings proxy) {
        if (isSKMapsInitialized()) {
            boolean useProxyCredentials = false;
            String proxyUser = proxy.getUser();
            String proxyPass = proxy.getPassword();
            if (!proxyUser.equals("") && !proxyPass.equals("")) {
                useProxyCredentials = true;
            }
            return setproxy(proxy.getProxyType(), proxy.getMask(), proxy.getIp(), proxy.getPort(), useProxyCredentials, proxy.getUser(),
                    proxy.getPassword());
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * This method toggles the use of the proxy server on/off for the network connections
     *
     * @param enable Flag to enable or disable the proxy
     * @throws SKMapsInitializationException Thrown when the enableProxy is called when the library is not initialized
     */
    public void enableProxy(boolean enable) {
        if (isSKMapsInitialized()) {
            enableproxy(0, enable);
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * Enumeration used to set the log level
     * Possible levels include: disabled, console, file and both console and file levels
     */
    public static enum NGXLoggingOption {
        LOGGING_OPTION_DISABLED(0), LOGGING_OPTION_CONSOLE(1), LOGGING_OPTION_FILE(2), LOGGING_OPTION_FILE_AND_CONSOLE(4);
        private int value;

        private NGXLoggingOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Enumeration used to identify the available ngx components subject to logging
     */
    public static enum NGXComponent {
        CORE(1), ROUTER(2), STYLER(4), MAP_RENDERER(5), REAL_REACH(6), HEAT_MAPS(7),
        MAP_MATCHER(8), HTTP_ANAGER(9), ADVISOR(10), MAP_ACCESS(11), MAP_SEARCH(12),
        ANDROID(14), TRAFFIC_MANAGER(18), FCD(19), TRACK_MANAGER(20);
        private int value;

        private NGXComponent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * This method enables the log messages for a ngx component
     *
     * @param component The NGX component for which to enable logging
     * @param enable    Flag to disable or enable logging
     */
    public void enableLogComponent(NGXComponent component, boolean enable) {
        enablelogcomponent(component.getValue(), enable);
    }

    /**
     * This method sets the log options
     *
     * @param logOption The logging option are were the messages should be outputed
     * @param enable    Flag to disable or enable logging to a desired destination
     */
    public void setLogOption(NGXLoggingOption logOption, boolean enable) {
        setlogoption(logOption.getValue(), enable);
    }

    /**
     * This method sets the log path
     *
     * @param path The path for the logging process
     */
    public void setNGXLogPath(String path) {
        setlogpath(path);
    }


    /**
     * This method is used to set the implementation of the map notification listener
     *
     * @param dowloadListener Implementation of the map notification listener
     * @throws SKMapsInitializationException Thrown when the downloadListener is set when the library is not initialized
     */
    public void setDownloadListener(SKMapsDownloadListener dowloadListener) {
        if (isSKMapsInitialized()) {
            this.downloadListener = dowloadListener;
        } else {
            throw new SKMapsInitializationException();
        }

    }

    /**
     * This method is used to enable or disable the feedback collecting (FCD)functionality
     *
     * @param enable Flag to enable or disable the collection of feedback
     * @return Return true if feedback is enabled or false otherwise
     * @throws SKMapsInitializationException Thrown when the setFCDEnabled is used on an uninitialized map
     */
    public boolean enableFcd(boolean enable) {
        if (isSKMapsInitialized()) {
            return enablefcd(enable);
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * This method is used to set the audio advisor settings
     *
     * @return Return true if the audio advisor settings are set successfully
     * @throws SKMapsInitializationException Thrown when the audio advisor settings are set on an uninitialized map
     */
    public boolean setAudioAdvisorSettings(SKAdvisorSettings advisorSettings) {
        if (isSKMapsInitialized()) {
            if (advisorSettings == null) {
                return false;
            } else {
                if (advisorSettings.getResourcePath() != null) {
                    if (!new File(advisorSettings.getResourcePath()).exists()) {
                        SKLogging.writeLog("SKmaps", "Advisor file does not exist !!! ", 2);
                        return false;
                    }
                }
                if (advisorSettings.getLanguage() == null || advisorSettings.getLanguage().equals("")) {
                    return false;
                } else {
                    if (!setadvisorlanguage(advisorSettings.getLanguage())) {
                        SKLogging.writeLog("SKmaps", " Language not supported !!! ", 2);
                        return false;
                    } else {
                        String advisorConfigPath = new StringBuilder(advisorSettings.getResourcePath()).append("/").append(advisorSettings.getAdvisorVoice()).append("/advisor_configfiles/").toString();
                        SKLogging.writeLog("SKmaps", new StringBuilder("Advisor config path ").append(advisorConfigPath).toString(), 0);
                        setadvisorconfigpath(advisorConfigPath);
                        return true;
                    }
                }
            }
        } else {
            throw new SKMapsInitializationException();
        }
    }

    /**
     * The method called for unzipping a file at the specified path
     *
     * @param fileZipPath     The path of the file
     * @param unzipFolderPath The path of the unzipped folder
     * @return The result code of the native unzip operation
     */
    public int unzipFile(String fileZipPath, String unzipFolderPath) {
        return unzipfile(fileZipPath, unzipFolderPath);
    }

    /**
     * This method returns the build information of the library
     *
     * @return The build of the library, currently an empty string
     */
    public String getBuildInformation() {
        return "";
    }

    /**
     * This methods is used to return the version of the SDK
     *
     * @return The version of the SDK
     */
    public String getSDKVersion() {
        return "2.3";
    }

    private native void init(String cmnPath, String resourcePath, String defaultStyle, String mapsPath, String preinstalledPath, String baseUrl, float perspectiveDispFac, int vehiculeType, int dataVersion, boolean uniformHeightScalling,
                             int detailedRoutingLevel, boolean zoomLevelByTiltEnabled, int styleDetail, String routingPath, int roadDetail, String routingFileName, int roadCache, int polygonCache, int pointCache, String versionFNPath, boolean enable3D);

    private native void initadvisor(String configPath, String cpipPath, String visualPath, int voiceType, String language);

    private native void initfcd(String accountKey, String locale, String mapsPath, String serverUrl, String macAddress, String osName, String osVersion, String deviceMaker, String deviceModel, int deviceOrientationType, String appId,
                                String appName, String appVersion);

    private native void registercoredump(String dumpPath);

    private native void setrequestparameters(String[] paramNames, String[] paramValues);

    private native void setsearchfromfiles(boolean isexternalmaps);

    private native boolean updatemapversion(int useVersion);

    private native boolean setproxy(int index, String name, String host, int port, boolean useAuth, String user, String password);

    private native boolean enableproxy(int index, boolean enable);

    private native void setonline(boolean online);

    private native boolean setcachelimit(long size);

    private native int setdownloadcallbacks(String callbackClass, String callbackMethodName);

    private native int revisionnumber();

    private native boolean finalizelibrary();

    private native void enablelogcomponent(int logComponent, boolean enable);

    private native void setlogoption(int logOption, boolean enable);

    private native void setlogpath(String logPath);

    private native int unzipfile(String fileZipPath, String unzipFolderPath);

    private native void setadvisorconfigpath(String configPath);

    private native boolean setadvisorlanguage(String language);

    private native void setneedonlineconnectiondelay(int time);

    private native boolean getonline();

    private native void setdeveloperkey(String developerKeyStr);

    private native String getdeveloperkey();

    private native int getdefaultmaprepokey();

    private native boolean enablefcd(boolean enable);

    /**
     * The download callback corresponding to native code
     * This method is called from the native part to notify if the map files are downloading or not
     *
     * @param pending True if the map files are downloading
     * @param aux     While pending, true if the download goes on and false if it failed
     */
    private void downloadcallback(boolean pending, boolean aux) {
        if (downloadListener != null) {
            if (pending) {
                if (aux) {
                    downloadListener.onDownloading();
                } else {
                    downloadListener.onDownloadFailed();
                }
            } else {
                downloadListener.onDownloadFinished();
            }
        }
    }

    public SKMapsInitSettings getMapInitSettings() {
        return initSettings;
    }

    public void destroySKMaps() {
        initialized = false;
    }

}
