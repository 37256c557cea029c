package com.zentatec.ngx.map;

/**
 * Map surface listener.<br>
 * <p/>
 * <b>The following features are supported:</b><br>
 * <ul>
 * <li>Listen to map surface changes</li>
 * <li>Handle map zooming actions</li>
 * <li>Handle map click actions</li>
 * <li>Handle long press actions</li>
 * <li>Handle custom POI action</li>
 * <li>Listen to current position changes</li>
 * <li>Handle custom POI actions</li>
 * </ul>
 */
public interface SKMapSurfaceListener {

    /**
     * Called when the map surface has been successfully created and all map
     * configuration should be done within this method.
     *
     */
    void onSurfaceCreated();

    /**
     * Called when the screen's orientation changes.
     */
    void onScreenOrientationChanged();

    /**
     * Called when the map regions has been changed. <br>
     * This method is called immediately when the map surface stabilized after
     * the change. In most cases is preferred to use
     * {@link SKMapSurfaceListener#onMapRegionChangeEnded(SKCoordinateRegion)}
     *
     * @param mapRegion Current map region
     */
    void onMapRegionChanged(SKCoordinateRegion mapRegion);

    /**
     * Called when the map region change has started. This can be used for
     * triggering various behavior when the map view is panned or zoomed.
     *
     * @param mapRegion Current map region
     */
    void onMapRegionChangeStarted(SKCoordinateRegion mapRegion);

    /**
     * Called when the map region change has ended. This can be used for
     * triggering various behavior when the map view has finished being panned or
     * zoomed.
     *
     * @param mapRegion Current map region
     */
    void onMapRegionChangeEnded(SKCoordinateRegion mapRegion);

    /**
     * Takes no parameters. An implementation that needs the map position must read it elsewhere,
     * such as from the region callbacks.
     */
    void onActionPan();

    /**
     * Takes no parameters. The zoom level is not passed here, so an implementation needing it must
     * read it elsewhere, for example from the region change callbacks.
     */
    void onActionZoom();

    /**
     * Called when map double tap gesture occurred.
     *
     * @param pointOfInterest point of interest
     */
    void onDoubleTap(SKScreenPoint pointOfInterest);

    /**
     * Called when map single tap gesture occurred.
     *
     * @param pointOfInterest point of interest
     */
    void onSingleTap(SKScreenPoint pointOfInterest);

    /**
     * Called when a rotate gesture occurred.
     */
    void onRotateMap();

    /**
     * Called when map long press gesture occurred.
     *
     * @param pointOfInterest point of interest
     */
    void onLongPress(SKScreenPoint pointOfInterest);

    /**
     * Method called when an internet connection is needed
     */
    void onInternetConnectionNeeded();

    /**
     * Called when the map action was started.
     *
     * @param pointOfInterest point of interest
     */
    void onMapActionDown(SKScreenPoint pointOfInterest);

    /**
     * Called when the map action finished.
     *
     * @param pointOfInterest point of interest
     */
    void onMapActionUp(SKScreenPoint pointOfInterest);

    /**
     * Called when a POI cluster is selected on map.
     *
     * @param poiCluster
     *            The POI cluster selected on map
     */
    void onPOIClusterSelected(SKPOICluster poiCluster);

    /**
     * Called when a cloud POI was selected
     *
     * @param mapPoi
     */
    void onMapPOISelected(SKMapPOI mapPoi);

    /**
     * Called when an annotation(point-like user-created object) was selected
     *
     * @param annotation
     */
    void onAnnotationSelected(SKAnnotation annotation);

    /**
     * Called when a custom POI was selected
     *
     * @param customPOI
     */
    void onCustomPOISelected(SKMapCustomPOI customPOI);

    /**
     * Called when a compass was selected
     */
    void onCompassSelected();

    /**
     * Called when the current position was selected
     */
    void onCurrentPositionSelected();

    /**
     * Called when one of the following objects was selected :
     * <ul>
     * <li>Overlay Item</li>
     * <li>Map Object</li>
     * <li>3D object (model)</li>
     * </ul>
     *
     * @param uniqueId
     */
    void onObjectSelected(int uniqueId);

    /**
     * Gives feedback when a request internationalization is made, indicating if the request completed successfully or not
     *
     * @param responseStatus
     */
    void onInternationalisationCalled(int responseStatus);

    /**
     * Method called at every map 3D frame update
     *
     * @param degreesPerSecond
     *            rotation speed
     * @param latitude
     *            center of the screen latitude
     * @param longitude
     *            center of the screen longitude
     */
    void onDebugInfo(double degreesPerSecond, float latitude, double longitude);

    /**
     * Method called when the OffportRecuest completes successfully or not
     * @param success
     *            the success code of the request
     */
    void onOffportRequestCompleted(int success);

}
