package com.zentatec.ngx.positioner.logging;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.navigation.SKNavigationSettings;

/**
 * Logs the reported positions to a .log or .gpx file.
 */
public final class SKPositionLoggingManager
{
	static {
		System.loadLibrary("ngnative");
	}

	/** 
	 * Instance - used to the singleton pattern. 
	 */
	private static volatile SKPositionLoggingManager instance = null; 
	
	/**
	 * SKPositionLoggingManager.loggingType values.
	 */
	public static enum SPositionLoggingType {
		
		/** designated type for .log type of logging */
		SK_POSITION_LOGGING_TYPE_LOG(0),
		 
		/** designated type for .gpx type of logging */
		SK_POSITION_LOGGING_TYPE_GPX(1);
		
		/**
		 * Values are passed as ints, and forInt-style lookups elsewhere rely on each value being
		 * unique.
		 */
		private int value;

		private SPositionLoggingType(int value) {
			this.value = value;
		}
		
		public final int getValue(){
	    	return this.value;
	    }
	}
	
	/**
	 * Instantiates a new sKPosition logging manager.
	 */
	private SKPositionLoggingManager()
	{
	}

	/**
	 * Gets the single instance of SKPositionLoggingManager.
	 *
	 * @return single instance of SKPositionLoggingManager
	 */
	public static SKPositionLoggingManager getInstance()
	{
		// Same double-checked locking pattern as the other managers; it depends on the field being
		// volatile.
		if(instance == null)
		{
			synchronized (SKPositionLoggingManager.class)
			{
				if(instance == null)
				{
					instance = new SKPositionLoggingManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * This function is used to start logging positions to a file.
	 *<p> In case a logging process is already running on the same navigation type, it will be stopped and a new one will be started
	 *<p> When the logging type is SK_POSITION_LOGGING_TYPE_LOG, two files will be generated: 
	 *1.filename.log for the real navigation type and 
	 *2.filename.sim.log for the simulation navigation type
	 *<p> When the logging type is SK_POSITION_LOGGING_TYPE_GPX, only one file will be generated, filename.gpx 
	 * @param filePath the requested file including the path where the logging information should be stored
	 * @param loggingType one value of SPositionLoggingType that defines if one or two files will be generated for the current navigation 
	 * @return true at success, false otherwise
	 */
	public final boolean startLoggingPositions(String filePath, SPositionLoggingType loggingType){
		// Refuses a null path. An empty path is still accepted and only gets an extension
		// appended.
		if(filePath == null){
			return false;
		}
		
		String loggingFilePath = "";
		String loggingFileType = "";
		
		// A null loggingType falls to the else branch and is treated as GPX.
		if(loggingType == SPositionLoggingType.SK_POSITION_LOGGING_TYPE_LOG)
		{
			loggingFileType = ".log";
			loggingFilePath = filePath + loggingFileType;
			// For example, "trip" produces trip.log for real navigation and trip.sim.log for
			// simulation.
			String simulationFilePath = filePath + ".sim" + loggingFileType;
			// stop the logger if there is an already started one
			stoploggingpositions(SKNavigationSettings.SKNavigationType.SIMULATION.getValue());
			// start logging to the new file
			startloggingpositions(simulationFilePath, SKNavigationSettings.SKNavigationType.SIMULATION.getValue());
		}
		else
		{
			loggingFileType = ".gpx";
			loggingFilePath = filePath + loggingFileType;
		}
		
		
        // Always stops the existing real-navigation logger first, so a restart with the same path
        // replaces the old session. Only the real-navigation start result is returned; a failure
        // of the simulation start is not reported.
        stoploggingpositions(SKNavigationSettings.SKNavigationType.REAL.getValue());
        // start logging to the new file
        return startloggingpositions(loggingFilePath, SKNavigationSettings.SKNavigationType.REAL.getValue());
	}
	
	/**
	 * This function pauses the process of navigation logging.
	 * @return true at success, false otherwise
	 */
	public final boolean pauseLoggingPositions(){
		// The simulation logger, which only the LOG type starts, follows the real one; the answer
		// is the real logger's.
		pauseloggingpositions(SKNavigationSettings.SKNavigationType.SIMULATION.getValue());
		return pauseloggingpositions(SKNavigationSettings.SKNavigationType.REAL.getValue());
	}
	
	/**
	 * This function resumes the process of navigation logging.
	 * @return true at success, false otherwise
	 */
	public final boolean resumeLoggingPositions(){
		resumeloggingpositions(SKNavigationSettings.SKNavigationType.SIMULATION.getValue());
		return resumeloggingpositions(SKNavigationSettings.SKNavigationType.REAL.getValue());
	}
	
	/**
	 * This function is used to stop logging the navigation data to the current file.
	 * @return true at success, false otherwise
	 */
	public final boolean stopLoggingPositions(){
		stoploggingpositions(SKNavigationSettings.SKNavigationType.SIMULATION.getValue());
		return stoploggingpositions(SKNavigationSettings.SKNavigationType.REAL.getValue());
	}
	
	/**
	 * This function is used to add a point of interest to the current navigation log file.
	 * @param coordinate the coordinate of point of interest
	 * @return true at success, false otherwise
	 */
	public final boolean addWayPointToCurrentLoggingFile(SKCoordinate coordinate){
		if(coordinate == null){
			return false;
		}
		
		// Note the longitude-first argument order in the native signature. Altitude is fixed at 0,
		// and name and description are null.
		return addpoiloggingpositions(coordinate.getLongitude(), coordinate.getLatitude(), 0, null, null, SKNavigationSettings.SKNavigationType.REAL.getValue());
	}

    /**
     * The native methods
     */
    private native boolean startloggingpositions(String filePath, int navigationType);
    private native boolean pauseloggingpositions(int navigationType);
    private native boolean resumeloggingpositions(int navigationType);
    private native boolean stoploggingpositions(int navigationType);
    private native boolean addpoiloggingpositions(double longitude, double latitude, double altitude, String name, String description, int navigationType);
}
