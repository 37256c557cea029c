package com.zentatec.ngx.util;

import android.content.res.AssetManager;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class to make common file functionality
 */
public final class SKFileUtils {

    /**
     * Private constructor in order to disable creating instances
     */
    private SKFileUtils() {

    }

    /**
     * Copies an asset to a desired location
     *
     * @param assetManager        asset Manager
     * @param filePath            path of the file in assets directory
     * @param destinationLocation destination location
     * @throws IOException
     */
    public static void copyAsset(AssetManager assetManager, String filePath,
            String destinationLocation) throws IOException {
        SKLogging.writeLog("SKFileUtils", "Copy Asset " + filePath, SKLogging.LOG_DEBUG);
        // The destination directory must already exist; filePath is used relative to it, so a
        // nested asset path needs its subdirectories present.
        OutputStream myOutput = new FileOutputStream(
                new File(destinationLocation + "/" + filePath));
        // If open fails the output stream is never closed, because the try block starts after this
        // line.
        InputStream myInput = assetManager.open(filePath);
        try {
            ByteStreams.copy(myInput, myOutput);
        } finally {
            myInput.close();
            // If closing the input throws, the output is not closed.
            myOutput.close();
        }
    }
}
