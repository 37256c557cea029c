package com.zentatec.ngx.util;

import android.content.res.AssetManager;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class for working with files
 */
public final class SKFileUtils {

	/**
	 * the map texture path
	 */
	public static String mapTexturePath;

	/**
	 * private constructor hide the implicit public one
	 */
	private SKFileUtils() {
		// private constructor for helper class
	}

	/**
	 * Copies the given asset into the given destination folder.
	 *
	 * @param assetManager
	 *             the android.content.res.AssetManager
	 * @param  assetName
	            the name of the asset
	 * @param  destinationParentPath
	           the path of the destination parent
	 * @throws java.io.IOException
	 *             on input/output error.
	 */
	public static void copyAsset(AssetManager assetManager, String assetName, String destinationParentPath) throws IOException {
		SKLogging.writeLog("SKFileUtils", "Copy Asset " + assetName, 0);

		// The output file is opened before the asset, so if the asset is missing an empty file
		// remains and the output stream is not closed.
		OutputStream output = new FileOutputStream(new File(destinationParentPath + "/" + assetName));
		InputStream in = assetManager.open(assetName);

		// Both streams are closed even if the copy fails; if in.close throws, output is left open.
		try {
			ByteStreams.copy(in, output);
		} finally {
			in.close();
			output.close();
		}
	}
}
