package com.zentatec.ngx.map;

import android.graphics.Bitmap;

/**
 * Callbacks for events on the map surface. Every method must be implemented, including ones the
 * caller does not use.
 */
public interface SKMapSurfaceListener {

    /**
     * Called when the surface was created
     *
     * @param mapView The map view automatically holding and managing the surface view
     */
    void onSurfaceCreated(final SKMapViewHolder mapView);

    /**
     * Called while the map changes the centre coordinate or the zoom level (continuously)
     *
     * @param mapCoordinates the new map region
     */
    void onMapRegionChanged(final SKCoordinateRegion mapCoordinates);

    /**
     * Called while the map changes the centre coordinate or the zoom level (initially, when the change started)
     *
     * @param mapCoordinates the new map region
     */
    void onMapRegionChangeStarted(final SKCoordinateRegion mapCoordinates);

    /**
     * Called while the map changes the centre coordinate or the zoom level (at the end, when the change finished)
     *
     * @param mapCoordinates the new map region
     */
    void onMapRegionChangeEnded(final SKCoordinateRegion mapCoordinates);

    /**
     * Called when a double tap has been detected on the map
     *
     * @param pointOfTouch the location of the touch in view coordinates
     */
    void onDoubleTap(SKScreenPoint pointOfTouch);

    /**
     * Called when a single tap has been detected on the map
     *
     * @param pointOfTouch the location of the touch in view coordinates
     */
    void onSingleTap(SKScreenPoint pointOfTouch);

    /**
     * Called when the user changed the bearing of the map view
     */
    void onRotateMap();

    /**
     * Called when a long press has been detected on the map
     *
     * @param pointOfTouch the location of the touch in view coordinates
     */
    void onLongPress(SKScreenPoint pointOfTouch);

    /**
     * Called when the user tries to change the map view center but there's no Internet connection available
     */
    void onInternetConnectionNeeded();

    /**
     * Called when the touch on the map started
     *
     * @param pointOfTouch the location of the touch in view coordinates
     */
    void onMapActionDown(SKScreenPoint pointOfTouch);

    /**
     * Called when the touch on the map ended
     *
     * @param pointOfTouch the location of the touch in view coordinates
     */
    void onMapActionUp(SKScreenPoint pointOfTouch);

    /**
     * Called when the user selected a cluster
     *
     * @param selectedPOICluster the selected cluster
     */
    void onPOIClusterSelected(final SKPOICluster selectedPOICluster);

    /**
     * Called when the user selected a Map POI
     *
     * @param mapPOI the selected Map POI
     */
    void onMapPOISelected(final SKMapPOI mapPOI);

    /**
     * Called when the user selected an annotation
     *
     * @param selectedAnnotation the selected annotation
     */
    void onAnnotationSelected(final SKAnnotation selectedAnnotation);

    /**
     * Called when the user selected a CustomPOI added using {@code addCustomPOI}
     *
     * @param selectedCustomPOI the selected custom POI
     */
    void onCustomPOISelected(final SKMapCustomPOI selectedCustomPOI);

    /**
     * Called when the user selected the compass icon
     */
    void onCompassSelected();

    /**
     * Called when the user selected the current position icon
     */
    void onCurrentPositionSelected();

    /**
     * Called when the user touched a map object
     *
     * @param foundObjects the ID of the map object touched
     */
    void onObjectSelected(final int foundObjects);

    /**
     * Called when a new language has been set
     *
     * @param language the index of the language set
     */
    void onInternationalisationCalled(final int language);

    /**
     * Called when a bounding box image has been rendered
     *
     * @param textureID index of the rendered bounding box
     */
    void onBoundingBoxImageRendered(final int textureID);

    /**
     * Called when the GL context cannot be established
     *
     * @param description Error description
     */
    void onGLInitializationError(final String description);

    /**
     * Called when a screenshot is ready (see {@code screenshot})
     *
     * @param mapScreenshot the resulting screenshot
     */
    void onScreenshotReady(final Bitmap mapScreenshot);

   
    /**
     * Called when a pan action happens on the map.
     */
    void onActionPan();

    
    /**
     * Called when a zoom action happens on the map.
     */
    void onActionZoom();
}
