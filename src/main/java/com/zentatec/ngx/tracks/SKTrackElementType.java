package com.zentatec.ngx.tracks;

/**
 * enumeration containing the type of a SKTrackElement
 */
public enum SKTrackElementType {
    /**
     * A point on the track segment
     */
    TRACK_POINT,
    /**
     * a collection of point mainly used for metadata
     */
    COLLECTION
}
