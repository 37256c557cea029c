package com.zentatec.ngx.navigation;

/**
 * Listener implemented to receive navigation events
 */
public interface SKNavigationListener {

    /**
     * Notifies periodically the state of navigation
     *
     * @param navigationState state of navigation
     */
    public void onUpdateNavigationState(SKNavigationState navigationState);

    /**
     * Notifies that re routing has started
     */
    public void onReRoutingStarted();

    /**
     * Notifies that the navigation has reach the destination
     */
    public void onDestinationReached();

    /**
     * Notifies if the speed limit has been exceeded
     *
     * @param countryCode country code
     * @param speedLimitReached is the speed limit has been reached
     */
    public void onSpeedExceeded(String[] countryCode, boolean speedLimitReached);

    /**
     * Notifies that a new advice has to be signaled
     * 
     * @param audioFilePaths audio file paths
     * @param spokenText true if the audio has or not been spoken
     */
    public void onSignalNewAdvice(String[] audioFilePaths, boolean spokenText);

    /**
     * Notifies that at least one of the next visual advices has changed in the navigation advice list
     *
     * @param firstVisualAdviceChanged does or doesn't update first visual advice
     * @param secondVisualAdviceChanged does or doesn't update second visual advice
     * @param navigationState state of navigation
     */
    public void onVisualAdviceChanged(boolean firstVisualAdviceChanged, boolean secondVisualAdviceChanged,
            SKNavigationState navigationState);

    /**
     * Notifies when a via point has reached
     *
     * @param viaPointIndex via point index
     */
    public void onViaPointReached(int viaPointIndex);

    /**
     * Notifies when the tunnel state has changed
     *
     * @param enteredTunnel does or doesn't enter in the tunnel
     */
    public void onTunnelEvent(boolean enteredTunnel);

    /**
     * Notifies when a new FCD trip has started
     *
     * @param tripID the id of the started trip
     */
    public void onFcdTripStarted(String tripID);

    /**
     * Notifies periodically the state of free drive
     *
     * @param countryCode country code
     * @param streetName street name
     * @param streetType street type
     * @param currentSpeed current speed
     * @param currentSpeedLimit current speed limit
     */
    public void onFreeDriveUpdated(String countryCode, String streetName, int streetType, double currentSpeed,
            double currentSpeedLimit);

}
