package com.zentatec.ngx.poitracker;

import java.util.List;

/**
 * Interface used to get informed for changes of the POI tracker in a certain status
 */
public interface SKPOITrackerListener {

    /**
     * Method invoked when a new reference region for a certain POI type should be set.
     * 
     * @param longitude
     *            The longitude of the position for defining a region in the vicinity for which POIs are to be tracked.
     * @param latitude
     *            The latitude of the position for defining a region in the vicinity for which POIs are to be tracked.
     * @param controlDistance
     *            Trackable POIs are selected in the vicinity of the position described by longitude and latitude.
     */
    void onUpdatePOIsInRadius(double longitude, double latitude, int controlDistance);

    /**
     * Method invoked when the POI trackers managed by this manager supply information about POI detection.
     * 
     * @param poiTypeID
     *            Enumerated POI type ID.
     * @param detectedPOIList
     *            list of detected POI groups, each group containing the distance to the current user position, and the reference distance.
     */
    void onReceivedPOIs(SKTrackablePOIType poiTypeID, List<SKDetectedPOI> detectedPOIList);

}
