package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stores the internal state of the map.
 */
class SKMapViewCacheState {

    /** The center of the map. */
    SKCoordinate mapCenter;

    /** The current zooming level of the map. */
    float zoomLevel;

    /** The rotation value of the map. */
    float mapBearing;

    /** Current display mode of the map. */
    int mapDisplayMode;

    /** The current follower mode. */
    int followerMode;

    /** The annotations that have been set on the map. */
    Collection<Object> annotations = new CopyOnWriteArrayList<Object>();

    boolean compassShown;

    SKScreenPoint compassPosition;

    boolean mapRotationEnabled;

    @Override
    public String toString() {
        // Longitude is printed before latitude. mapCenter and compassPosition must be non-null, or
        // toString throws a NullPointerException.
        String mapCenterString = " Map center = [" + mapCenter.getLongitude() + "," + mapCenter.getLatitude() + "] \n";
        String zoomLevelString = " Zoom level = " + zoomLevel + "\n";
        String displayModeString = "  Map display mode " + mapDisplayMode + "\n";
        String followerModeString = "  Follower mode " + followerMode + "\n";
        String compassShownString = "  Compass shown " + compassShown + " Compass position = [" + compassPosition.getX()
                + " ," + compassPosition.getY() + "] \n";
        String mapRotatingString = " Map rotation enabled " + mapRotationEnabled + " \n";
        String mapBearingString = "  Map bearing " + mapBearing + "\n ";
        String annotationsCount = " Annotations " + annotations.size() + "\n ";
        return mapCenterString + " " + zoomLevelString + " " + displayModeString + " " + followerModeString
                + " " + compassShownString + " " + mapRotatingString + " " + mapBearingString + annotationsCount;
    }

}
