package com.zentatec.ngx.trail;

import com.google.common.primitives.Ints;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKMapSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * class used to handle a trail
 */
public class SKTrailManager {
    static {
        System.loadLibrary("ngnative");
    }

    /**
     * singleton class instance
     */
    private static volatile SKTrailManager instance = null;

    /**
     * the map view instance
     */
    private SKMapSurfaceView mapView;

    /**
     * returns SKTrailManager instance
     */
    public static SKTrailManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (SKTrailManager.class) {
                if (instance == null) {
                    instance = new SKTrailManager();
                }
            }
        }
        return instance;
    }

    /**
     * sets the map view instance
     */
    public void setMapView(final SKMapSurfaceView mapView) {
        this.mapView = mapView;
    }

    /**
     * shows/hides trail
     * @param displayTrail
     *          bool value to show/hide trail
     */
    public void setShowTrail(final boolean displayTrail) {
        setshowtrail(displayTrail);
    }

    /**
     * sets points list for trail
     * @param trailPositionList
     *          list of trail points
     */
    public void setTrailPoints(final List<SKTrailPosition> trailPositionList) {
        // The two coordinate arrays share indexes, so position i in each is the same point.
        double[] longitudesArray = new double[trailPositionList.size()];
        double[] latitudesArray = new double[trailPositionList.size()];
        int index = 0;
        final List<Integer> pausesList = new ArrayList<Integer>();
        for (final SKTrailPosition trailPosition : trailPositionList) {
            longitudesArray[index] = trailPosition.getLongitude();
            latitudesArray[index] = trailPosition.getLatitude();
            if (trailPosition.isPause()) {
                // Pauses are stored as indexes into the point arrays. For example, a pause on the
                // third point is stored as 2.
                pausesList.add(index);
            }
            index++;
        }
        // Guava's Ints.toArray unboxes the list into the int array that native code takes.
        settrailpoints(longitudesArray, latitudesArray, Ints.toArray(pausesList));
    }

    /**
     * returns points list for trail
     */
    public List<SKTrailPosition> getTrailPoints() {
        // Wraps the native array as a fixed-size list, so add and remove throw.
        return Arrays.asList(gettrailpoints());
    }

    /**
     * clears trail
     */
    public void clearTrail() {
        cleartrail();
    }

    /**
     * sets trail type
     * @param trailType
     *         trail type object
     */
    public void setTrailType(final SKTrailType trailType) {
        settrailtype(trailType.isDotted(), trailType.getColor(), trailType.getSize());
    }

    /**
     * gets trail type
     */
    public SKTrailType getTrailType() {
        return gettrailtype();
    }

    /**
     * sets a pause in the trail
     *
     * @return the result reported by the native library
     */
    public boolean setTrailPause() {
        return settrailpause();
    }

    /**
     * returns trail bounding box
     */
    public SKBoundingBox getTrailBoundingBox() {
        final SKBoundingBox boundingBox;
        final double[] mercatorBoundingBox = gettrailboundingbox();
        // Returns null when native code gives no box or no map view has been set.
        if (mercatorBoundingBox != null && mapView != null) {
            // The native box holds top-left x,y then bottom-right x,y in mercator; each pair is
            // converted separately.
            final double[] topLeft = mercatortogps(mercatorBoundingBox[0], mercatorBoundingBox[1]);
            final double[] bottomRight = mercatortogps(mercatorBoundingBox[2], mercatorBoundingBox[3]);
            // Conversion returns longitude then latitude, so the indexes are swapped to give
            // SKBoundingBox latitude first.
            boundingBox = new SKBoundingBox(topLeft[1], topLeft[0], bottomRight[1], bottomRight[0]);
        } else {
            boundingBox = null;
        }
        return boundingBox;
    }

    private native void setshowtrail(boolean showtrail);

    private native void settrailpoints(double[] longitude, double[] latitude, int[] pause);

    private native SKTrailPosition[] gettrailpoints();

    private native void cleartrail();

    private native double[] gettrailboundingbox();

    private native void setlogtrail(boolean logtrail);

    private native void settrailtype(boolean isDotted, float[] color, int size);

    private native SKTrailType gettrailtype();

    private native boolean settrailpause();

    private native boolean getlogtrailstatus();

    private native boolean getshowtrailstatus();

    // from mercator to gps coordinates
    protected native double[] mercatortogps(double longitude, double latitude);
}
