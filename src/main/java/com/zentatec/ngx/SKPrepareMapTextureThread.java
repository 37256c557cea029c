package com.zentatec.ngx;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.zentatec.ngx.util.SKLogging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A task that verifies if textures are installed and in case that not, it unpack textures
 * from assets to specified textures directory.
 */
public class SKPrepareMapTextureThread extends Thread {

    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread no matter which
     * thread starts this one.
     */
    private Handler handler;

    private SKPrepareMapTextureListener listener;

    private Context context;

    private String installPath;

    private String archiveName;

    /**
     * Constructor
     *
     * @param context     context
     * @param installPath default install path on which the assets will be unpacked
     * @param archiveName name of archive located in assets folder to be used as source
     * @param listener    listener to notify when execution is finished
     */
    public SKPrepareMapTextureThread(final Context context, final String installPath, final String archiveName,
                                     final SKPrepareMapTextureListener listener) {
        this.context = context;
        this.installPath = installPath;
        this.archiveName = archiveName;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        // Background priority keeps the unpacking from competing with UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        final boolean prepared = installMapTextures(installPath, context, archiveName);
        if (listener != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Checked again because the callback runs later on the main thread.
                    if (listener != null) {
                        listener.onMapTexturesPrepared(prepared);
                    }
                }
            });
        } else {
            SKLogging.writeLog("SKPrepareMapTextureThread", "No SKPrepareMapTextureListener was set !!! ", SKLogging.LOG_WARNING);
        }
    }

    /**
     * Installs map textures to the specified path
     *
     * @param installPath  install path
     * @param context      context providing the assets
     * @param fileName     the name of the textures file to uncompress
     * @return true for successfully unpacking textures or if already installed, false if unable to unpack them
     */
    private static boolean installMapTextures(final String installPath, final Context context, String fileName) {
        boolean success = true;
        try {
            // check if textures are already in place
            final File textureMarker = new File(installPath + "/.installed.txt");
            if (textureMarker.exists()) { // textures already installed, return success
                return true;
            }

            String resourceRoot = installPath;
            if (!resourceRoot.endsWith("/")) {
                resourceRoot += "/";
            }
            final File dirs = new File(resourceRoot);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            // The archive is copied to disk first because the unzip call needs a file path, not an
            // asset stream.
            copyAsset(context.getAssets(), fileName, resourceRoot);

            // unpack the copied archive and delete the copy after
            final File zipFile = new File(resourceRoot + fileName);
            // A negative result means failure. The copied archive is then left in place and no
            // marker is written, so the next run tries again.
            final int unzipResult = SKMaps.getInstance().unzipFile(zipFile.getPath(), resourceRoot);
            if (unzipResult >= 0) {
                // successfully extracted textures, remove the archive file
                zipFile.delete();
            } else {
                return false;
            }
            // Written last, so an interrupted install is never seen as complete.
            textureMarker.createNewFile();
            success = true;
        } catch (final IOException e) {
            e.printStackTrace();
            // Only IOException is caught here; any other exception propagates out of run.
            SKLogging.writeLog("TAG", " Failed preparing map textures ", SKLogging.LOG_ERROR);
            success = false;
        }
        return success;
    }

    /**
     * Copies an asset file.
     *
     * @param assetManager the asset manager component providing access to the file
     * @param fileName     name of the file
     * @param resourceRoot folder to which the file will be copied
     * @throws IOException if reading the asset or writing the copy fails
     */
    private static void copyAsset(final AssetManager assetManager, final String fileName, final String resourceRoot) throws IOException {
        SKLogging.writeLog("SKPrepareMapTextureThread", "Copy Asset " + fileName, SKLogging.LOG_DEBUG);
        final FileOutputStream fos = new FileOutputStream(new File(resourceRoot + fileName));
        final InputStream ins = assetManager.open(fileName);
        final byte[] buffer = new byte[4096];
        int read;
        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        while ((read = ins.read(buffer)) != -1) {
            fos.write(buffer, 0, read);
        }
        // The streams are closed only on success; if an exception is thrown, both are left open.
        ins.close();
        fos.close();
    }

}
