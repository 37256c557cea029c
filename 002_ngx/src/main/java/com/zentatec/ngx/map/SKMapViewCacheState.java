package com.zentatec.ngx.map;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Used internally to capture on pause the state of the mapView.
 */
class SKMapViewCacheState {

    /**
     * The map region.
     */
    SKCoordinateRegion region;
    /**
     * The display mode of the map.
     */
    SKMapSettings.SKMapDisplayMode displayMode;
    /**
     * The follower mode
     */
    SKMapSettings.SKMapFollowerMode followerMode;
    /**
     * True if the compass is shown on the map
     */
    boolean compassShown;
    /**
     * The compass position.
     */
    SKScreenPoint compassPosition;
    /**
     * True if rotation is enabled
     */
    boolean rotation;
    /**
     * True if panning is enabled.
     */
    boolean panning;
    /**
     * True if zoom is enabled.
     */
    boolean zooming;

    /**
     * Whether an animation was running when the state was captured.
     */
    boolean animating;

    /**
     * The angle if the map is rotated.
     */
    float bearing;

    /**
     * The list of the added annotations to the map.
     */
    Collection<Object> annotations = new CopyOnWriteArrayList<Object>();

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Region and compass position are dereferenced without a check, so both must be set before
        // this is called.
        String mapRegion = "[ Map Region zoom=" + region.getZoomLevel() + " center= " + region.getCenter().toString() + "]";
        String displayModeString = " [Display mode=" + displayMode + "]";
        String followerModeString = "  [Follower mode=" + followerMode + "]";
        String compassString = "  [Compass shown=" + compassShown + " Position = [" + compassPosition.getX() + " ,"
                + compassPosition.getY() + "] ]";
        String rotationString = " [Rotation=" + rotation + " ] [Panning=" + panning + "][Zooming=" + zooming + "]";
        String bearingString = "  [Bearing=" + bearing + "] ";
        // Only the count is printed, not the annotations themselves.
        String annotationsString = "[Annotations=" + annotations.size() + "]";
        return stringBuilder.append(" ").append(mapRegion).append(" ").append(displayModeString).append(" ").append(followerModeString)
                .append(" ").append(compassString).append(" ").append(rotationString).append(" ").append(bearingString)
                .append(annotationsString).toString();
    }
}
