package com.zentatec.ngx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.zentatec.ngx.SKProxySettings;
import com.zentatec.ngx.map.SKPOIData;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Utility class
 */
public final class SKUtils {

    static {
        System.loadLibrary("ngnative");
        String[] deviceModels = {"NOOKcolor", "HTC One V", "ST26i", "ST21i"};
        String[] otherDeviceModels = {"Nexus 7", "Galaxy Nexus", "GT-I9300", "GT-P3113", "GT-P3113"};
        String[] moreDeviceModels = {"BNTV250", "BNTV250A", "Kindle Fire", "KFOT", "HTC Desire C"};
    }

    private static Map<Integer, SKPOIData> poiDataMap = null;

    private static Map<Integer, List<Integer>> subcategoriesMap = null;

    /**
     * Private Constructor hide the implicit public one
     */
    private SKUtils() {

    }

    /**
     * whether destroy activity setting is on
     * @param context
     *          the application context
     * @return
     *          true if destroy activity setting is on
     */
    public static boolean isDestroyActivitySettingOn(Context context) {
        // Reads a Global-namespace key through Settings.System; it defaults to 0, meaning off,
        // when the key is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
    }

    /**
     * Static method used to return the device detail type
     *
     * @return the device type which can be high, medium or low
     */
    public static byte getStyleDetailForDevice() {
        //1 - high detail , 2 - medium , 3 - low
        int returnedStyleType = 3;
        final int cores = countCpuCores();
        // More than 4 cores, or any API level above 16, gives high detail before speed is checked.
        if (cores > 4 || Build.VERSION.SDK_INT > 16) {
            returnedStyleType = 1;
        } else if (cores < 2) {
            returnedStyleType = 3;
        } else if (Build.VERSION.SDK_INT < 14) {
            returnedStyleType = 3;
        } else {
            int maxCpuSpeed = readMaxCpuFrequency();
            // The speed is in MHz. An unreadable frequency (-1) falls here and gives low detail.
            if (maxCpuSpeed <= 1000) {
                returnedStyleType = 3;
            } else if (maxCpuSpeed <= 1500) {
                // These branches run only when the API level is at most 16, so the else branches
                // are never taken.
                if (Build.VERSION.SDK_INT <= 16) {
                    returnedStyleType = 3;
                } else {
                    returnedStyleType = 2;
                }
            } else {
                if (Build.VERSION.SDK_INT <= 16) {
                    returnedStyleType = 2;
                } else {
                    returnedStyleType = 1;
                }
            }
        }
        SKLogging.writeLog("SKUtils", "Return calculated device type " + returnedStyleType, 0);
        return (byte) returnedStyleType;
    }

    /**
     * Read the maximum CPU frequency using RandomAccessFile
     *
     * @return readMaxSpeed - the maximum CPU frequency
     */
    private static int readMaxCpuFrequency() {
        RandomAccessFile reader = null;
        int readMaxSpeed = -1;
        try {
            reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            String line = null;
            int readSpeedFromFile;
            while ((line = reader.readLine()) != null) {
                // The file holds kHz; dividing by 1000 gives MHz. For example, 1512000 becomes
                // 1512. A non-numeric line throws NumberFormatException, which is not caught here.
                if (Integer.parseInt(line) > 0) {
                    readSpeedFromFile = Integer.parseInt(line) / 1000;
                    if (readSpeedFromFile > readMaxSpeed) {
                        readMaxSpeed = readSpeedFromFile;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            SKLogging.writeLog("SKUtils", " File is not found  /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", 2);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe3) {
                    SKLogging.writeLog("SKUtils", " readCPUDeviceInfo <<  Error closing the reader ",
                            2);
                }
            }
        }
        return readMaxSpeed;
    }

    /**
     * A method that returns the number of CPU cores
     *
     * @return number of CPU cores
     */
    private static int countCpuCores() {
        int cores = 1;

        class CpuFilter implements FileFilter {

            @Override
            public boolean accept(final File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            final File dir = new File("/sys/devices/system/cpu/");
            final File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null if the directory cannot be read; the resulting exception
            // leaves the count at 1.
            cores = files.length;
        } catch (Exception e) {
            // fall back to a single core
        }

        return cores;
    }

    /**
     * Checks and returns the set proxy
     *
     * @return the proxy object (from {@link com.zentatec.ngx.SKProxySettings}) or null if no proxy is set
     */
    public static SKProxySettings getProxy() {
        SKProxySettings proxySettings = null;
        String proxyIp = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        String proxyUser = System.getProperty("http.proxyUser");
        String proxyPassword = System.getProperty("http.proxyPassword");

        // With no host set, no proxy is returned and the password is logged only as masked.
        if (proxyIp == null || proxyIp.equals("")) {
            SKLogging.writeLog("SKUtils", "found proxyUser: " + proxyUser + ", proxyPassword: "
                    + (proxyPassword != null ? "***" : null), 0);
        } else {
            proxySettings = new SKProxySettings();
            if (proxyPort != null && !proxyPort.equals("")) {
                // A non-numeric port throws NumberFormatException out of this method.
                int port = Integer.parseInt(proxyPort);
                proxySettings.setPort(port);
            }

            proxySettings.setIp(proxyIp);
            proxySettings.setAuthentication(proxyUser, proxyPassword);
        }

        return proxySettings;
    }

    /**
     * Replaces the comma-below letters in the text with the matching cedilla letters.
     *
     * @param text
     *            The text containing the unicodes character.
     * @return The text to be displayed.
     */
    public static String replaceUnicodes(final String text) {
        // Maps comma-below T and S, upper and lower case, to their cedilla forms.
        return text.replace("\u021B", "\u0163").replace("\u021A", "\u0162").replace("\u0218", "\u015E")
                .replace("\u0219", "\u015F");
    }

    /**
     * Method that renders a View to a Bitmap image
     *
     * @param view
     *            the View to be rendered
     * @param rowHeight
     *            the width and height of the Bitmap
     * @return the Bitmap image of the received View
     */
    public static Bitmap viewToBitmap(final View view, final int rowHeight) {
        // The view is measured with wrap content, but is then laid out at exactly rowHeight by
        // rowHeight.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Bitmap b = Bitmap.createBitmap(rowHeight, rowHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.layout(0, 0, rowHeight, rowHeight);
        view.draw(c);
        return b;
    }

    /**
     * loads the POI data map and groups the POI ids by their category
     */
    private static void loadPoiData() {
        // Loads once, lazily, with no synchronization, so concurrent first calls may each build
        // the maps.
        if (poiDataMap == null) {
            poiDataMap = getpoidatamap();
            subcategoriesMap = new HashMap<Integer, List<Integer>>();
            for (Map.Entry<Integer, SKPOIData> entry : poiDataMap.entrySet()) {
                SKPOIData poiData = entry.getValue();
                // Texture ids above 1000 are reduced by 1000 in place, changing the shared
                // SKPOIData objects. For example, 1005 becomes 5.
                if (poiData.getTextureId() > 1000) {
                    poiData.setTextureId(poiData.getTextureId() - 1000);
                }
                List<Integer> subcategories = subcategoriesMap.get(poiData.getCategoryId());
                if(subcategories == null) {
                    subcategories = new ArrayList<>();
                    subcategoriesMap.put(poiData.getCategoryId(), subcategories);
                }
                // Groups POI ids under their category id, which is what nearbySearch uses to
                // expand main categories.
                subcategories.add(entry.getKey());
            }
        }
    }

    /**
     * returns the poi data map
     * @return
     *          the map of poi data objects by category id
     */
    public static Map<Integer, SKPOIData> getCategoriesMap() {
        loadPoiData();
        return poiDataMap;
    }

    /**
     * returns the poi data object corresponding to a category
     *
     * @param category
     *            category
     * @return
     *          the poi data object or null
     */
    public static SKPOIData getMainCategoryForCategory(int category) {
        loadPoiData();
        if (poiDataMap != null) {
            return poiDataMap.get(category);
        }
        return null;

    }

    /**
     * returns a list containing the ids of the sub-categories belonging to a main category
     *
     * @param category
     *            category
     * @return
     *          the list containing the ids of the sub-categories or null
     */
    public static List<Integer> getSubcategoriesForCategory(final int category) {
        loadPoiData();
        if (subcategoriesMap != null) {
            // Returns null for a category with no entries, not an empty list.
            return subcategoriesMap.get(category);
        }
        return null;
    }

    /**
     * returns the map of poi data objects by category id
     */
    private static native Map<Integer, SKPOIData> getpoidatamap();
}
