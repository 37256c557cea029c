package com.zentatec.ngx.config;

/**
 * Compile-time constants for the framework: service endpoints, version file name and framework
 * version.
 */
public class Config {
	
	public static final String BUILD_INFORMATION = "";
	
    /*
     * URL of the maps chunks
     */
    public static final String MAP_CHUNKS_URL = "http://cache.mapdata.example/ngxmaps/versioned/";

    /*
     * URL for the wikitravel API
     */
    public static final String WIKI_TRAVEL_URL = "";

    /**
     * URL for the FCD service
     */
    public static final String FCD_URL = "http://fcd.mapdata.example/tor";

    /**
     * The version file
     */
    public static final String VERSION_FILE_NAME = "version2_public_sdk_android_2_3.txt";

    /** framework version */
    public static final String FRAMEWORK_VERSION = "2.3";
    
}
