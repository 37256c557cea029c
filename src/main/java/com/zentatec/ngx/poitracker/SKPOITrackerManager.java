package com.zentatec.ngx.poitracker;

import android.os.Handler;
import android.os.Looper;

import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.routing.SKRouteManager;
import com.zentatec.ngx.util.SKLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The POI Tracker manager is responsible for starting the tracker based on the current device location. The module is
 * further on separately linked to other sub-modules responsible for detecting the vicinity of certain POI (Point of
 * Interest) categories (e.g. SpeedCameras).
 */
public final class SKPOITrackerManager {

    /**
     * The listener used
     */
    private SKPOITrackerListener listener;

    /**
     * Handler used to pass data to the main thread.
     */
    private Handler handler;

    /**
     * Instantiates a new sK poi tracker manager.
     * 
     * @param listener
     *            the Listener
     */
    public SKPOITrackerManager(SKPOITrackerListener listener) {
        // The native side looks up the callback methods by this class path and these method names,
        // so renaming the class, package or either callback breaks delivery without a compile
        // error.
        this.listener = listener;
        setpoitrackercallbacks("com/zentatec/ngx/poitracker/SKPOITrackerManager", "updatepoisinradiuscallback",
                "signalpoiscallback");
        // Native callbacks may arrive on a non-UI thread; this handler moves listener calls onto
        // the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    static {
        // Loads the library before any instance exists, so the native methods below are bound
        // before the constructor calls setpoitrackercallbacks.
        System.loadLibrary("ngnative");
    }

    /**
     * Registers the POI Tracking functionality, based on the spatial region around the current user position in which
     * tracking takes place, and the regular GPS location update frequency.
     * 
     * @param controlDistance
     *            The radius in meters of the spatial region from the current position in which POIs are tracked.
     * @param GPSUpdateFrequency
     *            Time in seconds representing the frequency of GPS location updates.
     * @return true if the call is successful
     */
    public final boolean startPOITrackerWithRadius(int controlDistance, double GPSUpdateFrequency) {
        // The radius and GPS frequency must be configured before tracking is switched on; only the
        // result of enabling is returned.
        setuppoitracker(controlDistance, GPSUpdateFrequency);
        return usepoitracker(true);
    }

    /**
     * Stops the POI tracking procedure, performing also some resource release operations.
     * 
     * @return true if the call is successful
     */
    public final boolean stopPOITracker() {
        // Only deactivates tracking; the registered callbacks and tracked POIs are not cleared
        // here.
        return usepoitracker(false);
    }

    /**
     * A list of arrays of coordinates representing the locations of the trackable POIs.
     * 
     * @param poiType
     *            The type of POIs to be tracked(e.g. speed camera).
     * @param POILocations
     *            List of SKTrackablePOI objects
     */
    public final void setTrackedPOIs(SKTrackablePOIType poiType, List<SKTrackablePOI> POILocations) {
        // init data
        int size = POILocations.size();
        // The arrays are parallel: the same index describes the same POI across all of them, which
        // settrackedpois relies on. An empty list yields empty arrays; a null list, POI or
        // coordinate throws NullPointerException.
        int[] POITypes = new int[size];
        int[] POIIds = new int[size];
        double[] longitudes = new double[size];
        double[] latitudes = new double[size];
        double[] headings = new double[size];
        String[] streets = new String[size];
        // fill data
        int index = 0;
        for (SKTrackablePOI poi : POILocations) {
            POITypes[index] = poi.getType();
            POIIds[index] = poi.getId();
            latitudes[index] = poi.getCoordinate().getLatitude();
            longitudes[index] = poi.getCoordinate().getLongitude();
            headings[index] = poi.getHeading();
            // The street may be null; it is stored in the array as is.
            streets[index] = poi.getStreet();
            index++;
        }

        // The native signature takes latitudes before longitudes, unlike the order in which the
        // arrays were declared.
        settrackedpois(poiType.getValue(), POIIds, POITypes, latitudes, longitudes, headings, streets);
    }

    /**
     * Selects, from the given POIs, the ones that lie on the current route.
     * 
     * @param position
     *            the current position; not used
     * @param trackablePOIs
     *            Map containing the already selected POIs from the map
     * @return the POIs on the route, or null if the native selection returned nothing
     */
    public final List<SKTrackablePOI> getTrackablePOIsOnRoute(SKPosition position,
                                                              Map<Integer, SKTrackablePOI> trackablePOIs) {
        // The position argument is not used by this method.
        SKLogging.writeLog("SKPOITrackerManager", " selectPOIsFromTheRoute ", SKLogging.LOG_DEBUG);
        // init data
        int size = trackablePOIs.size();
        // The indexes below follow the iteration order of trackablePOIs.values(); the native
        // result refers back to these positions.
        int[] POIIDs = new int[size];
        int[] POITypes = new int[size];
        double[] latitudes = new double[size];
        double[] longitudes = new double[size];
        double[] headings = new double[size];
        // fill data
        int index = 0;
        for (SKTrackablePOI poi : trackablePOIs.values()) {
            POIIDs[index] = poi.getId();
            POITypes[index] = poi.getType();
            latitudes[index] = poi.getCoordinate().getLatitude();
            longitudes[index] = poi.getCoordinate().getLongitude();
            headings[index] = poi.getHeading();
            index++;
        }
        // The native result holds indexes into POIIDs, not IDs. For example, a result of {2}
        // selects the POI whose ID is POIIDs[2].
        int[] selectedIndexes = selectpoisfromtheroute(POIIDs, POITypes, latitudes, longitudes, headings);
        // creates the list with the selected POIs from the route; the native result holds indexes into POIIDs
        List<SKTrackablePOI> trackablePOIsList = null;
        // A null native result gives null, not an empty list, so callers must check for both.
        if (selectedIndexes != null) {
            trackablePOIsList = new ArrayList<SKTrackablePOI>();
            for (int i = 0; i < selectedIndexes.length; i++) {
                // Looks the POI up again by ID, so map keys must equal each POI's getId();
                // otherwise null entries are added. An index outside the arrays throws.
                trackablePOIsList.add(trackablePOIs.get(POIIDs[selectedIndexes[i]]));
            }
        }
        return trackablePOIsList;
    }

    /**
     * A rule descriptor is now instantiated based on POI Category. A rule may refer to behavior of the POI tracker
     * manager module for the category specified by the first parameter; these parameters can for instance either change
     * the registration distance for POIs, the vehicle speed upon approaching a POI, etc.
     * 
     * @param poiType
     *            Enumerated POI type for which rules should be applied (e.g. SpeedCamera).
     * @return true if the call is successful
     */
    public final boolean addWarningRulesforPoiType(SKTrackablePOIType poiType) {
        // Builds the file path by appending "/poi_config.csv", e.g. "/sdcard/adv" becomes
        // "/sdcard/adv/poi_config.csv".
        String advisorPath = SKRouteManager.getInstance().getAudioAdvisorSettings()
                .getAdvisorConfigPath(); 
        SKLogging.writeLog("SKPOITrackerManager",
                "addWarningRulesforPoiType  advisorPath " + advisorPath + "/poi_config.csv",
                SKLogging.LOG_DEBUG);
        return addwarningrulesforpoitype(poiType.getValue(), advisorPath + "/poi_config.csv");
    }

    /**
     * Sets the rules for a POI type.
     * 
     * @param poiType
     *            the POI type
     * @param trackablePOIRule
     *            the new rule for POI type
     */
    public final void setRuleForPOIType(SKTrackablePOIType poiType, SKTrackablePOIRule trackablePOIRule) {
        // The argument order must match the native parameter order exactly; the speed threshold is
        // the only double.
        setrulesforpoitype(poiType.getValue(), trackablePOIRule.getRouteDistance(),
                trackablePOIRule.getAerialDistance(), trackablePOIRule.getNumberOfTurns(),
                trackablePOIRule.getMaxGPSAccuracy(), trackablePOIRule.getMinSpeedIgnoreDistanceAfterTurn(),
                trackablePOIRule.getMaxDistanceAfterTurn(), trackablePOIRule.isEliminateIfUTurn(),
                trackablePOIRule.isPlayAudioWarning());
    }

    /**
     * Returns the rules defined for a specific POI Category.
     * 
     * @param poiType
     *            Enumerated POI type for which rules should be applied (e.g. SpeedCamera).
     * @return SKTrackablePOIRule containing the rules for the passed POI type
     */
    public final SKTrackablePOIRule getRuleForPOIType(SKTrackablePOIType poiType) {
        return getrulesforpoitype(poiType.getValue());
    }

    /**
     * Requests a recalculation of the reference distances between the trackable POIs and the current position.
     * 
     * @return true if the call is successful
     */
    public final boolean forceUpdateTrackedPOIs() {
        return forcerequestupdatetrackedpois();
    }

    /**
     * Callback from native code: signals that a new reference region for a certain POI type should be set.
     * 
     * @param longitude
     *            The longitude of the position for defining a region in the vicinity for which POIs are to be tracked.
     * @param latitude
     *            The latitude of the position for defining a region in the vicinity for which POIs are to be tracked.
     * @param controlDistance
     *            Trackable POIs are selected in the vicinity of the position described by longitude and latitude.
     */
    @SuppressWarnings("unused")
    private void updatepoisinradiuscallback(final double longitude, final double latitude, final int controlDistance) {
        // Invoked from native code; the values are captured as finals so that the posted Runnable
        // can use them later.
        SKLogging.writeLog("SKPOITrackerManager", " updatepoisinradiuscallback  "
                + longitude + " " + latitude + " "
                + controlDistance, SKLogging.LOG_DEBUG);
        if (listener != null) {
            SKLogging.writeLog("SKPOITrackerManager",
                    " updatepoisinradiuscallback  poiTrackerListener!= null ", SKLogging.LOG_DEBUG);
            // Recreates the handler if it is missing, so that posting never dereferences null.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field again at run time, since the call executes later on the main
                    // thread.
                    if (listener != null) {
                        listener.onUpdatePOIsInRadius(longitude, latitude, controlDistance);
                    }
                }
            });
        } else {
            SKLogging.writeLog("SKPOITrackerManager",
                    "No SKPOITrackerListener was set !!! ", SKLogging.LOG_WARNING);
        }
    }

    /**
     * Callback from native code, where detected POIs are reported by POI tracker modules registered in the POI Tracker.
     * 
     * @param poiTypeID
     *            Enumerated POI type ID.
     * @param poiIds
     *            List of detected POI IDs.
     * @param distances
     *            List of POI distances compared to the current user position.
     * @param referenceDistances
     *            List of POI reference distances compared to the current user position.
     */
    @SuppressWarnings("unused")
    private void signalpoiscallback(final int poiTypeID, final int[] poiIds, final int[] distances,
                                    final int[] referenceDistances) {
        SKLogging.writeLog("SKPOITrackerManager", " signalpoiscallback  ", SKLogging.LOG_DEBUG);
        if (listener != null) {
            // The list is built before posting, so the listener receives a snapshot of the arrays
            // as they were at callback time.
            final List<SKDetectedPOI> detectedPOIs = new ArrayList<SKDetectedPOI>();
            // The loop is bounded by distances.length; poiIds and referenceDistances must be at
            // least as long, or ArrayIndexOutOfBoundsException is thrown on the calling thread.
            for (int i = 0; i < distances.length; i++) {
                detectedPOIs.add(new SKDetectedPOI(poiIds[i], distances[i], referenceDistances[i]));
            }

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // forInt throws IllegalArgumentException for an unknown type id, and that
                        // exception is raised on the main thread.
                        listener.onReceivedPOIs(SKTrackablePOIType.forInt(poiTypeID), detectedPOIs);
                    }
                }
            });
        } else {
            SKLogging.writeLog("SKPOITrackerManager",
                    "No SKPOITrackerListener was set !!! ", SKLogging.LOG_WARNING);
        }

    }

    /**
     * Its return value is ignored by the constructor.
     */
    private native int setpoitrackercallbacks(String className, String updatePoiCallbackName,
                                              String signalPoiCallbackName);

    /**
     * Invokes calls to native methods registering and de-registering the POI Tracking functionality.
     * 
     * @param active
     *            parameter indication if the POI tracking functionality will be activated or deactivated.
     * @return true if the call is successful
     */
    private native boolean usepoitracker(boolean active);

    /**
     * Registers the POI Tracking functionality, based on the spatial region around the current user position in which
     * tracking takes place, and the regular GPS location update frequency.
     * 
     * @param controlDistance
     *            The radius in meters of the spatial region from the current position in which POIs are tracked.
     * @param GPSUpdateFrequency
     *            Time in seconds representing the frequency of GPS location updates.
     */
    private native void setuppoitracker(int controlDistance, double GPSUpdateFrequency);

    /**
     * A rule descriptor is now instantiated based on POI Category. A rule may refer to behavior of the POI tracker
     * manager module for the category specified by the first parameter; these parameters can for instance either change
     * the registration distance for POIs, the vehicle speed upon approaching a POI, etc.
     * 
     * @param poiType
     *            The POI type for which the rules are to be set.
     * @param tbtDistance
     *            the maximum reference distance along the route
     * @param aerialDistance
     *            the maximum reference distance over the air
     * @param tbtTurnsNumber
     *            the maximum number of consecutive turns
     * @param GPSAccuracy
     *            the maximum GPS accuracy value allowing POI tracking
     * @param speedThreshold
     *            threshold over which turn TBT distance are considered
     * @param TBTDistanceThreshold
     *            TBT distance taken into account only if distance to turn is less than this parameter
     * @param uTurn
     *            only the nearest TBT distance is saved if configured as uTurn
     * @param warningEnabled
     *            represents the flag if the audio Warning is enabled for current poi type
     * @return true if the call is successful
     */
    private native boolean setrulesforpoitype(int poiType, int tbtDistance, int aerialDistance, int tbtTurnsNumber,
                                              int GPSAccuracy, double speedThreshold, int TBTDistanceThreshold, boolean uTurn,
                                              boolean warningEnabled);

    /**
     * A rule descriptor is now instantiated based on POI Category. A rule may refer to behavior of the POI tracker
     * manager module for the category specified by the first parameter; these parameters can for instance either change
     * the registration distance for POIs, the vehicle speed upon approaching a POI, etc.
     * 
     * @param poiType
     *            Enumerated POI type for which rules should be applied (e.g. SpeedCamera).
     * @param configPath
     *            The advisor config path
     * @return true if the call is successful
     */
    private native boolean addwarningrulesforpoitype(int poiType, String configPath);

    /**
     * A list of arrays of coordinates representing the locations of the trackable POIs.
     * 
     * @param poiType
     *            The type of POIs to be tracked(e.g. speed camera).
     * @param POIIDs
     *            List with the POI IDs
     * @param POITypes
     *            List with the POI type
     * @param latitudes
     *            List with the latitudes of each POIs
     * @param longitudes
     *            List with the longitudes of each POIs
     * @param headings
     *            List with the headings of each POIs
     * @param streets
     *            List with the streets of each POIs
     * @return true/false depending on the success of the method.
     */
    private native boolean settrackedpois(int poiType, int[] POIIDs, int[] POITypes, double[] latitudes,
                                          double[] longitudes, double[] headings, String[] streets);

    /**
     * Selects the POIs lying on the current route.
     * 
     * @param POIId
     *            List with the POI IDs
     * @param POIType
     *            List with the POI type
     * @param latitudes
     *            List with the latitudes of each POIs
     * @param longitudes
     *            List with the longitudes of each POIs
     * @param headings
     *            List with the headings of each POIs
     * @return indexes of the selected POIs in the passed arrays
     */
    private native int[] selectpoisfromtheroute(int[] POIId, int[] POIType, double[] latitudes, double[] longitudes,
                                                double[] headings);

    /**
     * Requests a recalculation of the reference distances between the trackable POIs and the current position.
     * 
     * @return true if the call is successful
     */
    private native boolean forcerequestupdatetrackedpois();

    /**
     * Returns the rules defined for a specific POI Category.
     * 
     * @param poiType
     *            Enumerated POI type for which rules should be applied (e.g. SpeedCamera).
     * @return SKTrackablePOIRule containing the rules for the passed POI type
     */
    private native SKTrackablePOIRule getrulesforpoitype(int poiType);
}
