package com.zentatec.ngx.routing;

/**
 * The SKRouteInfo class defines route summary information
 */
public class SKRouteInfo {

    /**
     * uniqueId is not a constructor argument; it stays 0 until setUniqueId is called.
     */
    private int uniqueId;

    private int mode;

    private boolean containsHighWays;

    private boolean containsTollRoads;

    private boolean containsFerryLines;

    private int length;

    private int totalDuration;

    /**
     * Filled from the constructor argument spelled totalDurationWithOutTraffic.
     */
    private int totalDurationWithoutTraffic;

    /**
     * Instantiates a new SKRouteInfo object.
     *
     * @param mode                        mode of transport
     * @param totalDuration               the total duration
     * @param totalDurationWithOutTraffic the total duration without traffic
     * @param unused                      ignored
     * @param length                      the length of the route
     * @param containsHighways            checks if it contains highways or not
     * @param containsTollRoads           checks if it contains toll roads or not
     * @param containsFerryLines          checks if it contains ferry lines or not
     * @param unused1                     ignored
     * @param unused2                     ignored
     */
    public SKRouteInfo(int mode, int totalDuration, int totalDurationWithOutTraffic, int unused, int length, boolean containsHighways, boolean containsTollRoads, boolean containsFerryLines, boolean unused1, boolean unused2) {
        // The arguments unused, unused1 and unused2 are accepted but never stored, so the
        // constructor keeps its full parameter list while this class keeps only the fields below.
        this.mode = mode;
        this.totalDuration = totalDuration;
        this.totalDurationWithoutTraffic = totalDurationWithOutTraffic;
        this.length = length;
        this.containsHighWays = containsHighways;
        this.containsTollRoads = containsTollRoads;
        this.containsFerryLines = containsFerryLines;
    }

    /**
     * Gets the route id.
     *
     * @return the route id.
     */
    public int getUniqueId() {
        return uniqueId;
    }

    /**
     * Sets the route id.
     *
     * @param uniqueId the route id.
     */
    public void setUniqueId(final int uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Gets the mode of the route
     *
     * @return mode of the route
     */
    public int getMode() {
        return mode;
    }

    /**
     * Gets the length of the route.
     *
     * @return route length
     */
    public int getLength() {
        return length;
    }

    /**
     * Checks if the route contains highways.
     *
     * @return true if route contains highways
     */
    public boolean isContainsHighWays() {
        return containsHighWays;
    }

    /**
     * Checks if the route contains toll roads.
     *
     * @return true if route contains toll roads
     */
    public boolean isContainsTollRoads() {
        return containsTollRoads;
    }

    /**
     * Checks if the route contains ferry lines.
     *
     * @return true if route contains ferry lines
     */
    public boolean isContainsFerryLines() {
        return containsFerryLines;
    }

    /**
     * Gets the total duration for the route.
     *
     * @return total duration
     */
    public int getTotalDuration() {
        return totalDuration;
    }

    /**
     * Gets the total duration without traffic for the route.
     *
     * @return total duration without traffic
     */
    public int getTotalDurationWithoutTraffic() {
        return totalDurationWithoutTraffic;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The whole summary is built in an inner builder and then copied into the outer one. The
        // text has no closing bracket, unlike the other toString methods.
        builder.append(new StringBuilder().append("SKRouteInfo [").append("uniqueId = ").append(uniqueId).append(", mode=").append(mode).append(", totalDuration=").append(totalDuration).append(", totalDurationWithoutTraffic=").append(totalDurationWithoutTraffic).append(", length=").append(length).append(", containsHighWays=").append(containsHighWays).append(", containsTollRoads=").append(containsTollRoads).append(", containsFerryLines=").append(containsFerryLines).toString());
        return builder.toString();
    }
}
