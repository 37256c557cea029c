package com.zentatec.ngx.poitracker;

/**
 * Class describing a set of internal rules referring to POI tracking behaviour
 * 
 */
public class SKTrackablePOIRule {

    /**
     * The maximum reference distance along the route within which POIs are tracked.
     */
    private int routeDistance;
    /**
     * The maximum reference distance over the air within which POIs are tracked.
     */
    private int aerialDistance;
    /**
     * The maximum number of consecutive turns from within which POIs are registered.
     */
    private int numberOfTurns;
    /**
     * The maximum value (in meters) of the GPS accuracy allowing POI tracking for a location update.
     */
    private int maxGPSAccuracy;
    /**
     * Speed threshold in m/s
     */
    private double minSpeedIgnoreDistanceAfterTurn;
    /**
     * TBT distance taken into account only if distance to turn is less than this parameter
     */
    private int maxDistanceAfterTurn;

    /**
     * only the nearest TBT distance is saved if configured as uTurn
     */
    private boolean eliminateIfUTurn;

    /**
     * represents the flag if the audio Warning is enabled for current poi type
     */
    private boolean playAudioWarning;

    /**
     * Default SKTrackablePOIRule constructor
     */
    public SKTrackablePOIRule() {
        // Defaults used when no rule is supplied; these values are sent to native code only
        // through setRuleForPOIType.
        super();
        // initialize with default values
        this.routeDistance = 1500;
        this.aerialDistance = 3000;
        this.numberOfTurns = 2;
        // The GPS accuracy limit is in meters.
        this.maxGPSAccuracy = 100;
        // speed threshold in m/s
        this.minSpeedIgnoreDistanceAfterTurn = (double) 80.0 * 1000 / 3600;
        this.maxDistanceAfterTurn = 300;
        this.eliminateIfUTurn = true;
        // With these defaults, audio warnings stay off until this flag is enabled.
        this.playAudioWarning = false;
    }

    /**
     * 
     * Constructor for SKTrackablePOIRule
     * 
     * @param routeDistance
     *            represents The maximum reference distance along the route within which POIs are tracked
     * @param aerialDistance
     *            represents The maximum reference distance over the air within which POIs are tracked
     * @param numberOfTurns
     *            represents The maximum number of consecutive turns from within which POIs are registered
     * @param GPSAccuracy
     *            represents The maximum value (in meters) of the GPS accuracy allowing POI tracking for a location
     *            update
     * @param speedThreshold
     *            represents speed threshold in m/s
     * @param TBTDistanceThreshold
     *            represents TBT distance taken into account only if distance to turn is less than this parameter
     * @param uTurn
     *            represents only the nearest TBT distance is saved if configured as uTurn
     * @param warningEnabled
     *            represents the flag if the audio Warning is enabled for current poi type
     */
    public SKTrackablePOIRule(int routeDistance, int aerialDistance, int numberOfTurns, int GPSAccuracy,
            double speedThreshold, int TBTDistanceThreshold, boolean uTurn, boolean warningEnabled) {
        super();
        this.routeDistance = routeDistance;
        this.aerialDistance = aerialDistance;
        this.numberOfTurns = numberOfTurns;
        this.maxGPSAccuracy = GPSAccuracy;
        // speed threshold in m/s
        this.minSpeedIgnoreDistanceAfterTurn = speedThreshold;
        // No validation is done; negative or zero values are passed on to native code unchanged.
        this.maxDistanceAfterTurn = TBTDistanceThreshold;
        this.eliminateIfUTurn = uTurn;
        this.playAudioWarning = warningEnabled;
    }

    /**
     * The maximum reference distance along the route within which POIs are tracked.
     * 
     * @return the routeDistance
     */
    public int getRouteDistance() {
        return routeDistance;
    }

    /**
     * Setter for routeDistance
     * 
     * @param routeDistance
     *            the routeDistance to set
     */
    public void setRouteDistance(int routeDistance) {
        this.routeDistance = routeDistance;
    }

    /**
     * The maximum reference distance over the air within which POIs are tracked.
     * 
     * @return the aerialDistance
     */
    public int getAerialDistance() {
        return aerialDistance;
    }

    /**
     * Setter for aerialDistance
     * 
     * @param aerialDistance
     *            the aerialDistance to set
     */
    public void setAerialDistance(int aerialDistance) {
        this.aerialDistance = aerialDistance;
    }

    /**
     * The maximum number of consecutive turns from within which POIs are registered.
     * 
     * @return the numberOfTurns
     */
    public int getNumberOfTurns() {
        return numberOfTurns;
    }

    /**
     * Setter for numberOfTurns
     * 
     * @param numberOfTurns
     *            the numberOfTurns to set
     */
    public void setNumberOfTurns(int numberOfTurns) {
        this.numberOfTurns = numberOfTurns;
    }

    /**
     * The maximum value (in meters) of the GPS accuracy allowing POI tracking for a location update.
     * 
     * @return the maxGPSAccuracy
     */
    public int getMaxGPSAccuracy() {
        return maxGPSAccuracy;
    }

    /**
     * Setter for maxGPSAccuracy
     * 
     * @param maxGPSAccuracy
     *            the maxGPSAccuracy to set
     */
    public void setMaxGPSAccuracy(int maxGPSAccuracy) {
        this.maxGPSAccuracy = maxGPSAccuracy;
    }

    /**
     * threshold over which turn TBT distance are considered
     * 
     * @return the minSpeedIgnoreDistanceAfterTurn
     */
    public double getMinSpeedIgnoreDistanceAfterTurn() {
        return minSpeedIgnoreDistanceAfterTurn;
    }

    /**
     * Setter for minSpeedIgnoreDistanceAfterTurn
     * 
     * @param minSpeedIgnoreDistanceAfterTurn
     *            the minSpeedIgnoreDistanceAfterTurn to set
     */
    public void setMinSpeedIgnoreDistanceAfterTurn(double minSpeedIgnoreDistanceAfterTurn) {
        this.minSpeedIgnoreDistanceAfterTurn = minSpeedIgnoreDistanceAfterTurn;
    }

    /**
     * TBT distance taken into account only if distance to turn is less than this parameter.
     * 
     * @return the maxDistanceAfterTurn
     */
    public int getMaxDistanceAfterTurn() {
        return maxDistanceAfterTurn;
    }

    /**
     * Setter for maxDistanceAfterTurn
     * 
     * @param maxDistanceAfterTurn
     *            the maxDistanceAfterTurn to set
     */
    public void setMaxDistanceAfterTurn(int maxDistanceAfterTurn) {
        this.maxDistanceAfterTurn = maxDistanceAfterTurn;
    }

    /**
     * only the nearest TBT distance is saved if configured as uTurn
     * 
     * @return the eliminateIfUTurn
     */
    public boolean isEliminateIfUTurn() {
        return eliminateIfUTurn;
    }

    /**
     * Setter for eliminateIfUTurn
     * 
     * @param eliminateIfUTurn
     *            the eliminateIfUTurn to set
     */
    public void setEliminateIfUTurn(boolean eliminateIfUTurn) {
        this.eliminateIfUTurn = eliminateIfUTurn;
    }

    /**
     * Indicates the state of the warning message.
     * 
     * @return the playAudioWarning
     */
    public boolean isPlayAudioWarning() {
        return playAudioWarning;
    }

    /**
     * Setter for playAudioWarning
     * 
     * @param playAudioWarning
     *            the playAudioWarning to set
     */
    public void setPlayAudioWarning(boolean playAudioWarning) {
        this.playAudioWarning = playAudioWarning;
    }

}
