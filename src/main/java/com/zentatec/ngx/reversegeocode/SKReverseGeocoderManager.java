package com.zentatec.ngx.reversegeocode;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.search.SKSearchResult;
import com.zentatec.ngx.util.SKLogging;

/**
 * A singleton wrapper around the native reverse geocoder.
 */
public class SKReverseGeocoderManager
{
	/**
	 * Instance - used to the singleton pattern.
	 */
	private static volatile SKReverseGeocoderManager instance = null;

	/**
	 * Gets the single instance of SKReverseGeocoderManager.
	 *
	 * @return single instance of SKReverseGeocoderManager
	 */
	public static SKReverseGeocoderManager getInstance()
	{
		if (instance == null)
		{
			synchronized (SKReverseGeocoderManager.class)
			{
				if (instance == null)
				{
					instance = new SKReverseGeocoderManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Reverse geocodes a position to a street.
	 * 
	 * @param coordinate
	 *            the coordinate
	 * @return the sK search result. Returns null if coordinate is null. 
	 */
	public SKSearchResult reverseGeocodePosition(SKCoordinate coordinate)
	{
		if(coordinate == null){
			return null;
		}
		// Logs longitude before latitude, matching the order of the native call.
		SKLogging.writeLog("SKReverseGeocoderManager", "Reverse geocoding "
				+ coordinate.getLongitude() + " " + coordinate.getLatitude(),
				SKLogging.LOG_DEBUG);
		
		// Narrowing to float keeps about 7 significant digits, for example 52.5200066 becomes
		// about 52.520007, so the lookup point shifts by up to a few centimetres.
		return reversegeocodeposition((float) coordinate.getLongitude(),
				(float) coordinate.getLatitude());

	}

    /**
     * The native methods
     */
    private native SKSearchResult reversegeocodeposition(float longitude, float latitude);
    
    static {
        System.loadLibrary("ngnative");
    }
}
