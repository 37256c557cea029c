package com.zentatec.ngx.poitracker;

import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.util.SKLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The POI tracker manager forwards trackable POIs and tracking rules to the native library and reports detected POIs
 */
public final class SKPOITrackerManager {

    /**
     * the listener notified by the POI tracker
     */
    private SKPOITrackerListener poiTrackerListener;

    /**
     * Instantiates a new SKPOI tracker manager.
     *
     * @param poiTrackerListener the poi tracker listener
     */
    public SKPOITrackerManager(final SKPOITrackerListener poiTrackerListener) {
        // The listener is stored before the callbacks are registered, so a callback from native
        // code can reach it.
        this.poiTrackerListener = poiTrackerListener;
        // The class path and the two method names are handed to the native side as strings, so
        // renaming, moving or changing the signature of this class or of either callback method
        // breaks the native calls without a compile error.
        setpoitrackercallbacks("com/zentatec/ngx/poitracker/SKPOITrackerManager", "updatepoisinradiuscallback",
                "signalpoiscallback");
    }

    /**
     * Sets up the POI tracker and turns it on.
     *
     * @param poiCategoryId the POI type to track
     * @param radius        the tracking radius
     * @return true if the feature functionality was turned on successfully.
     */
    public final boolean startPOITrackerWithRadius(final int poiCategoryId, final double radius) {
        SKLogging.writeLog("SKPOITrackerManager", "startPOITrackerWithRadius  " + poiCategoryId + " " + radius, 0);
        // The tracker is configured before it is switched on, so it starts with this category and
        // radius and not with earlier settings.
        setuppoitracker(poiCategoryId, radius);
        return usepoitracker(true);
    }

    /**
     * Stops the POI tracking.
     *
     * @return true if stopped successfully
     */
    public final boolean stopPOITracker() {
        SKLogging.writeLog("SKPOITrackerManager", "stopPOITracker  ", 0);
        return usepoitracker(false);
    }

    /**
     * Set the POIs that will be tracked
     *
     * @param poiType the POI type that is to be set
     * @param pois    POIs that have to be tracked
     */
    public final void setTrackedPOIs(final SKTrackablePOIType poiType, final List<SKTrackablePOI> pois) {
        // The six arrays are parallel: slot i of each holds the same POI, in the list's iteration
        // order.
        int[] ids = new int[pois.size()];
        int[] types = new int[pois.size()];
        double[] latitudes = new double[pois.size()];
        double[] longitudes = new double[pois.size()];
        double[] headings = new double[pois.size()];
        String[] streets = new String[pois.size()];
        int index = 0;
        for (SKTrackablePOI poi : pois) {
            ids[index] = poi.getId();
            types[index] = poi.getType();
            latitudes[index] = poi.getLatitude();
            longitudes[index] = poi.getLongitude();
            headings[index] = poi.getHeading();
            streets[index] = poi.getStreet();
            index++;

        }
        // The native call returns a boolean, which is ignored here, so the caller is not told if
        // the POIs were rejected.
        settrackedpois(poiType.getValue(), ids, types, latitudes, longitudes, headings, streets);

    }


    /**
     * It returns only the list of POIs in the calculated route
     *
     * @param currentPosition the current position
     * @param allPois         the all pois, keyed by id
     * @return the pois in the calculated route, or null if the native selection returned nothing
     */
    public final List<SKTrackablePOI> getTrackablePOIsOnRoute(
            final SKPosition currentPosition, final Map<Integer, SKTrackablePOI> allPois) {

        SKLogging.writeLog("SKPOITrackerManager", " selectPOIsFromTheRoute ", 0);
        int[] ids = new int[allPois.size()];
        int[] types = new int[allPois.size()];
        double[] latitudes = new double[allPois.size()];
        double[] longitudes = new double[allPois.size()];
        double[] headings = new double[allPois.size()];
        int index = 0;
        // The map's iteration order fixes the array positions, so ids[] must be filled in the same
        // pass as the other arrays for the returned positions to line up.
        for (SKTrackablePOI poi : allPois.values()) {
            ids[index] = poi.getId();
            types[index] = poi.getType();
            latitudes[index] = poi.getLatitude();
            longitudes[index] = poi.getLongitude();
            headings[index] = poi.getHeading();
            index++;
        }

        // Stays null when native returns null; an empty result array gives an empty list instead.
        List<SKTrackablePOI> poisToReturn = null;
        int[] indexesOfPois = selectpoisfromtheroute(ids, types, latitudes, longitudes, headings);
        if (indexesOfPois != null) {
            poisToReturn = new ArrayList<SKTrackablePOI>();
            for (int i = 0; i < indexesOfPois.length; i++) {
                // The native side returns positions into the arrays built above, not POI ids; each
                // position is turned back into an id and then into the map entry. For example, a
                // result of {2} picks ids[2].
                poisToReturn.add(allPois.get(ids[indexesOfPois[i]]));
            }
        }
        return poisToReturn;
    }

    /**
     * Loads the warning rules for the POI type from poi_config.csv in the advisor resource path.
     *
     * @param poiType what to be done for this POI type
     * @return true if everything goes OK, else false.
     */
    public final boolean addWarningRulesforPoiType(final SKTrackablePOIType poiType) {

        String advisorResourcePath = SKMaps.getInstance().getMapInitSettings()
                .getAdvisorSettings().getResourcePath();
        SKLogging.writeLog("SKPOITrackerManager", "FILE PATH " + advisorResourcePath + "/poi_config.csv", 0);

        // The config file name is always poi_config.csv, taken directly under the advisor resource
        // path.
        return addwarningrulesforpoitype(poiType.getValue(), advisorResourcePath + "/poi_config.csv");

    }

    /**
     * It will set the rule which will be applied for the specified POI type
     *
     * @param poiType the POI type
     * @param rule    the new rule for this POI type
     */
    public final void setRuleForPOIType(final SKTrackablePOIType poiType, final SKTrackablePOIRule rule) {

        // The argument order must match the native signature exactly, because several of these
        // values share the same int type and a swap would still compile.
        setrulesforpoitype(poiType.getValue(), rule.getRouteDistance(), rule.getAerialDistance(), rule.getNumberOfTurns(), rule.getMaxGPSAccuracy(), rule.getMinSpeedIgnoreDistanceAfterTurn(), rule.getMaxDistanceAfterTurn(), rule.isEliminateIfUTurn());
    }


    /**
     * It will request a POI update from the SDK.
     *
     * @return true if everything goes OK, else false
     */
    public final boolean forceUpdateTrackedPOIs() {

        return forcerequestupdatetrackedpois();
    }

    /**
     * the method invoked by native through JNI
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     * @param radius    the radius
     */
    private void updatepoisinradiuscallback(final double latitude, final double longitude, final int radius) {

        SKLogging.writeLog("SKPOITrackerManager", " updatepoisinradiuscallback  " + latitude + " " + longitude + " " + radius, 0);

        if (poiTrackerListener != null) {
            SKLogging.writeLog("SKPOITrackerManager", " updatepoisinradiuscallback  poiTrackerListener!= null ", 0);
            poiTrackerListener.onUpdatePOIsInRadius(latitude, longitude, radius);

        }
    }

    /**
     * Invoked by native code through JNI; it is looked up by the name registered in the
     * constructor. With no listener, the detected POIs are dropped.
     */
    private void signalpoiscallback(final int poiType, final int[] ids, final int[] sequenceNumbers, final int[] priorities) {
        SKLogging.writeLog("SKPOITrackerManager", " signalpoiscallback  ", 0);
        if (poiTrackerListener != null) {
            List<SKDetectedPOI> pois = new ArrayList<SKDetectedPOI>();
            // The loop length comes from sequenceNumbers, so ids and priorities must be at least
            // as long as it.
            for (int i = 0; i < sequenceNumbers.length; i++) {
                pois.add(new SKDetectedPOI(ids[i], sequenceNumbers[i], priorities[i]));
            }
            poiTrackerListener.onReceivedPOIs(SKTrackablePOIType.forInt(poiType), pois);
        }
    }

    private native int setpoitrackercallbacks(String classPath, String updateCallBack, String signalCallBack);

    private native boolean usepoitracker(boolean enable);

    private native void setuppoitracker(int poiType, double radius);

    private native boolean setrulesforpoitype(int poiType, int maxDistanceForTrackingPOIOnRoute, int maxDistanceForTrackingPOIAerial, int minIgnorePOIIfNumberOfTurns, int minIgnorePOIOnGPSAccuracy, double minSpeedToIgnoreDistancePoiAfterTurn, int maxDistancePoiAfterTurn, boolean eliminateIfUTurn);

    private native boolean addwarningrulesforpoitype(int poiType, String configPath);

    private native boolean settrackedpois(int poiType, int[] ids, int[] types, double[] latitudes, double[] longitudes, double[] headings, String[] streets);

    private native int[] selectpoisfromtheroute(int[] ids, int[] types, double[] latitudes, double[] longitudes, double[] headings);

    private native boolean forcerequestupdatetrackedpois();

    private native SKTrackablePOIRule getrulesforpoitype(int poiType);

    static {
        // Loads the native library when the class is initialised, before any native method of this
        // class can run.
        System.loadLibrary("ngnative");
    }

    /**
     * Gets the SKTrackablePOIRule for the specified poiType
     *
     * @param poiType the type of the POI for which we need the rule
     * @return the rule for POI type
     */
    public final SKTrackablePOIRule getRuleForPOIType(final SKTrackablePOIType poiType) {
        return getrulesforpoitype(poiType.getValue());
    }

}
