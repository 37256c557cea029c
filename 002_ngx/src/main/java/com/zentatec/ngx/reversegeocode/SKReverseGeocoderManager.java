package com.zentatec.ngx.reversegeocode;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.search.SKSearchResult;
import com.zentatec.ngx.util.SKLogging;

/**
 * Class used to perform reverse geocoding of a given coordinate.
 * 
 *
 */
public class SKReverseGeocoderManager {

    /** The instance. */
    private static volatile SKReverseGeocoderManager instance = null;			//be volatile to ensure immediate synchronization.

    static {
        // The native library must be loaded before the native method below is called; the static
        // block runs once when the class is first used.
        System.loadLibrary("ngnative");
    }
    
    /**
     * Gets an instance of the reverse geocoder manager.
     * 
     * @return SKReverseGeocoderManager instance
     */
    public static SKReverseGeocoderManager getInstance() {
        // Double-checked locking; the volatile field ensures other threads see a fully constructed
        // instance once the reference is set.
        if (instance == null) {
            synchronized(SKReverseGeocoderManager.class) {
                if (instance == null) {
                    instance = new SKReverseGeocoderManager();
                }
            }
        }
        return instance;
    }
    
    /** 
     * Performs a reverse geocoding on the given coordinates.
     * 
     * @param coord
     *            SKCoordinate for which to perform reverse geocoding
     * @return SKSearchResult object if the reverse geocoding was successful or null object otherwise
     */
    public SKSearchResult reverseGeocodePosition(SKCoordinate coord) {
        // A null coordinate returns null without calling native code, the same result as a failed
        // lookup.
        if (coord == null) {
            return null;
        }
        SKLogging.writeLog("SKReverseGeocoderManager", "Reverse geocoding " + coord.getLatitude() + " " + coord.getLongitude(), 0);
        // Native code takes longitude first, then latitude, as floats, so precision drops below
        // that of the double coordinates.
        return reversegeocodeposition((float) coord.getLongitude(), (float) coord.getLatitude());
    }
    
    /** Used to do the actual reverse geocoding in native. */
    private native SKSearchResult reversegeocodeposition(float longitude, float latitude);
    

}
