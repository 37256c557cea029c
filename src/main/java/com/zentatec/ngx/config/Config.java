package com.zentatec.ngx.config;

/**
 * The class holding (global) configuration values for the framework.
 */
public class Config {

	
	
	/**
	 * The overall version of the framework that was delivered.
	 */
	public static final String FRAMEWORK_VERSION = "2.1.0";
	/**
	 * The URL for the FCD (Floating Car Data) services.
	 */
	public static final String FCD_URL = "http://fcd.traffic.example/tor";
	/**
	 * The URL for the map package chunks.
	 */
	public static final String MAP_CHUNKS_URL = "http://cache.mapchunks.example/maps/versioned/";
	/**
	 * The WikiTravel URL.
	 */
	public static final String WIKI_TRAVEL_URL = "";
	
	/**
	 * Resource descriptor file to identify the offline map resources version
	 * DO NOT MODIFY THIS FIELD!
	 */
	public static final String VERSION_FILE_NAME = "version2_public_sdk_android_2_1.txt";
	/**
	 * contains the build info of the current application
	 */
	public final static String BUILD_INFORMATION = "";
}
