/*
 * Holds fixed settings: build information, the base address for map chunk downloads and the
 * version file name.
 */
package com.zentatec.ngx;

public class Config {
    public static final String BUILD_INFORMATION = "";
    public static final String MAP_CHUNKS_URL = "http://cache.maps.example/ngxmaps/versioned/";
    public static final String VERSION_FILE_NAME = "version3_public_sdk_android_2_5_1.txt";
}
