package com.zentatec.ngx.poitracker;

/**
 * Class describing a POI detected relative to the GPS location
 * 
 */
public class SKDetectedPOI {

    /**
     * Field values come from the parallel arrays passed to signalpoiscallback, one entry per
     * index.
     */
    private int poiID;
    private int distance;
    /**
     * Paired with distance; both are handed to listeners unchanged, with no range check.
     */
    private int referenceDistance;

    /**
     * Constructor for SKDetectedPOI
     * 
     * @param poiID
     *            POI ID
     * @param distance
     *            Distance to the POI
     * @param referenceDistance
     *            Reference distance to the POI
     */
    public SKDetectedPOI(int poiID, int distance, int referenceDistance) {
        // All three values are stored as given; no unit conversion or validation happens here or
        // in the setters.
        super();
        this.poiID = poiID;
        this.distance = distance;
        this.referenceDistance = referenceDistance;
    }

    /**
     * Getter for POI ID
     * 
     * @return POI ID
     */
    public int getPoiID() {
        return poiID;
    }

    /**
     * Setter for POI ID
     * 
     * @param poiID
     *            POI ID
     */
    public void setPoiID(int poiID) {
        this.poiID = poiID;
    }

    /**
     * Getter for the distance between the user location and the POI
     * 
     * @return distance to the POI
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Setter for the distance between the user location and the POI
     * 
     * @param distance
     *            distance to the POI
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Getter for the reference distance between the user location and the POI
     * 
     * @return reference distance to the POI
     */
    public int getReferenceDistance() {
        return referenceDistance;
    }

    /**
     * Setter for the reference distance between the user location and the POI
     * 
     * @param referenceDistance
     *            Reference distance to the POI
     */
    public void setReferenceDistance(int referenceDistance) {
        this.referenceDistance = referenceDistance;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Instances are mutable, so this string reflects the field values at the moment it is
        // called.
        StringBuilder builder = new StringBuilder();
        builder.append("SKDetectedPOI [poiID=");
        builder.append(poiID);
        builder.append(", distance=");
        builder.append(distance);
        builder.append(", referenceDistance=");
        builder.append(referenceDistance);
        builder.append("]");
        return builder.toString();
    }

}
