package com.zentatec.ngx;

import android.content.Context;

import com.zentatec.ngx.util.SKFileUtils;
import com.zentatec.ngx.util.SKLogging;

import java.io.File;
import java.io.IOException;

/**
 * Class used to prepare textures needed by map views
 */
public class SKPrepareMapTextureThread extends Thread {

    private Context context;

    private String mapTexturePath;

    private String assetName;

    private SKPrepareMapTextureListener listener;

    /**
     * Constructor
     *
     * @param context         used by the class
     * @param mapTexturePath  used by the class
     * @param assetName       used by the class
     * @param listener        used by the class
     */
    public SKPrepareMapTextureThread(final Context context, final String mapTexturePath, final String assetName, final SKPrepareMapTextureListener listener) {
        super();
        this.context = context;
        this.mapTexturePath = mapTexturePath;
        this.assetName = assetName;
        this.listener = listener;
        // Sets the shared static texture path as soon as the thread is built, before run copies
        // anything; SKCalloutView reads it to find its icons.
        SKFileUtils.mapTexturePath = mapTexturePath;
    }

    @Override
    public void run() {
        // Background priority keeps the copy and unzip from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        boolean success;

        success = installMapTextures(mapTexturePath, context, assetName);

        if (listener != null) {
            // Called on this worker thread, not the UI thread; listeners must post any view work
            // themselves.
            listener.onMapTexturesPrepared(success);
        }
    }

    /**
     * Copy textures from resources to the specified directory
     *
     * @param mapTexturePath where the textures will be copied (from inside the resources)
     * @param context        activity context
     * @param assetName      from the asset directory
     * @return true if the texture files were added
     */
    private static boolean installMapTextures(final String mapTexturePath, final Context context, final String assetName) {
        try {
            // The marker file is written only after a successful unzip, so its presence means a
            // previous install finished.
            File installedFile = new File(mapTexturePath + "/" + ".installed.txt");
            // Do nothing if installed file exists
            if (installedFile.exists()) {
                return true;
            }
            String cleanedMapTexturePath = mapTexturePath;
            // The marker path above uses the raw path plus "/", so a path that already ends in "/"
            // gives "//", which File tolerates.
            if (!mapTexturePath.endsWith("/")) {
                cleanedMapTexturePath = mapTexturePath + "/";
            }
            File mapTextureDir = new File(cleanedMapTexturePath);
            if (!mapTextureDir.exists()) {
                mapTextureDir.mkdirs();
            }

            long startTime = System.currentTimeMillis();

            SKFileUtils.copyAsset(context.getAssets(), assetName, cleanedMapTexturePath);

            long endTime = System.currentTimeMillis();
            SKLogging.writeLog("SKPrepareMapTextureThread", "PrepareMapTexture - COPY TIME " + (endTime - startTime), 0);


            // copyAsset is expected to leave the archive at the texture folder under the asset's
            // own name.
            File zipFile = new File(cleanedMapTexturePath + assetName);
            int unzipStatus = SKMaps.getInstance().unzipFile(zipFile.getPath(), cleanedMapTexturePath);

            // If everything went well
            if (unzipStatus >= 0) {
                zipFile.delete();
                installedFile.createNewFile();
                return true;
            }

            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            SKLogging.writeLog("MapEngineLib", "Failed installing files", 2);
            return false;
        }
    }


}
