package com.zentatec.ngx.navigation;

/**
 * Listener that communicates the events doing the navigation.
 */
public interface SKNavigationListener {

    /**
     * Method called when user reached destination.
     */
    public void onDestinationReached();

    /**
     * Method called when the navigation advisor signals new instructions.
     * 
     * @param audioFilePaths
     *            array of paths to the audio files
     * @param necessary
     *            boolean specifying if the advisor signals a necessary advice
     */
    public void onSignalNewAdviceWithAudioFiles(final String[] audioFilePaths, final boolean necessary);

    /**
     * Method called when the navigation advisor signals new instructions.
     * 
     * @param advice
     *            navigation instruction that should be played
     */
    public void onSignalNewAdviceWithInstruction(final String advice);

    /**
     * Method called when the navigation advisor signals speed limit violation.
     * 
     * @param audioFiles
     *            array of paths to the audio files
     * @param exceeded
     *            boolean True if navigation advisor signals speed limit
     *            violation
     */
    public void onSpeedExceededWithAudioFiles(final String[] audioFiles, final boolean exceeded);

    /**
     * Method called when the navigation advisor signals speed limit violation.
     * 
     * @param advice
     *            navigation instruction that should be played
     * @param exceeded
     *            boolean True if navigation advisor signals speed limit
     *            violation
     */
    public void onSpeedExceededWithInstruction(final String advice, final boolean exceeded);

    /**
     * Method called when the navigation state has changed on the current route.
     * 
     * @param navigationState
     *            {@link SKNavigationState}
     */
    public void onUpdateNavigationState(final SKNavigationState navigationState);

    /**
     * Method called when rerouting had started.
     */
    public void onReRoutingStarted();

    /**
     * Method called when the street update when in the free drive mode.
     * 
     * @param currentStreetName
     *            the current street
     * @param nextStreetName
     *            the next street
     * @param openLRCodeString
     *            openLR code for the current road
     * @param streetType
     *            the type of the street
     * @param CameraLatitude
     *            the speed camera latitude
     * @param CameraLongitude
     *            the speed camera longitude
     */
    public void onFreeDriveUpdated(String currentStreetName, String nextStreetName,
            String openLRCodeString, SKNavigationState.SKStreetType streetType, double CameraLatitude, double CameraLongitude);

    /**
     * Method called when the navigation is terminated by a via point.
     * 
     * @param viaPointIndex
     *            Index of the via point on the current route
     */
    public void onViaPointReached(final int viaPointIndex);

    /**
     * Method called on new visual advice.
     * 
     * @param exitViewNumber
     *            flag for the junction view
     * @param showRealView
     *            indicates if the junction view should be displayed
     * @param navigationState
     *            {@link SKNavigationState}
     */
    public void onVisualAdviceChanged(final boolean exitViewNumber, final boolean showRealView, final SKNavigationState navigationState);

    /**
     * Method called when a tunnel event occurred.
     * @param isEnteringTunnel Flag indicating whether a tunnel is entered or exit
     */
    public void onTunnelEvent(final boolean isEnteringTunnel);

}
