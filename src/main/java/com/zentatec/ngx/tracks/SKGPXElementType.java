package com.zentatec.ngx.tracks;

/**
 * enumeration containing the types of the children GPX elements
 */
public enum SKGPXElementType {
    /**
     * type for gpx root node
     */
    GPX_ROOT,
    /**
     * type for rte element
     */
    RTE,
    /**
     * type for trk element
     */
    TRK,
    /**
     * type for trk seg element
     */
    TRK_SEG,
    /**
     * type for trkpt element
     */
    TRK_POINT,
    /**
     * type for rtept element
     */
    ROUTE_POINT,
    /**
     * type for wpt element
     */
    WAYPOINT
}
