package com.zentatec.ngx.trail;

import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.util.SKLogging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SKTrailManager {

    static {
        System.loadLibrary("ngnative");
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully constructed instance.
     */
    private static volatile SKTrailManager instance = null;

    /**
     * Method set the trails to be shown
     */
    private native void setshowtrail(boolean showTrail);

    /**
     * Method set the trails to be logged
     */
    private native void setlogtrail(boolean logTrail);

    /**
     * Method set the positions from which the trail will be drawn displayed
     *
     * @param longitudes - Longitudes of the points in the trail
     * @param latitudes  - Latitudes of the points in the trail
     * @param pauseList  - Indexes at which the trail is paused
     */
    private native void settrailpoints(double[] longitudes, double[] latitudes, int[] pauseList);

    /**
     * Method get the positions from which the trail is drawn
     */
    private native SKTrailPosition[] gettrailpoints();

    /**
     * Method clear the trail
     */
    private native void cleartrail();

    /**
     * Method get the bounding box of the drawn trail
     *
     * @return double[] The array of the values corresponding to top-left corner then bottom-right corner of the bounding box in mercator
     */
    private native double[] gettrailboundingbox();

    /**
     * Method get the log trail status
     *
     * @return true if the trail is being logged, false otherwise
     */
    private native boolean getlogtrailstatus();

    /**
     * Method get the show trail status
     *
     * @return true if the trail is shown, false otherwise
     */
    private native boolean getshowtrailstatus();

    /**
     * Method set trail type & color & size (width)
     *
     * @param dotted - flag which set the trail dotted
     * @param color  - The trail color array
     * @param size   - The trail width
     */
    private native void settrailtype(boolean dotted, float[] color, int size);

    /**
     * Method get trail type
     *
     * @return trailType - the trail type
     */
    private native SKTrailType gettrailtype();

    /**
     * Method set trail pause
     *
     * @return true if the trail pause was set successfully, false otherwise
     */
    private native boolean settrailpause();

    /**
     * Method convert coordinates from mercator to gps
     *
     * @param mercatorX The x mercator coordinate
     * @param mercatorY The y mercator coordinate
     * @return double[] The array of the gps coordinate values
     */
    protected native double[] mercatortogps(double mercatorX, double mercatorY);

    /**
     * Method for getting the instance of <code>SKTrailManager</code>
     */
    public static SKTrailManager getInstance() {
        if (instance == null) {
            synchronized (SKTrailManager.class) {
                // Second check under the lock, so two threads that both saw null still create only
                // one instance.
                if (instance == null) {
                    instance = new SKTrailManager();
                }
            }
        }
        return instance;
    }

    /**
     * Method set the trail to be shown
     *
     * @param showTrail specify whetherever the trail will be shown or not
     */
    public void setShowTrail(boolean showTrail) {
        SKLogging.writeLog("SKTrailManager", "setShowTrail enable= " + showTrail, SKLogging.LOG_DEBUG);
        setshowtrail(showTrail);
    }

    /**
     * Method set the trail to be logged
     *
     * @param logTrail specify whetherever the trail will be logged or not
     */
    public void setLogTrail(boolean logTrail) {
        SKLogging.writeLog("SKTrailManager", "setLogTrail enable= " + logTrail, SKLogging.LOG_DEBUG);
        setlogtrail(logTrail);
    }

    /**
     * Method set the positions from which the trail should be drawn
     *
     * @param trailPositions Positions from which the trail is drawn
     */
    public void setTrailPoints(final List<SKTrailPosition> trailPositions) {
        SKLogging.writeLog("SKTrailManager", "setTrailPoints ", SKLogging.LOG_DEBUG);
        // The two coordinate arrays are parallel: index i of each holds the i-th position. A null
        // list throws NullPointerException here.
        final double[] trailLongitudes = new double[trailPositions.size()];
        final double[] trailLatitudes = new double[trailPositions.size()];
        final List<Integer> pauseList = new ArrayList<Integer>();
        int i = 0;
        for (SKTrailPosition trailPosition : trailPositions) {
            trailLongitudes[i] = trailPosition.getLongitude();
            trailLatitudes[i] = trailPosition.getLatitude();
            // Only the indexes of paused positions are passed. For example, if positions 0..4 have
            // pause set on 2 and 4, pauseList becomes [2, 4].
            if (trailPosition.isPause()) {
                pauseList.add(i);
            }
            i++;
        }
        settrailpoints(trailLongitudes, trailLatitudes, toIntArray(pauseList));
    }

    private static int[] toIntArray(final List<Integer> integerList) {
        final int[] intArray = new int[integerList.size()];
        int i = 0;
        for (Integer integer : integerList) {
            // Unboxing a null element in the list would throw NullPointerException; the lists
            // built in this class never hold null.
            intArray[i++] = integer;
        }
        return intArray;
    }

    /**
     * Method get the positions from which the trail is drawn
     */
    public List<SKTrailPosition> getTrailPoints() {
        SKLogging.writeLog("SKTrailManager", " getTrailPoints ", SKLogging.LOG_DEBUG);
        // Arrays.asList gives a fixed-size list backed by the returned array, so add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(gettrailpoints());
    }

    /**
     * Method clear the trail.
     */
    public void clearTrail() {
        SKLogging.writeLog("SKTrailManager", " clearTrail ", SKLogging.LOG_DEBUG);
        cleartrail();
    }

    /**
     * Method set trail type & color & size (width)
     *
     * @param trailType
     */
    public void setTrailType(final SKTrailType trailType) {
        SKLogging.writeLog("SKTrailManager", " setTrailType ", SKLogging.LOG_DEBUG);
        settrailtype(trailType.isDotted(), trailType.getColor(), trailType.getSize());
    }

    /**
     * Method get the trail type
     */
    public SKTrailType getTrailType() {
        SKLogging.writeLog("SKTrailManager", " getTrailType ", SKLogging.LOG_DEBUG);
        return gettrailtype();
    }

    /**
     * Method add pause to the trail
     *
     * @return true if the trail pause was set successfully, false otherwise
     */
    public boolean setTrailPause() {
        SKLogging.writeLog("SKTrailManager", " setTrailPause ", SKLogging.LOG_DEBUG);
        return settrailpause();
    }

    /**
     * Method get the bounding box of the drawn trail
     *
     * @return SKBoundingBox The bounding box of the trail
     */
    public SKBoundingBox getTrailBoundingBox() {
        SKLogging.writeLog("SKTrailManager", " @getTrailBoundingBox ", SKLogging.LOG_DEBUG);
        double[] trailBoundingBox = gettrailboundingbox();
        // The native box is [topLeftX, topLeftY, bottomRightX, bottomRightY] in mercator, and each
        // corner is converted separately.
        double[] gpsTopLeftCorner = mercatortogps(trailBoundingBox[0], trailBoundingBox[1]);
        double[] gpsBottomRightCorner = mercatortogps(trailBoundingBox[2], trailBoundingBox[3]);
        // The conversion result is read with index 1 as the first argument and index 0 as the
        // second, so each corner's two values are passed in swapped order.
        return new SKBoundingBox(gpsTopLeftCorner[1], gpsTopLeftCorner[0], gpsBottomRightCorner[1], gpsBottomRightCorner[0]);
    }
}
