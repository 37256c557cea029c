package com.zentatec.ngx.tracks;

/**
 * This enumeration is used to specify the type of the track files
 */
public enum SKTrackType {
    /**
     * GPX based track file
     */
    GPX,
    /**
     * KML based track file
     */
    KML,
    /**
     * unknown track type
     */
    UNKNOWN
}
