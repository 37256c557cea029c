package com.zentatec.ngx;

/**
 * Contains  constants used  in  the framework  and  in the  implementing
 * applications
 */
public class Config {
    

    /**
     * The url where the map chunks are received.
     */
    public final static String MAP_CHUNKS_URL = "http://cache.maps.example/ngxmaps/versioned/";

    /**
     * The version file name used when contacting the server for the updates
     */
    public static final String VERSION_FILE_NAME = "version3_public_sdk_android_2_5_1.txt";
    /**
     * String containing the build information for the sdk
     */
    public static final String BUILD_INFORMATION = "build no 303,rev no 16848";
}
