package com.zentatec.ngx.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zentatec.ngx.map.SKMapViewStyle;
import com.zentatec.ngx.map.SKPOIData;
import com.zentatec.ngx.routing.SKRouteSettings;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 
 * Utilities class with methods for using them in other clasess
 * 
 */
public final class SKUtils
{

    private static Map<Integer, SKPOIData> poiCategoriesMap;
    private static Map<Integer, List<Integer>> subcategoriesMap;

    private SKUtils(){
        
    }

    /**
     * Utility method to check "Don't keep activities" setting
     * 
     * @return true if "Don't keep activities" setting is on, false otherwise
     */
    public static boolean isDestroyActivitySettingOn(Context appContext)
    {
        if (Settings.System.getInt(appContext.getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) != 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Utility method that computes the detail which is applied to the map
     * 
     * @return detail of the style computed according to device details
     */
    public static SKMapViewStyle.SKMapStyleDetail getStyleDetailForDevice()
    {
        SKMapViewStyle.SKMapStyleDetail styleDetail = SKMapViewStyle.SKMapStyleDetail.LOW;
        // The detail level only rises above LOW with at least two cores, API 14 or higher, and
        // more than 1000 MHz. HIGH additionally needs API above 16 and either more than 4 cores or
        // more than 1500 MHz.
        int cpuCoreCount = countCpuCores();
        if (cpuCoreCount < 2)
        { // single core cpu
            styleDetail = SKMapViewStyle.SKMapStyleDetail.LOW;
        }
        else
        { // at least dual-core cpu
            if (Build.VERSION.SDK_INT < 14)
            { // android version < 4.0
                styleDetail = SKMapViewStyle.SKMapStyleDetail.LOW;
            }
            else
            {
                // This returns -1 when the frequency file cannot be read, so those devices fall
                // into the LOW branch.
                int mhz = readMaxCpuFrequency();
                if (mhz <= 1000)
                {
                    styleDetail = SKMapViewStyle.SKMapStyleDetail.LOW;
                }
                else if (mhz <= 1500)
                {
                    if (Build.VERSION.SDK_INT <= 16)
                    {
                        // the style is LOW if android version 4.0, 4.0.1, 4.0.3,
                        // 4.0.4 or 4.1
                        styleDetail = SKMapViewStyle.SKMapStyleDetail.LOW;
                    }
                    else
                    {// android version > 4.1
                        if (cpuCoreCount <= 4)
                        {
                            styleDetail = SKMapViewStyle.SKMapStyleDetail.MEDIUM;
                        }
                        else
                        {
                            styleDetail = SKMapViewStyle.SKMapStyleDetail.HIGH;
                        }
                    }
                }
                else
                {
                    // mhz > 1500
                    if (Build.VERSION.SDK_INT <= 16)
                    { // android version <= 4.1
                        styleDetail = SKMapViewStyle.SKMapStyleDetail.MEDIUM;
                    }
                    else
                    { // android version > 4.1
                        styleDetail = SKMapViewStyle.SKMapStyleDetail.HIGH;
                    }
                }
            }
        }
        SKLogging.writeLog("SKUtils", "Return calculated device type " + styleDetail, SKLogging.LOG_DEBUG);
        return styleDetail;
    }

    private static int readMaxCpuFrequency()
    {
        int maxCpuFreq = -1;
        RandomAccessFile reader = null;
        try
        {
            // Only cpu0 is read; it is assumed to report the maximum frequency for the chip.
            reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            String strLine = null;
            while ((strLine = reader.readLine()) != null)
            {

                // The file holds kHz, and dividing by 1000 gives MHz; for example 1512000 becomes
                // 1512. A non-numeric line throws NumberFormatException, which is not caught here.
                if (Integer.parseInt(strLine) > 0 && Integer.parseInt(strLine) / 1000 > maxCpuFreq)
                {
                    maxCpuFreq = Integer.parseInt(strLine) / 1000;
                }
            }

        }
        catch (FileNotFoundException e1)
        {
            // FileNotFoundException must be caught before IOException, which is its supertype.
            e1.printStackTrace();
            SKLogging.writeLog("SKUtils", " File is not found  /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq",
                    SKLogging.LOG_ERROR);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    SKLogging.writeLog("SKUtils", " readCPUDeviceInfo <<  Error closing the reader ", SKLogging.LOG_ERROR);
                }
            }
        }
        return maxCpuFreq;
    }

    private static class CpuFilter implements FileFilter
    {
        @Override
        public boolean accept(File pathname)
        {
            //Check if filename is "cpu", followed by a single digit number
            if (Pattern.matches("cpu[0-9]", pathname.getName()))
            {
                return true;
            }
            return false;
        }
    }

    /**
     * Utility method to get the number of CPU Cores
     * 
     * @return nr of CPU Cores on device
     */
    private static int countCpuCores()
    {
        int cores;
        try
        {
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null if the directory cannot be read. The resulting
            // NullPointerException is caught below, and the method falls back to one core.
            cores = files.length; //Return the number of cores (virtual CPU devices)
        }
        catch (Exception e)
        {
            cores = 1;
        }
        return cores;
    }

    public static String replaceUnicodes(String text)
    {
        // Comma-below letters are mapped to their cedilla forms, both lower and upper case. A null
        // text throws NullPointerException.
        String otherLanguage = text.replace("\u021b", "\u0163");
        otherLanguage = otherLanguage.replace("\u021a", "\u0162");
        otherLanguage = otherLanguage.replace("\u0218", "\u015e");
        otherLanguage = otherLanguage.replace("\u0219", "\u015f");
        return otherLanguage;
    }

    /**
     * Initializes the map of categories - the texture id of the POI category is set here
     */
    private static void initPoiCategories()
    {
        // The maps are built lazily on first use from native data. The check is not synchronized,
        // so concurrent first calls may each build them.
        if (poiCategoriesMap == null)
        {
            poiCategoriesMap = getpoidatamap();
            subcategoriesMap = new HashMap<Integer, List<Integer>>();
            for (Map.Entry<Integer, SKPOIData> categoriesPair: poiCategoriesMap.entrySet())
            {
                final SKPOIData category = categoriesPair.getValue();

                // Texture ids above 1000 are shifted down by 1000 in place. This runs only once,
                // because poiCategoriesMap is non-null afterwards.
                if (category.getTextureId() > 1000)
                {
                    category.setTextureId(category.getTextureId() - 1000);
                }
                // in order to be easier to get the subcategories for a
                // category, a map is created
                List<Integer> categories = subcategoriesMap.get(category.getCategoryId());
                if (categories == null)
                {
                    categories = new ArrayList<Integer>();
                    subcategoriesMap.put(category.getCategoryId(), categories);
                }
                categories.add(categoriesPair.getKey());
            }
        }
    }

    /**
     * Returns the poi categories as a Map<Integer, SKPOIData>
     * The key is the category id, the SKPOIData object contains its image id
     */
    public static Map<Integer, SKPOIData> getCategoriesMap()
    {
        initPoiCategories();
        return poiCategoriesMap;
    }

    /**
     * Gets the main category for a given category.
     * 
     * @param category the category
     * @return the main category
     */
    public static SKPOIData getMainCategoryForCategory(int category)
    {
        initPoiCategories();
        SKPOIData poi = null;
        if (poiCategoriesMap != null)
        {
            poi = poiCategoriesMap.get(category);
        }
        return poi;
    }

    /**
     * Gets the subcategories for a given category.
     * 
     * @param category the main category
     * @return the subcategories for the main category
     */
    public static List<Integer> getSubcategoriesForCategory(int category)
    {
        initPoiCategories();
        List<Integer> subcategories = null;
        if (subcategoriesMap != null)
        {
            // Returns null, not an empty list, for a category that has no subcategories.
            subcategories = subcategoriesMap.get(category);
        }
        return subcategories;
    }

    /**
     * Gets the display density.
     * 
     * @param density the density of the device's display
     * @return the display density
     */
    public static SKMapViewStyle.SKDisplayDensity getDisplayDensity(float density)
    {
        // Each bound is inclusive on the upper side. For example, 1.5 maps to MEDIUM and 3.0 maps
        // to HD.
        if (density <= 1.0f)
        {
            return SKMapViewStyle.SKDisplayDensity.REGULAR;
        }
        else if (density <= 1.35f)
        {
            return SKMapViewStyle.SKDisplayDensity.LOW;
        }
        else if (density <= 1.5f)
        {
            return SKMapViewStyle.SKDisplayDensity.MEDIUM;
        }
        else if (density <= 2.0f)
        {
            return SKMapViewStyle.SKDisplayDensity.HIGH;
        }
        else if (density <= 3.0f)
        {
            return SKMapViewStyle.SKDisplayDensity.HD;
        }
        else
        {
            return SKMapViewStyle.SKDisplayDensity.FULL_HD;
        }

    }

    /**
     * Gets the default navigation zoom level for route mode.
     * 
     * @param context      the activity's context
     * @param routeMode    the current route mode
     * @return the default zoom level
     */
    public static float getDefaultNavigationZoomLevelForRouteMode(Context context, SKRouteSettings.SKRouteMode routeMode)
    {
        float defaultZoomLevel = 0;
        // The pedestrian zoom only rises for screens of at least 6.9 inches diagonal.
        if (routeMode == SKRouteSettings.SKRouteMode.PEDESTRIAN && getScreenDiagonalInches(context) >= 6.9f)
        {
            defaultZoomLevel = 17.8f;
        }
        else
        {
            defaultZoomLevel = 17.5f;
        }
        return defaultZoomLevel;
    }

    /**
     * Gets the screen diagonal in inches.
     * 
     * @param context the activity's context
     * @return the screen diagonal in inches
     */
    private static double getScreenDiagonalInches(Context context)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int displayScreenWidth = metrics.widthPixels;
        int displayScreenHeight = metrics.heightPixels;
        // On API 14 to 16 the raw size comes through reflection; on failure it keeps the metrics
        // size, which excludes decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // includes window decorations (statusbar bar/menu bar)
            try
            {
                Method rawWidthMethod = Display.class.getMethod("getRawWidth");
                Method rawHeightMethod = Display.class.getMethod("getRawHeight");
                displayScreenWidth = (Integer) rawWidthMethod.invoke(display);
                displayScreenHeight = (Integer) rawHeightMethod.invoke(display);
            }
            catch (Exception e)
            {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // includes window decorations (statusbar bar/menu bar)
            try
            {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                displayScreenWidth = realSize.x;
                displayScreenHeight = realSize.y;
            }
            catch (Exception e)
            {
            }
        }
        // The diagonal is Pythagoras over pixels per dpi. For example, 1080x1920 at 480 dpi gives
        // about 4.59 inches.
        return Math.sqrt(Math.pow((double) displayScreenWidth / metrics.xdpi, 2) + Math.pow((double) displayScreenHeight / metrics.ydpi, 2));
    }

    private static native Map<Integer, SKPOIData> getpoidatamap();
    static
    {
        // The native library must be loaded before getpoidatamap is called; this static block runs
        // on first use of SKUtils.
        System.loadLibrary("ngnative");
    }
}
