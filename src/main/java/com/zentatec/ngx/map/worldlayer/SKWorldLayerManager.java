package com.zentatec.ngx.map.worldlayer;

import android.os.Handler;
import android.os.Looper;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.util.SKLogging;

/**
 * {@hide}
 * <p/>
 * <p/>
 * Class through which the developer can manage the layers on the map. API needed:
 * <p/>
 * 1. enable/disable_layer 2. add_layer(string unique_name, string http://server?url101&value=%.... , int order_idx) 3. remove_layer(string unique_name) 4. list_all_layers - return
 * list of all the layer unique names 5. download_layer(layer_unique_id, min_zoom, max_zoom)
 */
public final class SKWorldLayerManager {

    /**
     * Lazily created singleton using double-checked locking in getInstance.
     */
    private static SKWorldLayerManager instance = null;
    private SKWorldLayerDownloadListener listener;

    static {
        // Loads the native library when the class is first used, before any native method below
        // can be called.
        System.loadLibrary("ngnative");
    }

    private SKMapSurfaceView mapView;
    private Handler handler;

    /**
     * Get the instance of the class
     *
     * @return The single instance of the SKWorldLayerManager class
     */
    public static SKWorldLayerManager getInstance() {
        if (instance == null) {
            synchronized (SKWorldLayerManager.class) {
                if (instance == null) {
                    instance = new SKWorldLayerManager();
                }
            }
        }
        return instance;
    }


    /**
     * SKWorldLayerManager constructor Initializes the callback for the world layer.
     */
    private SKWorldLayerManager() {
        // Tells native code which Java class and method to call back; the names must match this
        // class's package path and the worldlayerdownload method, or download callbacks will not
        // arrive.
        setworldlayerdownloadcallback("com/zentatec/ngx/map/worldlayer/SKWorldLayerManager", "worldlayerdownload");
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Set a listener that will tell the user when a layer has been downloaded.
     *
     * @param listener The callback which will be triggered.
     */
    public final void setWorldLayerListener(SKWorldLayerDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Set the mapView on which the map is being displayed.
     *
     * @param mapView The map which will show the layers.
     */
    public final void setMapView(SKMapSurfaceView mapView) {
        this.mapView = mapView;
    }

    /**
     * Enable the layers on the map
     */
    public final void enableWorldLayer() {
        enableworldlayer(true);
    }

    /**
     * Disable the layers on the map
     */
    public final void disableWorldLayer() {
        enableworldlayer(false);
    }

    /**
     * Add the settings for a specific layer to the disk (without downloading them).
     *
     * @param worldLayerSettings contains setting for the layer required to be added.
     */
    public final void addWorldLayer(SKWorldLayerSettings worldLayerSettings) {
        // Stays -1 when settings are null, which forInt maps to WORLD_LAYER_ERROR in the log; no
        // status is returned to the caller from any of these calls.
        int worldLayerStatus = -1;
        if (worldLayerSettings != null) {
            worldLayerStatus = addworldlayer(worldLayerSettings.getUniqueName(), worldLayerSettings.getTileServerURL(), worldLayerSettings.getOrderIDx()
                    , worldLayerSettings.getCacheSize(), worldLayerSettings.getTrasnparency()
                    , worldLayerSettings.getZoomAadjust(), worldLayerSettings.getMinZoomLevel(), worldLayerSettings.getMaxZoomLevel());
        }
        SKLogging.writeLog("SKWorldLayerManager", " @addWorldLayer called with SKWorldLayerStatus =" + SKWorldLayerSettings.SKWorldLayerStatus.forInt(worldLayerStatus), SKLogging.LOG_DEBUG);

    }

    /**
     * Removes an existing layer already stored on the disk
     *
     * @param uniqueName unique name of the layer to be removed
     * @param removeData if true and data layer is present on disk than data will be removed
     */
    public final void removeWorldLayer(String uniqueName, boolean removeData) {
        int worldLayerStatus = removeworldlayer(uniqueName, removeData);
        SKLogging.writeLog("SKWorldLayerManager", " @removeWorldLayer called with SKWorldLayerStatus =" + SKWorldLayerSettings.SKWorldLayerStatus.forInt(worldLayerStatus), SKLogging.LOG_DEBUG);

    }

    /**
     * Removes an existing layer already stored on the disk
     *
     * @param uniqueName unique name of the layer to be removed
     * @param orderIDX   order index of Data tiles to be removed for layer specified by uniqueName
     * @param removeData if true and data layer is present on disk than data will be removed
     */
    public final void removeWorldLayerData(String uniqueName, int[] orderIDX, boolean removeData) {
        int worldLayerStatus = removeworldlayerdata(uniqueName, orderIDX, removeData);
        SKLogging.writeLog("SKWorldLayerManager", " @removeWorldLayerData called with SKWorldLayerStatus =" + SKWorldLayerSettings.SKWorldLayerStatus.forInt(worldLayerStatus), SKLogging.LOG_DEBUG);

    }

    /**
     * Returns all the unique identifiers for the layers upon disk
     *
     * @return All the unique names of the layer that are stored on disk
     */
    public final String[] getWorldLayerOnDisk() {
        return getworldlayerondisk();
    }

    /**
     * Download the layer for a given region(SKBoundingBox).
     *
     * @param uniqueName
     *         unique name of the layer to be downloaded and existing onDisk
     * @param boundingBox
     *         region for which the layer tiles should be downloaded
     * @param minZoom
     *         minimum zoom level for which the tiles should be downloaded
     * @param maxZoom
     *         maximum zoom level for which the tiles should be downloaded
     */
    public final void downloadWorldLayer(String uniqueName, SKBoundingBox boundingBox, int minZoom, int maxZoom) {
        // Requires setMapView to have been called first; with no map view or a null bounding box
        // this throws. Mercator values are truncated to int before being passed to native code.
        double[] topLeft = mapView.gpsToMercator(boundingBox.getTopLeftLongitude(), boundingBox.getTopLeftLatitude());
        double[] bottomRight = mapView.gpsToMercator(boundingBox.getBottomRightLongitude(), boundingBox.getBottomRightLatitude());
        int downloadStatus = downloadworldlayer(uniqueName, (int) topLeft[0], (int) topLeft[1], (int) bottomRight[0], (int) bottomRight[1], minZoom, maxZoom);
        SKLogging.writeLog("SKWorldLayerManager", " @downloadWorldLayer called with SKWorldLayerStatus =" + SKWorldLayerSettings.SKWorldLayerStatus.forInt(downloadStatus), SKLogging.LOG_DEBUG);

    }

    /**
     * Called from native code when a world layer is being downloaded.
     *
     * @param uniqueName
     *         The name of the layer which has been downloaded
     * @param topLeftX
     *         Top left point in maps coordinate (X)
     * @param topLeftY
     *         Top left point in maps coordinate (Y)
     * @param bottomRightX
     *         Bottom right point in maps coordinate (X)
     * @param bottomRightY
     *         Bottom right point in maps coordinate (Y)
     * @param minZoom
     *         The minimum zoom level which has been downloaded
     * @param maxZoom
     *         The maximum zoom level which has been downloaded
     */
    @SuppressWarnings("unused")
    protected final void worldlayerdownload(final String uniqueName, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, final int minZoom, final int maxZoom) {
        // Called from native code, possibly off the main thread. Nothing is built or posted when
        // no listener is set at the time of the call.
        if (listener != null) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Converting back to GPS also needs mapView to be set; the conversion happens on the
            // calling thread, before posting.
            double[] topLeft = mapView.mercatorToGps(topLeftX, topLeftY);
            double[] bottomRight = mapView.mercatorToGps(bottomRightX, bottomRightY);
            final SKBoundingBox boundingBox = new SKBoundingBox(topLeft[1], topLeft[0], bottomRight[1], bottomRight[0]);
            if (handler != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again on the main thread because the listener may have been
                        // cleared after the post.
                        if (listener != null) {
                            SKLogging.writeLog("SKWorldLayerManager", "@onWorldLayerDownloadedcalled ", SKLogging.LOG_DEBUG);
                            listener.onWorldLayerDownloaded(uniqueName, boundingBox, minZoom, maxZoom);
                        } else {
                            SKLogging.writeLog("SKWorldLayerManager", "@onWorldLayerDownloaded NOT LISTENER SET  ", SKLogging.LOG_WARNING);
                        }
                    }
                });
            }
        }
    }

    private native void enableworldlayer(boolean enable);

    private native int addworldlayer(String uniqueName, String TileServerURL, int orderIdx, int cacheSize, float transparency, int zoomAdjust, int zoomMin, int zoomMax);

    private native int removeworldlayer(String uniqueName, boolean removeData);

    private native int removeworldlayerdata(String uniqueName, int[] orderIDX, boolean removeData);

    private native String[] getworldlayerondisk();

    private native int downloadworldlayer(String uniqueName, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, int minZoom, int maxZoom);

    private native int setworldlayerdownloadcallback(String jClassPath, String jMethodName);

}
