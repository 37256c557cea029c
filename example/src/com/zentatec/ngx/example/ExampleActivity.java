/*
 * Starts a background thread that installs the resource archive from the assets into a folder
 * under the app's files directory. The thread's listener callback then builds the init settings
 * from that folder and its day style, initialises the SDK, and only if that works sets a map view
 * holder as the content. Everything map-related runs inside the callback, so nothing touches the
 * map before the resources are in place.
 */
package com.zentatec.ngx.example;

import android.app.Activity;
import android.os.Bundle;

import com.zentatec.ngx.SKDeveloperKeyException;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.SKMapsInitSettings;
import com.zentatec.ngx.SKPrepareMapTextureListener;
import com.zentatec.ngx.SKPrepareMapTextureThread;
import com.zentatec.ngx.map.SKMapViewHolder;
import com.zentatec.ngx.map.SKMapViewStyle;

/**
 * Installs the map resources from the assets, initialises the SDK and shows a map, printing what
 * each step gave.
 */
public class ExampleActivity extends Activity implements SKPrepareMapTextureListener {

    private String resourcesPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ends with a slash so that the style folder name can be appended directly in the
        // callback.
        resourcesPath = getFilesDir() + "/ngx/";
        new SKPrepareMapTextureThread(this, resourcesPath, "ngx_resources.zip", this).start();
    }

    @Override
    public void onMapTexturesPrepared(boolean prepared) {
        System.out.println("map resources installed in " + resourcesPath + ": " + prepared);
        SKMapsInitSettings settings = new SKMapsInitSettings();
        settings.setMapResourcesPaths(resourcesPath, new SKMapViewStyle(resourcesPath + "daystyle/", "daystyle.json"));
        try {
            // Throws when no developer key is found. The callback then returns early, so the
            // activity never gets a content view.
            SKMaps.getInstance().initializeSKMaps(this, settings);
        } catch (SKDeveloperKeyException e) {
            System.out.println("initialisation stopped: " + e.getMessage());
            return;
        }
        System.out.println("SDK " + SKMaps.getInstance().getSDKVersion() + " initialised: " + SKMaps.getInstance().isSKMapsInitialized());
        SKMapViewHolder mapViewHolder = new SKMapViewHolder(this);
        setContentView(mapViewHolder);
        System.out.println("map shown at " + mapViewHolder.getMapSurfaceView().getMapCenter() + ", zoom "
                + mapViewHolder.getMapSurfaceView().getZoomLevel());
    }
}
