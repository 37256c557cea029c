package com.zentatec.ngx.routing;

/**
 * This class contains information about a via point.
 */
public class SKViaPointInfo {

    private int uniqueId;
    private int estimatedTimeOfArrival;
    private int distanceToDestination;

    /**
     * @return the id of the via point
     */
    public int getUniqueId() {
        return uniqueId;
    }

    /**
     * @param uniqueId the id of the via point
     */
    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * @return the time needed to reach the via point
     */
    public int getEstimatedTimeOfArrival() {
        return estimatedTimeOfArrival;
    }

    /**
     * @param estimatedTimeOfArrival the time needed to reach the via point
     */
    public void setEstimatedTimeOfArrival(int estimatedTimeOfArrival) {
        this.estimatedTimeOfArrival = estimatedTimeOfArrival;
    }

    /**
     * @return the distance to the destination
     */
    public int getDistanceToDestination() {
        return distanceToDestination;
    }

    /**
     * @param distanceToDestination the distance to the destination
     */
    public void setDistanceToDestination(int distanceToDestination) {
        this.distanceToDestination = distanceToDestination;
    }

    /**
     * Constructor
     *
     * @param uniqueId               the id of the via point
     * @param estimatedTimeOfArrival the time needed to reach the via point
     * @param distanceToDestination  the distance to the destination
     */
    public SKViaPointInfo(int uniqueId, int estimatedTimeOfArrival, int distanceToDestination) {
        this.uniqueId = uniqueId;
        this.estimatedTimeOfArrival = estimatedTimeOfArrival;
        this.distanceToDestination = distanceToDestination;
    }

    @Override
    public String toString() {
        return "SKViaPointInfo [uniqueId=" + uniqueId + ", estimatedTimeOfArrival=" + estimatedTimeOfArrival + ", distanceToDestination=" + distanceToDestination + "]";
    }


}
