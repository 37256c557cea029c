package com.zentatec.ngx.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.stream.JsonReader;
import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.realreach.SKRealReachListener;
import com.zentatec.ngx.map.realreach.SKRealReachSettings;
import com.zentatec.ngx.navigation.SKNavigationManager;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.search.SKSearchResult;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.tracks.SKTracksPoint;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The SKMapSurfaceView holds the actual maps rendering engine.
 * <p>
 * SKMapSurfaceView doesn't have to be instantiated directly; it can only be instantiated through the {@link SKMapViewHolder} class.
 * <p>
 * The developer can move the camera programmatically, but user interaction is available as well.
 */
public class SKMapSurfaceView extends GLSurfaceView implements GLSurfaceView.EGLConfigChooser, Observer {

    /**
     * Default zoom level of the map
     */
    public static final byte DEFAULT_ZOOM_LEVEL = 17;

    /**
     * Value of the minimum zoom level constant
     */
    public static final byte MINIMUM_ZOOM_LEVEL = 1;

    /**
     * Value of the maximum zoom level constant
     */
    public static final byte MAXIMUM_ZOOM_LEVEL = 19;


    private SKOrientationIndicatorType orientationIndicatorType = SKOrientationIndicatorType.DEFAULT;

    MapRenderer renderer;

    /**
     * Used to handle events that contain multiple motions of the pointing device. The gesture detector managed gestures like scrolling.
     */
    private GestureDetector gestureDetector;

    /**
     * Flag indicating whether RealReach is currently displayed
     */
    private boolean realReachShown;

    /**
     * Flag indicating if surface view was created
     */
    private boolean surfaceCreated;

    /**
     * the settings used for the {@link SKMapSurfaceView}; they are observed for changes applied to them
     */
    private SKMapSettings mapSettings;

    /**
     * Screen position of the compass
     */
    private SKScreenPoint compassPosition = new SKScreenPoint();

    /**
     * Flag indicating whether the compass is currently shown
     */
    private boolean compassShown = false;

    /**
     * Stores accuracy circle state
     */
    private boolean accuracyCircleShown = true;

    /**
     * Map view cache state, that is the state before the view is paused.
     */
    SKMapViewCacheState mapViewCacheState;

    /**
     * annotations and custom POIs, by unique ID
     */
    ConcurrentHashMap<Integer, Object> customPois = new ConcurrentHashMap<Integer, Object>();

    /**
     * the value that specifies the current map follower mode
     */
    private SKMapSettings.SKMapFollowerMode mapFollowerMode = SKMapSettings.SKMapFollowerMode.NONE;

    /**
     * the value that specifies the current map display mode
     */
    private SKMapSettings.SKMapDisplayMode mapDisplayMode = SKMapSettings.SKMapDisplayMode.MODE_2D;

    /**
     * The current bearing of the map in degrees
     */
    private float mapBearing;

    /**
     * Flag indicating whether the map view is resumed
     */
    boolean mapVisible = false;

    /**
     * SKMapViewHolder containing the mapsurface
     */
    SKMapViewHolder mapViewHolder;

    boolean initialized = false;

    /**
     * Flag indicating whether the view was resumed at least once
     */
    private boolean resumedBefore = false;

    protected SKMapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
        initSettings();
        // The view starts paused; the first onResume skips the cache restore because resumedBefore
        // is still false.
        onPause();
    }

    protected SKMapSurfaceView(Context context) {
        super(context);
        initRenderer();
        initSettings();
        onPause();
    }

    private void initSettings() {
        SKMapViewStyle currentMapViewStyle = SKMaps.getInstance().getMapInitSettings().getCurrentMapViewStyle();
        mapSettings = new SKMapSettings();
        mapSettings.mapStyle = currentMapViewStyle;
        mapSettings.addObserver(this);

    }

    protected void setMapViewHolder(SKMapViewHolder mapViewHolder) {
        this.mapViewHolder = mapViewHolder;
    }

    /**
     * Returns the {@link SKMapSettings} object of the map view
     *
     * @return map settings of the map view
     */
    public SKMapSettings getMapSettings() {
        return mapSettings;
    }

    /**
     * Method to check current map region
     */
    public SKCoordinateRegion getCurrentMapRegion() {
        return renderer.visibleRegion;
    }

    /**
     * Applies the map settings from a given file
     *
     * @param filePath the absolute path to the file containing the settings. File type must be .json
     */
    public void applySettingsFromFile(String filePath) {
        SKLogging.writeLog("SKMapSurfaceView", " Apply settings from file ", 0);
        new SKMapSettingsParser();
        try {
            SKMapSettings settings = this.mapSettings;
            String mapResourcesPath = SKMaps.getInstance().getMapInitSettings().getMapResourcesPath();
            SKLogging.writeLog("SKmapSettingsParser", " parseJsonData ", 0);
            FileInputStream stream = new FileInputStream(new File(filePath));
            JsonReader reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("apiVersion")) {
                    reader.nextString();
                } else if (name.equals("styleName")) {
                    String styleName = reader.nextString();
                    settings.setMapStyle(new SKMapViewStyle(mapResourcesPath + styleName + "style/", styleName + "style.json"));
                } else if (name.equals("bicycleLanes")) {
                    settings.setShowBicycleLanes(reader.nextInt() != 0);
                } else if (name.equals("onewayArrows")) {
                    settings.setOneWayArrows(reader.nextInt() != 0);
                } else if (name.equals("pois")) {
                    switch (reader.nextInt()) {
                        case 0:
                            settings.setCityPoisShown(true);
                            settings.setGeneratedPoisShown(false);
                            settings.setImportantPoisShown(false);
                            break;
                        case 1:
                            settings.setCityPoisShown(true);
                            settings.setGeneratedPoisShown(false);
                            settings.setImportantPoisShown(true);
                            break;
                        case 2:
                            settings.setCityPoisShown(true);
                            settings.setGeneratedPoisShown(true);
                            settings.setImportantPoisShown(true);
                            break;
                        default:
                            break;
                    }
                } else if (name.equals("i18n")) {
                    if (reader.hasNext()) {
                        reader.beginObject();
                        SKMapInternationalizationSettings internationalizationSettings = new SKMapInternationalizationSettings();
                        while (reader.hasNext()) {
                            String key = reader.nextName();
                            if (key.equals("primaryLang")) {
                                String language = reader.nextString();
                                if (SKMapSettingsParser.languageFromCode(language) != -1) {
                                    internationalizationSettings.setPrimaryLanguage(SKMapSettingsParser.languageFromCode(language));
                                }
                            } else if (key.equals("fallbackLang")) {
                                String language = reader.nextString();
                                if (SKMapSettingsParser.languageFromCode(language) != -1) {
                                    internationalizationSettings.setFallbackLanguage(SKMapSettingsParser.languageFromCode(language));
                                }
                            } else if (key.equals("firstLabel")) {
                                internationalizationSettings.setFirstLabelOption((byte) reader.nextInt());
                            } else if (key.equals("secondaryLabel")) {
                                internationalizationSettings.setSecondLabelOption((byte) reader.nextInt());
                            } else if (key.equals("combinedLabels")) {
                                if ((byte) reader.nextInt() == 2) {
                                    internationalizationSettings.setShowBothLabels(true);
                                }
                            } else if (key.equals("translitBackup")) {
                                if ((byte) reader.nextInt() == 1) {
                                    internationalizationSettings.setBackupTranslit(true);
                                }
                            } else {
                                reader.skipValue();
                            }
                        }
                        settings.setMapInternationalizationSettings(internationalizationSettings);
                        reader.endObject();
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            SKLogging.writeLog("SKMapSurfaceView", "An error has occured while parsing the json with map settings ", 2);
        }
    }


    /**
     * Choose the proper OpenGL configuration for android's default 3D engine
     *
     * @param egl
     * @param display EGLDisplay
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        final int RED = 8;
        final int GREEN = 8;
        final int BLUE = 8;
        final int DEPTH = 16;
        int[] configAttributes = {EGL10.EGL_RED_SIZE, RED, EGL10.EGL_GREEN_SIZE, GREEN, EGL10.EGL_BLUE_SIZE, BLUE, EGL10.EGL_DEPTH_SIZE, DEPTH, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCounts = new int[1];
        egl.eglChooseConfig(display, configAttributes, configs, configs.length, configCounts);
        return configs[0];
    }

    /**
     * Initialises the GL renderer and its components
     */
    private void initRenderer() {
        SKLogging.writeLog("SKMapSurfaceView", "SKMapSurfaceView constructor", 0);
        String manufacturer = Build.MANUFACTURER;
        SKLogging.writeLog("SKMapSurfaceView", "os model " + Build.MODEL, 0);
        SKMultisampleConfigChooser configChooser = new SKMultisampleConfigChooser();
        if (manufacturer.equals("samsung") || Build.MODEL.equals("Nexus 4") || Build.MODEL.equals("Nexus 7")) {
            setEGLConfigChooser(this);
        } else {
            setEGLConfigChooser(configChooser);
        }
        renderer = new MapRenderer();
        renderer.registerCallbacks();
        renderer.mapSurfaceView = this;
        renderer.multisampleConfigChooser = configChooser;
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        gestureDetector = new GestureDetector(getContext(), new GestureDetectorListener(), null, false);
        float mapDensity = getContext().getResources().getDisplayMetrics().density;
        SKLogging.writeLog("MapRenderer", "Set map density " + mapDensity, 0);
        MapRenderer.density = mapDensity;
        renderer.minPinchDistance = 100 * mapDensity;
    }

    @Override
    public void onPause() {
        super.onPause();
        SKLogging.writeLog("SKMapSurfaceView", " ON PAUSE ", 0);
        surfaceCreated = false;
        // During navigation no state is cached, and onResume skips the restore as well.
        if (!SKNavigationManager.getInstance().isNavigationMode()) {
            // save the current state
            if (mapViewCacheState != null) {
                mapViewCacheState = null;
            }
            // A fresh cache state replaces the old one, so annotations stored in the previous
            // state are dropped; only those added while paused are restored.
            mapViewCacheState = new SKMapViewCacheState();

            mapViewCacheState.region = renderer.visibleRegion;
            mapViewCacheState.followerMode = mapFollowerMode;

            mapViewCacheState.displayMode = mapDisplayMode;
            mapViewCacheState.bearing = getMapBearing();
            // The accuracy circle flag is kept in the field named animating and handed back to
            // showaccuracycircle on restore.
            mapViewCacheState.animating = accuracyCircleShown;
            mapViewCacheState.compassPosition = compassPosition;
            mapViewCacheState.compassShown = compassShown;

            int arrowPosX = 0;
            int arrowPosY = 0;

            if (compassPosition != null) {
                arrowPosX = (int) compassPosition.getX();
                arrowPosY = (int) compassPosition.getY();
            }

            // The north indicator and rotation are reset before the rotation and input flags are
            // captured, so those flags reflect the renderer state just before pausing.
            renderer.setnorthindicator(false, arrowPosX, arrowPosY);

            renderer.setangle(0.0f, false, 0);
            mapViewCacheState.rotation = renderer.rotationEnabled;

            mapViewCacheState.panning = renderer.inputEnabled;
            mapViewCacheState.zooming = renderer.zoomEnabled;


            // customPois.values() is never null, so this always queues the removal of every
            // annotation and custom POI from the renderer and from customPois on pause.
            if (customPois.values() != null) {
                // delete all previously added annotations
                queueEvent(new Runnable() {
                    public void run() {
                        deleteAllAnnotationsAndCustomPOIs();
                    }
                });

            }
            SKLogging.writeLog("SKMapSurfaceView", "Saved  map cache state " + mapViewCacheState, 0);
        }
        mapVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SKLogging.writeLog("SKMapSurfaceView", " ON RESUME ", 0);
        mapVisible = true;
        // State is restored only after a real pause that happened after an earlier resume, and
        // never while navigating.
        if (!SKNavigationManager.getInstance().isNavigationMode() && resumedBefore) {
            restoreMapCacheState();
        }
        if (!resumedBefore) {
            resumedBefore = true;
        }
    }

    /**
     * Restore order matters: follower and display modes first, then bearing, then region, so a
     * POSITION follower mode's recentering is overridden by the saved region center.
     */
    protected void restoreMapCacheState() {
        SKLogging.writeLog("SKMapSurfaceView", "Restore map cache state  " + mapViewCacheState, 0);
        if (mapViewCacheState != null) {
            setFollowerMode(mapViewCacheState.followerMode);
            setDisplayMode(mapViewCacheState.displayMode);
            renderer.showaccuracycircle(mapViewCacheState.animating);
            compassPosition = mapViewCacheState.compassPosition;
            compassShown = mapViewCacheState.compassShown;

            if (compassPosition != null) {
                int arrowPosX = (int) compassPosition.getX();
                int arrowPosY = (int) compassPosition.getY();
                renderer.setnorthindicator(compassShown, arrowPosX, arrowPosY);
            }

            mapBearing = mapViewCacheState.bearing;
            renderer.setangle(mapBearing, false, 0);

            SKCoordinateRegion region = mapViewCacheState.region;
            if (region != null) {
                renderer.visibleRegion = region;
                // Zoom is applied before the center so the center is placed at the saved zoom
                // level.
                renderer.setzoom(region.getZoomLevel(), false, 0);
                if (region.getCenter() != null) {
                    renderer.setviewposition(region.getCenter().getLongitude(), region.getCenter().getLatitude(), false, 0);
                }
            }
            renderer.rotationEnabled = mapViewCacheState.rotation;
            renderer.inputEnabled = mapViewCacheState.panning;
            renderer.zoomEnabled = mapViewCacheState.zooming;
            // Annotations are re-added one by one; each add first deletes the same ID, so
            // duplicates do not build up.
            if (mapViewCacheState.annotations != null) {
                for (Object object : mapViewCacheState.annotations) {
                    // add them back to the map
                    if (object instanceof SKAnnotation) {
                        addAnnotation((SKAnnotation) object, SKAnimationSettings.ANIMATION_NONE);
                    } else if (object instanceof SKMapCustomPOI) {
                        addCustomPOI((SKMapCustomPOI) object);
                    }
                }
            }
        }

    }

    /**
     * Used by UI to notify the maps rendering engine of touch input events. Handles different gestures as scrolling, zooming, tapping.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        renderer.onTouchEvent(event);

        requestRender();
        return true;
    }

    /**
     * Only POSITION_PLUS_HEADING shows the configured orientation indicator; the other modes turn
     * the heading triangle off. POSITION modes recenter before following starts.
     */
    private void setFollowerMode(SKMapSettings.SKMapFollowerMode mode) {
        SKLogging.writeLog("SKMapSurfaceView", "Set map follower mode " + mode, 0);
        mapFollowerMode = mode;
        switch (mode) {
            case NONE:
                renderer.followpositions(false);
                renderer.followheading(false);
                renderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                break;
            case POSITION:
                // center the map on the current location
                centerMapOnCurrentPosition();
                renderer.followpositions(true);
                renderer.followheading(false);
                renderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                break;
            case POSITION_PLUS_HEADING:
                centerMapOnCurrentPosition();
                renderer.followpositions(true);
                renderer.followheading(true);
                renderer.setheadingtrianglemode(orientationIndicatorType.getValue());
                break;
            case NAVIGATION:
                renderer.followpositions(true);
                renderer.followheading(true);
                renderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                break;
        }
    }

    private void setDisplayMode(SKMapSettings.SKMapDisplayMode mode) {
        mapDisplayMode = mode;
        if (mode == SKMapSettings.SKMapDisplayMode.MODE_3D) {
            renderer.switchview(true);
        } else {
            renderer.switchview(false);
        }
    }

    protected SKMapSettings.SKMapFollowerMode getMapFollowerMode() {
        return mapFollowerMode;
    }

    public float getZoomLevel() {
        return renderer.getzoom();
    }

    /**
     * Sets the current zoom level of the map
     *
     * @param zoomLevel the zoom level of the map
     */
    public void setZoom(float zoomLevel) {
        // Zoom requests are ignored while zooming is disabled in the map settings.
        if (renderer.zoomEnabled == true) {
            renderer.setzoom(zoomLevel, false, 0);
            requestRender();
        }
    }

    public void setZoomSmooth(float zoomLevel, int duration) {
        if (renderer.zoomEnabled == true) {
            renderer.setzoom(zoomLevel, true, duration);
            requestRender();
        }
    }

    /**
     * Sets the listener for the map events
     *
     * @param listener
     */
    public void setMapSurfaceListener(SKMapSurfaceListener listener) {
        renderer.listener = listener;
    }

    public void setRealReachListener(SKRealReachListener listener) {
        renderer.realReachListener = listener;
    }

    /**
     * Converts geographical coordinates to screen position (in pixels) according to the current position of the map
     *
     * @param coordinate (SKCoordinate the coordinates to be converted)
     * @return the converted screen position (in pixels)
     */
    public SKScreenPoint coordinateToPoint(SKCoordinate coordinate) {
        SKScreenPoint pointResult;

        if (coordinate == null) {
            return null;
        }

        double longitude = coordinate.getLongitude();
        double latitude = coordinate.getLatitude();
        double[] screenPoint = renderer.gpstoscreen(longitude, latitude);

        if (screenPoint == null) {
            return null;
        }
        pointResult = new SKScreenPoint((float) screenPoint[0], (float) screenPoint[1]);
        return pointResult;
    }

    /**
     * Converts a screen position (in pixels) to geographical coordinates according to the current position of the map
     *
     * @param screenPoint (SKScreenPoint the point on screen touched, with its X/Y we will calculate the coordinate position)
     * @return the converted screen position to coordinate
     */
    public SKCoordinate pointToCoordinate(SKScreenPoint screenPoint) {
        SKCoordinate result = null;
        if (screenPoint == null) {
            return null;
        }

        double[] pointCoordinate = renderer.screentogps(screenPoint.getX(), screenPoint.getY());

        if (pointCoordinate == null) {
            return null;
        }
        result = new SKCoordinate(pointCoordinate[0], pointCoordinate[1]);
        return result;
    }

    /**
     * Zooming in is anchored at the screen point of the map center; the animation lasts 250 ms per
     * whole zoom level, e.g. 12 to 14.7 takes 2 x 250 = 500 ms. A change under one level is not
     * animated over time (duration 0).
     */
    public void animateToZoomLevel(float zoomLevel) {
        float currentZoomLevel = getZoomLevel();
        // zoom in at map center
        if (zoomLevel > currentZoomLevel) {
            float zoomInLevel = zoomLevel - currentZoomLevel;
            // zoom in at screen center
            SKCoordinate mapCenter = getMapCenter();
            if (mapCenter != null) {
                SKScreenPoint screenCenter = coordinateToPoint(mapCenter);
                if (screenCenter != null) {
                    renderer.zoominat(screenCenter.getX(), screenCenter.getY(), zoomInLevel, true, ((int) zoomInLevel) * 250);
                    requestRender();
                }
            }
        } else {
            float zoomLevelOut = currentZoomLevel - zoomLevel;
            // Zooming out ignores zoomEnabled and does not request a render.
            renderer.zoomout(zoomLevelOut, true, ((int) zoomLevelOut) * 250);
        }
    }

    /**
     * Move the map to a given location
     *
     * @param location (SKCoordinate to center the map on)
     */
    public void centerMapOnPosition(SKCoordinate location) {
        if (location != null) {
            SKLogging.writeLog("SKMapSurfaceView", " centerMapOnPosition " + location.toString(), 0);
            // Any running position animation is stopped first so it does not pull the map away
            // from the new center.
            renderer.stopanimation(SKAnimationType.POSITION.getValue());
            renderer.setviewposition(location.getLongitude(), location.getLatitude(), false, 0);
            requestRender();
        }

    }

    public void centerMapOnPositionSmooth(SKCoordinate location, int milisecs) {
        if (location != null) {
            SKLogging.writeLog("SKMapSurfaceView", " centerMapOnPositionSmooth " + location.toString(), 0);
            renderer.stopanimation(SKAnimationType.POSITION.getValue());
            renderer.setviewposition(location.getLongitude(), location.getLatitude(), true, milisecs);
            requestRender();
        }

    }

    /**
     * Method used for moving the map to the current location
     */
    public void centerMapOnCurrentPosition() {
        renderer.centeronpositiononly(false, 0);
        requestRender();
    }

    /**
     * Method used for moving the map to the current location
     *
     * @param zoomLevel The desired zoom level of the map
     * @param milisecs  The total time for which the change in zoom should happen
     */
    public void centerMapOnCurrentPositionSmooth(float zoomLevel, int milisecs) {

        renderer.centeronposition(zoomLevel, true, milisecs);
        requestRender();
    }

    /**
     * Sets the given position as the current GPS active position on the map. With this method you can set a preset position different from the
     * one coming from the GPS.
     *
     * @param location The position to be set (SKCoordinate)
     * @param heading  The heading of the position
     * @param smooth   whether the transition to the given position should be smoothly animated
     */
    public void setPositionAsCurrent(SKCoordinate location, float heading, boolean smooth) {
        // location must not be null.
        renderer.stopanimation(SKAnimationType.POSITION.getValue());
        renderer.setposition(location.getLongitude(), location.getLatitude(), heading, smooth);
    }

    /**
     * Sets the map orientation to the given heading
     *
     * @param heading (float heading of the map)
     * @param smooth  whether the transition to the given heading should be smoothly animated
     */
    public void setMapHeading(float heading, boolean smooth) {
        renderer.setheading(heading, smooth);
        requestRender();
    }

    /**
     * @param horizontal horizontal dragging
     * @param verical    vertical draging
     */
    public void drag(float horizontal, float verical) {

        renderer.onPan(horizontal, verical);
    }

    /**
     * Method add custom points of interest provided by the developed to the specified positions on the map
     *
     * @param customPOISList Custom POI list *
     */
    public void addCustomPOIs(final List<SKMapCustomPOI> customPOISList) {
        SKLogging.writeLog("SKMapSurfaceView", "Add custom POIs ", 0);
        queueEvent(new Runnable() {
            public void run() {
                if (customPOISList == null || customPOISList.size() <= 0) {
                    return;
                }
                int customPoiListSize = customPOISList.size();
                int[] uniqueIds = new int[customPoiListSize];
                double[] X = new double[customPoiListSize];
                double[] Y = new double[customPoiListSize];
                int[] poiTypes = new int[customPoiListSize];
                int[] poiCategories = new int[customPoiListSize];

                // group all properties in arrays for the renderer
                int index = 0;
                for (SKMapCustomPOI customPOI : customPOISList) {
                    // IDs are registered before the renderer call, so a duplicate ID replaces the
                    // earlier object in customPois.
                    customPois.put(customPOI.getUniqueID(), customPOI);
                    uniqueIds[index] = customPOI.getUniqueID();
                    double[] mercator = null;
                    // A POI without a location keeps the array default of 0,0 in mercator
                    // coordinates.
                    if (customPOI.getLocation() != null) {
                        mercator = renderer.gpstomercator(customPOI.getLocation().getLongitude(), customPOI.getLocation().getLatitude());
                    }
                    if (mercator != null) {
                        X[index] = mercator[0];
                        Y[index] = mercator[1];
                    }
                    poiTypes[index] = customPOI.getPoiType().getValue();
                    poiCategories[index] = customPOI.getCategory().getValue();

                    index++;
                }

                SKLogging.writeLog("SKMapSurfaceView", "ADD CUSTOM POIS MAP VISIBLE ??? " + getVisibility() + " " + mapVisible, 2);
                // While paused, the cache keeps a live view of customPois so the POIs can be
                // re-added on resume.
                if (!mapVisible) {
                    SKLogging.writeLog("SKMapSurfaceView", "Add custom POIs << map is not visilbe " + customPois, 0);
                    if (customPois.values() != null) {
                        if (mapViewCacheState != null) {
                            mapViewCacheState.annotations = customPois.values();
                        }
                    }
                }

                SKLogging.writeLog("SKMapSurfaceView", "splitAndAddCustomPois  ", 0);
                // the POIs are added in chunks of at most 450
                int maxAnnotationsSize = 450;
                int chunks = uniqueIds.length / maxAnnotationsSize;
                double[] XChunk = new double[maxAnnotationsSize];
                double[] YChunk = new double[maxAnnotationsSize];
                int[] uniqueIdsChunk = new int[maxAnnotationsSize];
                int[] chunkTypes = new int[maxAnnotationsSize];
                int[] chunkCategories = new int[maxAnnotationsSize];
                // the first chunks are at maximum size
                for (int i = 0; i < chunks; i++) {
                    System.arraycopy(uniqueIds, i * maxAnnotationsSize, uniqueIdsChunk, 0, maxAnnotationsSize);
                    System.arraycopy(X, i * maxAnnotationsSize, XChunk, 0, maxAnnotationsSize);
                    System.arraycopy(Y, i * maxAnnotationsSize, YChunk, 0, maxAnnotationsSize);
                    System.arraycopy(poiTypes, i * maxAnnotationsSize, chunkTypes, 0, maxAnnotationsSize);
                    System.arraycopy(poiCategories, i * maxAnnotationsSize, chunkCategories, 0, maxAnnotationsSize);
                    for (int j = 0; j < maxAnnotationsSize; j++) {
                        // Category 0 is replaced with 65 before handing the POI to the renderer.
                        if (chunkCategories[j] == 0) {
                            chunkCategories[j] = 65;
                        }
                        renderer.addsearchresultpoi(chunkTypes[j], chunkCategories[j], XChunk[j], YChunk[j], uniqueIdsChunk[j], 0);
                    }
                }

                // the last chunk is filled with what is left from the annotations
                int lastChunkSize = uniqueIds.length - chunks * maxAnnotationsSize;
                if (lastChunkSize > 0) {
                    uniqueIdsChunk = new int[lastChunkSize];
                    XChunk = new double[lastChunkSize];
                    YChunk = new double[lastChunkSize];
                    chunkTypes = new int[lastChunkSize];
                    chunkCategories = new int[lastChunkSize];
                    System.arraycopy(uniqueIds, chunks * maxAnnotationsSize, uniqueIdsChunk, 0, lastChunkSize);
                    System.arraycopy(X, chunks * maxAnnotationsSize, XChunk, 0, lastChunkSize);
                    System.arraycopy(Y, chunks * maxAnnotationsSize, YChunk, 0, lastChunkSize);
                    System.arraycopy(poiTypes, chunks * maxAnnotationsSize, chunkTypes, 0, lastChunkSize);
                    System.arraycopy(poiCategories, chunks * maxAnnotationsSize, chunkCategories, 0, lastChunkSize);
                    for (int i = 0; i < chunkTypes.length; i++) {
                        if (chunkCategories[i] == 0) {
                            chunkCategories[i] = 65;
                        }
                        renderer.addsearchresultpoi(chunkTypes[i], chunkCategories[i], XChunk[i], YChunk[i], uniqueIdsChunk[i], 0);
                    }
                }
            }
        });
        requestRender();

    }

    /**
     * Adds a new custom point of interest to the map
     *
     * @param customPOI SKMapCustomPOI to be added
     */
    public void addCustomPOI(final SKMapCustomPOI customPOI) {
        if (customPOI != null) {
            // The old POI with the same ID is removed first; both jobs run on the GL thread in
            // queue order, so the delete precedes the add.
            deleteCustomPOI(customPOI.getUniqueID());
            queueEvent(new Runnable() {
                public void run() {
                    // The location must be set; it is read on the GL thread without a null check.
                    double[] mercator = renderer.gpstomercator(customPOI.getLocation().getLongitude(), customPOI.getLocation().getLatitude());
                    int category = customPOI.getCategory().getValue();
                    if (category == 0) {
                        category = 65;
                    }
                    boolean added = renderer.addsearchresultpoi(customPOI.getPoiType().getValue(), category, mercator[0], mercator[1], customPOI.getUniqueID(), 0);
                    requestRender();

                    // Only a POI the renderer accepted is tracked for selection and restore.
                    if (added) {
                        customPois.put(customPOI.getUniqueID(), customPOI);
                        if (!mapVisible) {
                            SKLogging.writeLog("SKMapSurfaceView", "Add custom POs << map is not visilbe ", 0);
                            if (customPois.values() != null) {
                                if (mapViewCacheState != null) {
                                    mapViewCacheState.annotations = customPois.values();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Brings the annotation to be on the top of the layers
     *
     * @param annotationId uniquely identifies the annotation
     * @return true if it  brought  the annotation on top of the others, or false if the annotation was not found
     */
    public boolean bringToFrontAnnotationWithID(int annotationId) {
        boolean broughtToFront = renderer.bringtofrontcustompoi(annotationId, true);
        SKLogging.writeLog("SKMapSurfaceView", " bringToFrontAnnotationWithID  " + annotationId + " broughtToFront=" + broughtToFront, 2);
        requestRender();
        return broughtToFront;
    }

    /**
     * Converts a bitmap to a RGBA array
     *
     * @param bitmap image to be converted
     * @return array in the format of red, green, blue, alpha for every pixel in the image
     */
    static byte[] convertBitmapToBytes(Bitmap bitmap) {
        int[] bitmapData = new int[bitmap.getWidth() * bitmap.getHeight()];
        // get the bitmap data into an int array
        bitmap.getPixels(bitmapData, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        byte[] byteArray = new byte[bitmapData.length << 2];

        int byteIndex = 0;
        // copy each byte from the int array into the byte array
        for (int pixelNumber = 0; pixelNumber < bitmapData.length; pixelNumber++) {
            byteArray[byteIndex++] = (byte) Color.red(bitmapData[pixelNumber]);
            byteArray[byteIndex++] = (byte) Color.green(bitmapData[pixelNumber]);
            byteArray[byteIndex++] = (byte) Color.blue(bitmapData[pixelNumber]);
            byteArray[byteIndex++] = (byte) Color.alpha(bitmapData[pixelNumber]);
        }

        return byteArray;
    }

    /**
     * Sets the CCP icon from a resource path image
     *
     * @param iconPath the resource path used to create the bitmap for the icon
     */
    public void setCurrentPositionCustomIcon(final String iconPath) {
        queueEvent(new Runnable() {
            public void run() {
                renderer.setcustomccpicon(iconPath);
                renderer.setccpicon(SKCCPArrowType.CCP_CUSTOM.value);
                requestRender();
            }
        });
    }

    /**
     * Sets the CCP icon from a drawable resource id
     *
     * @param drawableResourceId id of the resource to be used as image
     */
    public void setCurrentPositionIconFromDrawable(final int drawableResourceId, final int x, final int y) {
        // The drawable is decoded and scaled on the calling thread; only the upload runs on the GL
        // thread.
        final Bitmap arrowBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), drawableResourceId), x, y, false);
        queueEvent(new Runnable() {
            public void run() {
                renderer.setcustomccpiconfromarray(convertBitmapToBytes(arrowBitmap), x, y);
                renderer.setccpicon(SKCCPArrowType.CCP_CUSTOM.value);
                requestRender();
            }
        });
    }

    /**
     * Sets the CCP icon from a view containing an image or from the actual view
     *
     * @param view view to be used as the icon
     */
    public void setCurrentPositionIconFromView(final View view) {
        // The view is drawn into a square power-of-two texture; a 100x60 view uses 128x128.
        final int textureSize = getPowerOfTwoSize(view.getWidth(), view.getHeight());
        final Bitmap bitmap = SKUtils.viewToBitmap(view, textureSize);
        queueEvent(new Runnable() {
            public void run() {
                renderer.setcustomccpiconfromarray(convertBitmapToBytes(bitmap), textureSize, textureSize);
                renderer.setccpicon(SKCCPArrowType.CCP_CUSTOM.value);
                requestRender();
            }
        });
    }

    /**
     * @param pulseAnimationSettings settings to apply for the CCP pulse animation
     * @return true if pulse animation is running, false otherwise
     */
    public boolean setCCPPulseAnimation(SKPulseAnimationSettings pulseAnimationSettings) {
        return renderer.setccpanimation(pulseAnimationSettings.getAnimationType().getValue(), pulseAnimationSettings.getAnimationEasingType().getValue(), pulseAnimationSettings.getDuration(), pulseAnimationSettings.isContinuous(), pulseAnimationSettings.getSpan(), pulseAnimationSettings.getDurationOut(), pulseAnimationSettings.getColor());
    }

    /**
     * stops the current pulse animation
     *
     * @return true if pulse animation was stopped, false otherwise
     */
    public boolean stopPulseAnimation() {
        return renderer.stopccpanimation();
    }

    public void showAccuracyCircle(boolean show) {
        accuracyCircleShown = show;
        renderer.showaccuracycircle(show);
    }

    /**
     * Adds an annotation (icon with optional caption) to the map based on the properties of {@link SKAnnotation}
     *
     * @param annotation annotation properties
     */
    public void addAnnotation(final SKAnnotation annotation, SKAnimationSettings animationSettings) {
        if (annotation != null) {
            SKLogging.writeLog("SKMapSurfaceView", " Add annotation using ID =  " + annotation.getUniqueID(), 0);
            deleteAnnotation(annotation.getUniqueID());
            if (annotation.getImagePath() != null) {
                // add an annotation using an image path
                SKLogging.writeLog("SKMapSurfaceView", "addAnnotationUsingImagePath ", 0);
                SKCoordinate location = annotation.getLocation();
                if (location != null) {
                    queueEvent(new Runnable() {
                        public void run() {
                            double[] result = renderer.gpstomercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());
                            SKScreenPoint annotationOffset = SKMapUtils.getAnnotationOffset(annotation.getAnnotationType());
                            renderer.addcustompoi(annotation.getUniqueID(), result[0], result[1], annotation.getAnnotationType(), annotation.getMininumZoomLevel(), (int) (annotationOffset.getX() + annotation.getOffset().getX()), (int) (annotationOffset.getY() + annotation
                                    .getOffset().getY()), annotation.getImageSize(), annotation.getImageSize(), annotation.getText(), annotation.getImagePath());
                            storeAnnotation(annotation);
                            requestRender();
                        }
                    });

                }
                return;
            } else if (annotation.getAnnotationView() != null && annotation.getAnnotationView().getView() != null) {
                // annotation made from a view containing a picture
                SKLogging.writeLog("SKMapSurfaceView", "addAnnotationFromView ", 0);
                SKCoordinate location = annotation.getLocation();
                if (location != null) {
                    final SKAnnotationView annotationView = annotation.getAnnotationView();
                    // A view-based annotation is only added when the context is an Activity,
                    // because the view must be turned into a bitmap on the UI thread before the GL
                    // work is queued.
                    if (getContext() instanceof Activity && annotationView != null) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            // the view is converted to a bitmap on the UI thread
                            public void run() {
                                final int textureSize = getPowerOfTwoSize(annotationView.getWidth(), annotationView.getHeight());
                                final Bitmap bitmap = SKUtils.viewToBitmap(annotationView.getView(), textureSize);
                                queueEvent(new Runnable() {
                                    public void run() {
                                        double[] result = renderer.gpstomercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());
                                        SKScreenPoint annotationOffset = SKMapUtils.getAnnotationOffset(annotation.getAnnotationType());
                                        renderer.addcustompoifromarray(annotation.getUniqueID(), result[0], result[1], annotation.getAnnotationType(), annotation.getMininumZoomLevel(), (int) (annotationOffset.getX() + annotation.getOffset().getX()), (int) (annotationOffset
                                                .getY() + annotation.getOffset().getY()), annotation.getImageSize(), annotation.getImageSize(), annotation.getText(), convertBitmapToBytes(bitmap), textureSize, textureSize);
                                        storeAnnotation(annotation);
                                        requestRender();
                                    }
                                });
                            }
                        });
                    }
                }
                return;
            } else if (annotation.getAnnotationView() != null && annotation.getAnnotationView().getDrawableResourceId() != 0) {
                SKLogging.writeLog("SKMapSurfaceView", "addAnnotationFroDrawable " + annotation.toString(), 0);
                // annotation made from a drawable resource
                queueEvent(new Runnable() {
                    public void run() {
                        final Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), annotation.getAnnotationView().getDrawableResourceId()), annotation.getAnnotationView().getWidth(), annotation.getAnnotationView().getHeight(), false);

                        double[] result = renderer.gpstomercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());
                        SKScreenPoint annotationOffset = SKMapUtils.getAnnotationOffset(annotation.getAnnotationType());
                        renderer.addcustompoifromarray(annotation.getUniqueID(), result[0], result[1], annotation.getAnnotationType(), annotation.getMininumZoomLevel(), (int) (annotationOffset.getX() + annotation.getOffset().getX()), (int) (annotationOffset
                                .getY() + annotation.getOffset().getY()), annotation.getImageSize(), annotation.getImageSize(), annotation.getText(), convertBitmapToBytes(bitmap), annotation.getAnnotationView().getWidth(), annotation.getAnnotationView().getHeight());

                        storeAnnotation(annotation);
                        requestRender();

                    }
                });

                return;
            }


            SKLogging.writeLog("SKMapSurfaceView", "addAnnotationWithTextureId  ", 0);

            queueEvent(new Runnable() {
                public void run() {
                    double[] result = renderer.gpstomercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());
                    SKScreenPoint annotationOffset = SKMapUtils.getAnnotationOffset(annotation.getAnnotationType());
                    renderer.addcustompoi(annotation.getUniqueID(), result[0], result[1], annotation.getAnnotationType(), annotation.getMininumZoomLevel(), (int) (annotationOffset.getX() + annotation.getOffset().getX()), (int) (annotationOffset.getY() + annotation.getOffset()
                            .getY()), annotation.getImageSize(), annotation.getImageSize(), annotation.getText(), annotation.getUniqueID());
                    storeAnnotation(annotation);
                    requestRender();
                }
            });
        }
    }

    /**
     * Compute the required power of 2 texture size starting from a given width and height
     *
     * @param width  width of the view being converted to a texture
     * @param height height of the view being converted to a texture
     * @return the required power of 2 texture size
     */
    static int getPowerOfTwoSize(int width, int height) {
        int size = width > height ? width : height;
        int pow2 = 2;
        while (size > pow2) {
            pow2 <<= 1;
        }
        return pow2;
    }

    /**
     * Modifies the properties of an annotation
     *
     * @param annotation annotation properties
     */
    public void updateAnnotation(final SKAnnotation annotation) {
        SKLogging.writeLog("SKMapSurfaceView", " Update annotation ", 0);
        queueEvent(new Runnable() {
            public void run() {
                SKAnnotationView annotationView = annotation.getAnnotationView();
                if (annotationView != null) {

                    // A drawable ID of -1 marks a view without a drawable; a view-based annotation
                    // is not updated here.
                    if (annotationView.getDrawableResourceId() != -1) {
                        SKLogging.writeLog("SKMapSurfaceView", "update annotation from drawable " + annotation.toString(), 0);

                        int width = annotation.getAnnotationView().getWidth();
                        int height = annotation.getAnnotationView().getHeight();
                        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), annotation.getAnnotationView().getDrawableResourceId()), width, height, false);

                        // Anchor offsets are converted from pixels to density-independent units
                        // before reaching the renderer; at density 2, an offset of 40 becomes 20.
                        int anchorPointx = (int) (annotation.getOffset().getX() / MapRenderer.density);
                        int anchorPointy = (int) (annotation.getOffset().getY() / MapRenderer.density);
                        renderer.updatecustompoifromarray(annotation.getUniqueID(), convertBitmapToBytes(bitmap), width, height, anchorPointx, anchorPointy);
                    } else if (annotationView.getView() != null) {
                        return;
                    }
                } else {
                    if (annotation.getImagePath() == null) {
                        SKLogging.writeLog("SKMapSurfaceView", "Update annotation using texture ID ", 0);
                        // update texture id
                        double[] result = renderer.gpstomercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());
                        SKScreenPoint annotationOffset = SKMapUtils.getAnnotationOffset(annotation.getAnnotationType());
                        float offsetX = annotationOffset.getX() + annotation.getOffset().getX();
                        float offsetY = annotationOffset.getY() + annotation.getOffset().getY();
                        SKAnnotationText annotationText = new SKAnnotationText();
                        annotationText = annotation.getText();
                        renderer.updatecustompoi(annotation.getUniqueID(), result[0], result[1], annotation.getAnnotationType(), annotation.getMininumZoomLevel(), (int) (offsetX), (int) (offsetY), annotation.getImageSize(), annotation.getImageSize(), annotationText, annotation
                                .getImagePath());
                        requestRender();

                    } else {
                        SKLogging.writeLog("SKMapSurfaceView", "Update annotation using image path", 0);
                        // update image path
                        double[] result = renderer.gpstomercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());

                        float anchorPointX = annotation.getOffset().getX() / MapRenderer.density;
                        float anchorPointY = annotation.getOffset().getY() / MapRenderer.density;

                        int imageWidth = (int) (annotation.getImageSize() / MapRenderer.density);
                        int imageSHeight = (int) (annotation.getImageSize() / MapRenderer.density);
                        SKAnnotationText annotationText = new SKAnnotationText();
                        annotationText = annotation.getText();
                        renderer.updatecustompoi(annotation.getUniqueID(), result[0], result[1], annotation.getAnnotationType(), annotation.getMininumZoomLevel(), (int) (anchorPointX), (int) (anchorPointY), imageWidth, imageSHeight, annotationText, annotation.getImagePath());
                        requestRender();
                    }

                }
            }
        });

    }

    /**
     * Stores an added annotation so that it can be selected and restored
     *
     * @param annotation the added annotation
     */
    private void storeAnnotation(SKAnnotation annotation) {
        customPois.put(annotation.getUniqueID(), annotation);
        if (!mapVisible) {
            SKLogging.writeLog("SKMapSurfaceView", "Add annotation << map is not visilbe ", 0);
            if (customPois.values() != null) {
                if (mapViewCacheState != null) {
                    mapViewCacheState.annotations = customPois.values();
                }
            }
        }
    }

    /**
     * Removes the annotation with the given annotationID from the map
     *
     * @param annotationID uniquely identifies an annotation
     */
    public void deleteAnnotation(final int annotationID) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                SKLogging.writeLog("SKMapSurfaceView", " deleteAnnotation with ID  " + annotationID, 0);
                // Removal runs on the GL thread, so a delete queued before an add of the same ID
                // runs first.
                customPois.remove(annotationID);
                if (!mapVisible) {
                    SKLogging.writeLog("SKMapSurfaceView", "deleteAnnotation  << map is not visilbe ", 0);
                    if (customPois.values() != null) {
                        if (mapViewCacheState != null) {
                            mapViewCacheState.annotations = customPois.values();
                        }
                    }
                }
                renderer.deletecustompoi(annotationID);
                requestRender();
            }
        });

    }

    /**
     * Removes the custom POI with the given uniqueID from the map
     *
     * @param uniqueId the annotation unique id;
     */
    public void deleteCustomPOI(final int uniqueId) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                SKLogging.writeLog("SKMapSurfaceView", "Delete custom poi with id " + uniqueId, 0);
                customPois.remove(uniqueId);
                if (!mapVisible) {
                    SKLogging.writeLog("SKMapSurfaceView", "Delete custom poi << map is not visilbe ", 0);
                    if (customPois.values() != null) {
                        if (mapViewCacheState != null) {
                            mapViewCacheState.annotations = customPois.values();
                        }
                    }
                }
                renderer.deletecustompoi(uniqueId);
                requestRender();
            }
        });
    }

    /**
     * Removes all previously added annotations and custom points of interest from the map *
     */
    public void deleteAllAnnotationsAndCustomPOIs() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                SKLogging.writeLog("SKMapSurfaceView", " deleteAllAnnotationsAndCustomPOIs ", 0);
                customPois.clear();
                if (!mapVisible) {
                    SKLogging.writeLog("SKMapSurfaceView", " deleteAllAnnotationsAndCustomPOIs << map is not visilbe ", 0);
                    if (customPois.values() != null) {
                        if (mapViewCacheState != null) {
                            mapViewCacheState.annotations = customPois.values();
                        }
                    }
                }

                renderer.deleteallcustompois();
                requestRender();
            }
        });
    }

    /**
     * Removes custom POIs from the map
     *
     * @param uniqueIDsArray the array of unique POI IDs to delete.
     */
    public void deleteCustomPois(final int[] uniqueIDsArray) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                SKLogging.writeLog("SKMapSurfaceView", " deleteCustomPois  ", 0);
                if (uniqueIDsArray != null && uniqueIDsArray.length > 0) {
                    // IDs are removed in chunks of 450, e.g. 900 IDs give two full chunks and no
                    // last chunk.
                    int chunks = uniqueIDsArray.length / 450;
                    int[] uniqueIdsChunk = new int[450];
                    // the first chunks are at maximum size
                    for (int i = 0; i < chunks; i++) {
                        System.arraycopy(uniqueIDsArray, i * 450, uniqueIdsChunk, 0, 450);

                        int[] final_uniqueIdsChunk = uniqueIdsChunk;
                        for (int uniqueId : final_uniqueIdsChunk) {
                            customPois.remove(uniqueId);
                        }
                        renderer.deletecustompois(uniqueIdsChunk);
                    }

                    // the last chunk is filled with what is left from the annotations
                    int lastChunkSize = uniqueIDsArray.length - chunks * 450;
                    if (lastChunkSize > 0) {
                        uniqueIdsChunk = new int[lastChunkSize];

                        System.arraycopy(uniqueIDsArray, chunks * 450, uniqueIdsChunk, 0, lastChunkSize);
                        for (int uniqueId : uniqueIdsChunk) {
                            customPois.remove(uniqueId);
                        }
                        renderer.deletecustompois(uniqueIdsChunk);
                    }
                    if (!mapVisible) {
                        SKLogging.writeLog("SKMapSurfaceView", " deleteCustomPois << map is not visilbe ", 0);
                        if (customPois.values() != null) {
                            if (mapViewCacheState != null) {
                                mapViewCacheState.annotations = customPois.values();
                            }
                        }
                    }
                    requestRender();
                } else {
                    SKLogging.writeLog("SKMapSurfaceView", "Please provide a list of pois to be deleted ", 2);
                }
            }
        });
    }

    /* Rotates the map to north */
    public void rotateTheMapToNorth() {
        renderer.stopAllAnimations();
        renderer.setangle(0.0f, false, 0);
        requestRender();
    }

    public void rotateTheMapToNorthSmooth(int milisecs) {
        renderer.stopAllAnimations();
        renderer.setangle(0.0f, true, milisecs);
        requestRender();
    }

    public void rotateMapWithAngle(float angle) {
        renderer.stopAllAnimations();
        renderer.setangle(angle, false, 0);
        requestRender();
    }

    public void rotateMapWithAngleSmooth(float angle, int milisecs) {
        renderer.stopAllAnimations();
        renderer.setangle(angle, true, milisecs);
        requestRender();
    }

    /**
     * Zooms-in the map at the specified point
     *
     * @param touchPoint screen coordinates of the user's touch
     */
    public void zoomInAt(SKScreenPoint touchPoint) {
        if (renderer.zoomEnabled) {
            SKLogging.writeLog("SKMapSurfaceView", "Zoom in at screenX=" + touchPoint.getX() + " , screenY= " + touchPoint.getY(), 0);
            renderer.zoominat(touchPoint.getX(), touchPoint.getY(), 1.5f, true, 500);
            requestRender();
        }
    }

    /**
     * Method to get the SKBoundingBox for a region
     *
     * @param region a region containing the center and the zoom level
     */
    public SKBoundingBox getBoundingBoxForRegion(SKCoordinateRegion region) {
        if (region == null) {
            return null;
        }
        if (region.getCenter() == null) {
            return null;
        }
        SKLogging.writeLog("SKMapSurfaceView", " getBoundingBoxForRegion " + region.toString(), 0);
        SKBoundingBox boundingBox;
        // The renderer returns mercator corners as top-left x,y then bottom-right x,y; each is
        // converted and passed to SKBoundingBox as latitude, longitude.
        int[] ints = renderer.getboundingboxbyzoom(region.getCenter().getLongitude(), region.getCenter().getLatitude(), renderer.viewWidth, renderer.viewHeight, region.getZoomLevel());
        if (ints != null) {
            double[] gpsTopLeft = renderer.mercatortogps(ints[0], ints[1]);
            double[] gpsBottomRight = renderer.mercatortogps(ints[2], ints[3]);
            boundingBox = new SKBoundingBox(gpsTopLeft[1], gpsTopLeft[0], gpsBottomRight[1], gpsBottomRight[0]);
        } else {
            return null;
        }

        return boundingBox;
    }

    /**
     * @param region
     * @param animated
     */
    public void changeMapVisibleRegion(SKCoordinateRegion region, boolean animated) {
        // The region's center must not be null. Center and zoom are animated together over 300 ms.
        if (region != null) {
            if (animated) {
                renderer.setviewposition(region.getCenter().getLongitude(), region.getCenter().getLatitude(), true, 300);
                renderer.setzoom(region.getZoomLevel(), true, 300);
            } else {
                renderer.setviewposition(region.getCenter().getLongitude(), region.getCenter().getLatitude(), false, 0);
                renderer.setzoom(region.getZoomLevel(), false, 0);
            }
        }
    }

    /**
     * Fits the map to the given bounding box
     *
     * @param boundingBox the instance of BoundingBox
     * @param width       the new width of the currently displayed map
     * @param height      the new height of the currently displayed map
     */
    public void fitBoundingBox(final SKBoundingBox boundingBox, final int width, final int height) {
        SKLogging.writeLog("SKMapSurfaceView", "Set bounding box " + boundingBox.toString(), 2);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                double[] topLeftCoordinate = renderer.gpstomercator(boundingBox.getTopLeftLongitude(), boundingBox.getTopLeftLatitude());
                double[] bottomRightCoordinate = renderer.gpstomercator(boundingBox.getBottomRightLongitude(), boundingBox.getBottomRightLatitude());
                renderer.setboundingbox(topLeftCoordinate[0], topLeftCoordinate[1], bottomRightCoordinate[0], bottomRightCoordinate[1], 0, width, height);
                requestRender();
            }
        });
    }

    public SKSearchResult getViewportCenter() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The center uses the whole display size, not the size of this view.
        SKScreenPoint screenPoint = new SKScreenPoint(display.getWidth() / 2, display.getHeight() / 2);
        SKCoordinate geoPoint = pointToCoordinate(screenPoint);
        SKSearchResult searchResult = new SKSearchResult();
        searchResult.setLocation(geoPoint);
        return searchResult;
    }

    protected void setSurfaceCreatedCalled(boolean value) {
        surfaceCreated = value;
    }

    /**
     * Gets the map center coordinate
     */
    public SKCoordinate getMapCenter() {
        SKCoordinate mapCenter = null;
        double[] gpsCoordinate = renderer.getviewpositiongps();
        if (gpsCoordinate != null) {
            mapCenter = new SKCoordinate(gpsCoordinate[0], gpsCoordinate[1]);
        }
        return mapCenter;
    }

    /**
     * Enables fast switch style
     *
     * @param index index of the style to be loaded
     */
    public void enableFastSwitchStyle(int index) {
        switchFastStyle(index);
    }

    /**
     * Disable fast switch style
     */
    public void disableFastSwitchStyle() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // unload the current fast switch style
                renderer.unloadfaststyle();
                renderer.glContextLost = false;
                requestRender();
                SKLogging.writeLog("SKMapSurfaceView", "UNLOAD FAST SWITCH STYLE ", 0);
            }
        });

    }


    /**
     * Sets the fast switch style
     *
     * @param index index of the style to be loaded
     */
    public void setFastSwitchStyle(int index) {
        switchFastStyle(index);
    }

    /**
     * Switches to a previously loaded fast switch style
     *
     * @param stylePath is the map style's path
     */

    public void performFastSwitchToStyle(final String stylePath) {
        if (stylePath == null || stylePath.equals("")) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.fastswitchstyle(stylePath);
                SKLogging.writeLog("SKMapSurfaceView", "FAST SWITCH  " + stylePath, 0);
            }

        });
    }

    private void switchFastStyle(int index) {
        // Style indexes passed in are zero-based; the renderer expects them to start at 1.
        final int finalIndex = index + 1;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // unload the current fast switch style
                renderer.unloadfaststyle();
                // load the fast style index
                renderer.loadfaststyle(finalIndex);
                renderer.glContextLost = true;
                SKLogging.writeLog("SKMapSurfaceView", "UNLOAD FAST SWITCH STYLE ", 0);
                SKLogging.writeLog("SKMapSurfaceView", "LOAD FAST SWITCH STYLE index " + finalIndex, 0);

            }
        });

    }

    /**
     * Notify the SDK that a new heading value is available
     *
     * @param course (double the new value)
     */
    public void reportNewHeading(double course) {
        renderer.reportnewheading(course);
    }

    public boolean reportNewDeviceOrientation(SKOrientationType orientation) {
        return renderer.reportnewdeviceorientation(orientation.getValue());
    }

    public double getDeltaCourse() {
        return renderer.rotationDelta;
    }

    /**
     * Gets the bearing of the map rotation
     */
    public float getMapBearing() {
        // Refreshes the cached bearing from the renderer each time it is read.
        mapBearing = renderer.getangle();
        return mapBearing;
    }

    /**
     * Notification of current GPS position according to the GPS information
     *
     * @param position (GPS position to be reported)
     */
    public void reportNewGPSPosition(SKPosition position) {
        renderer.reportnewposition(position.getLatitude(), position.getLongitude(), position.getHeading(), position.getSpeed(), position.getHorizontalAccuracy(), position.getVerticalAccuracy(), position.getAltitude());
    }


    /**
     * Returns the current GPS position
     *
     * @param cachedGpsOnly flag passed to the renderer when requesting the position
     * @return the current position
     */
    public SKPosition getCurrentGPSPosition(boolean cachedGpsOnly) {
        return renderer.getcurrentposition(cachedGpsOnly);
    }

    /**
     * Requests a screenshot of the map from the renderer
     */
    public void requestScreenshot() {
        renderer.screenshotPending = true;
    }

    /**
     * Returns a bitmap of the actual map visible on screen if available, null otherwise
     */
    public Bitmap getScreenshot() {
        return renderer.snapshot;
    }

    /**
     * Adds the polygon to the map
     *
     * @param polygon the SKPolygon object that contains information about the object that will be created
     */
    public int addPolygon(SKPolygon polygon) {
        SKLogging.writeLog("SKMapSurfaceView", " Add polygon ", 0);
        double[] longitudes = new double[polygon.getNodes().size()];
        double[] latitudes = new double[polygon.getNodes().size()];

        int counter = 0;
        for (SKCoordinate coordinate : polygon.getNodes()) {
            longitudes[counter] = coordinate.getLongitude();
            latitudes[counter] = coordinate.getLatitude();
            counter++;
        }

        int objectRef = 0;
        if (polygon.isWithMask()) {
            objectRef = renderer.addobjectmaskpolygon(longitudes, latitudes, polygon.getColor(), polygon.getOutlineColor(), polygon.getOutlineSize(), polygon.getMaskedObjectScale(), polygon.getOutlineDottedPixelsSolid(), polygon.getOutlineDottedPixelsSkip());
        } else {
            objectRef = renderer.addobjectpolygon(longitudes, latitudes, polygon.getColor(), polygon.getOutlineColor(), polygon.getOutlineSize(), polygon.getOutlineDottedPixelsSolid(), polygon.getOutlineDottedPixelsSkip());
        }
        requestRender();
        return objectRef;
    }

    /**
     * Adds the circle to the map
     *
     * @param circle the SKCircle object that contains information about the object that will be created
     */
    public int addCircle(SKCircle circle) {
        SKLogging.writeLog("SKMapSurfaceView", " Add circle ", 0);
        int objectRef = 0;
        if (circle.isWithMask()) {
            objectRef = renderer.addobjectmaskcircle(circle.getCircleCenter().getLongitude(), circle.getCircleCenter().getLatitude(), circle.getRadius(), circle.getNumberOfPoints(), circle.getColor(), circle.getOutlineColor(), circle.getOutlineSize(), circle
                    .getMaskedObjectScale(), circle.getOutlineDottedPixelsSolid(), circle.getOutlineDottedPixelsSkip());
        } else {
            objectRef = renderer.addobjectcircle(circle.getCircleCenter().getLongitude(), circle.getCircleCenter().getLatitude(), circle.getRadius(), circle.getNumberOfPoints(), circle.getColor(), circle.getOutlineColor(), circle.getOutlineSize(), circle
                    .getOutlineDottedPixelsSolid(), circle.getOutlineDottedPixelsSkip());
        }
        requestRender();
        return objectRef;
    }

    /**
     * Adds the polyline to the map
     *
     * @param polyline the polyline object that contains information about the object that will be created
     */
    public int addPolyline(SKPolyline polyline) {
        SKLogging.writeLog("SKMapSurfaceView", " Add polyline ", 0);
        double[] longitudes = new double[polyline.getNodes().size()];
        double[] latitudes = new double[polyline.getNodes().size()];

        int counter = 0;
        for (SKCoordinate coordinate : polyline.getNodes()) {
            longitudes[counter] = coordinate.getLongitude();
            latitudes[counter] = coordinate.getLatitude();
            counter++;
        }

        int objectRef = renderer.addobjectpolyline(longitudes, latitudes, polyline.getColor(), polyline.getOutlineColor(), polyline.getLineSize(), polyline.getOutlineSize(), polyline.getOutlineDottedPixelsSolid(), polyline.getOutlineDottedPixelsSkip());
        requestRender();
        return objectRef;
    }

    /**
     * Removes the specified overlay from the map *
     *
     * @param overlayID the overly ID that has to be removed from the map
     */
    public boolean clearOverlay(int overlayID) {
        SKLogging.writeLog("SKMapSurfaceView", "Clear overlay with id   " + overlayID, 0);
        boolean removed = renderer.removeobject(overlayID);
        requestRender();
        return removed;
    }

    /**
     * Removes all overlays added by the developer *
     */
    public void clearAllOverlays() {
        SKLogging.writeLog("SKMapSurfaceView", "Clear all overlays ", 0);
        renderer.removeallobjects();
        requestRender();
    }

    /**
     * Displays RealReach with the settings given in realReachSettings
     *
     * @param realReachSettings settings to be applied to RealReach
     */
    public void displayRealReachWithSettings(SKRealReachSettings realReachSettings) {
        // RealReach is switched on only once; later calls just update its settings.
        if (realReachShown == false) {
            renderer.realreachswitch(true);
            realReachShown = true;
        }

        int consumptionLength = 0;
        if (realReachSettings.getConsumption() != null) {
            consumptionLength = realReachSettings.getConsumption().length;
        }
        double[] mercator = renderer.gpstomercator(realReachSettings.getLongitude(), realReachSettings.getLatitude());
        // Mercator coordinates are truncated to ints for the renderer.
        renderer.setrealreach(realReachSettings.getTransportMode(), realReachSettings.getMeasurementUnit(), (byte) 1, realReachSettings.getRange(), (int) mercator[0], (int) mercator[1], realReachSettings.getConsumption(), consumptionLength, realReachSettings.isRealPosition(), false, realReachSettings.isAvoidFerryLines());
    }

    /**
     * Stops displaying RealReach, if it was previously set to be displayed
     */
    public void clearRealReachDisplay() {
        realReachShown = false;
        renderer.realreachswitch(false);
    }

    /**
     * Fits RealReach on screen, having the borders marked by the given screen coordinates
     *
     * @param screenLeftX   left X value
     * @param screenRightX  right X value
     * @param screenBottomY bottom Y value
     * @param screenTopY    top Y value
     * @param animate       whether the transition should be animated
     * @param animationTime if the transition is animated, the time that it should take
     */
    public void fitRealReachInView(int screenLeftX, int screenRightX, int screenBottomY, int screenTopY, boolean animate, int animationTime) {
        renderer.fitrealreachinview(screenLeftX, screenRightX, screenBottomY, screenTopY, animate, animationTime);
    }

    /**
     * Returns a bounding box that fits the area in which the active RealReach is shown on screen
     *
     * @return a bounding box that contains the bounds of the active RealReach
     */
    public SKBoundingBox getRealReachBoundingBox() {
        // Assumes the renderer returns four values: top-left x,y then bottom-right x,y.
        int[] mercatorCoordinates = renderer.getrealreachboundingbox();
        double[] gpsTopLeft = renderer.mercatortogps(mercatorCoordinates[0], mercatorCoordinates[1]);
        double[] gpsBottomRight = renderer.mercatortogps(mercatorCoordinates[2], mercatorCoordinates[3]);

        return new SKBoundingBox(gpsTopLeft[1], gpsTopLeft[0], gpsBottomRight[1], gpsBottomRight[0]);
    }

    public void showHeatMapsWithPoiType(final SKCategories.SKPOICategory[] poiCategories) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (poiCategories != null) {
                    int poiCategoriesUrdsArray[] = new int[poiCategories.length];
                    int counter = 0;
                    for (SKCategories.SKPOICategory category : poiCategories) {
                        poiCategoriesUrdsArray[counter] = category.getValue();
                        counter++;
                    }
                    renderer.heatmapswitch(true, 1, poiCategoriesUrdsArray);
                }
            }
        });
    }

    public void clearHeatMapsDisplay() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.heatmapswitch(false, 1, new int[0]);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable == mapSettings && data != null) {
            if (data.equals("showBicycleLanes")) {
                renderer.renderbicyclelanes(mapSettings.isShowBicycleLanes());
            } else if (data.equals("oneWayArrows")) {
                renderer.renderonewayarrows(mapSettings.isOneWayArrows());
            } else if (data.equals("cityPoisShown") || data.equals("generatedPoisShown") || data.equals("importantPoisShown")) {
                renderer.setpoiviewState(mapSettings.isCityPoisShown(), mapSettings.isGeneratedPoisShown(), mapSettings.isImportantPoisShown());
            } else if (data.equals("houseNumbersShown")) {
                renderer.renderhousenumbers(mapSettings.isHouseNumbersShown());
            } else if (data.equals("compassPosition") || data.equals("compassShown")) {
                boolean compassShown = mapSettings.isCompassShown();
                SKScreenPoint compassPos = mapSettings.getCompassPosition();
                String loggerPos = "null position";
                if (compassPos != null) {
                    loggerPos = compassPos.getX() + " " + compassPos.getY();
                }
                SKLogging.writeLog("SKMapSurfaceView", "Set compass info " + compassShown + " " + loggerPos, 0);
                this.compassShown = compassShown;
                // A null compass position updates only the shown flag; the renderer keeps the
                // previous indicator position.
                if (compassPos != null) {
                    this.compassPosition = compassPos;
                    renderer.setnorthindicator(compassShown, (int) compassPos.getX(), (int) compassPos.getY());
                }
                if (mapViewCacheState != null) {
                    mapViewCacheState.compassShown = compassShown;
                    mapViewCacheState.compassPosition = compassPos;
                }
            } else if (data.equals("mapRotationEnabled")) {
                renderer.rotationEnabled = mapSettings.isMapRotationEnabled();
                if (!mapVisible && mapViewCacheState != null) {
                    mapViewCacheState.rotation = mapSettings.isMapRotationEnabled();
                }
            } else if (data.equals("mapZoomingEnabled")) {
                renderer.zoomEnabled = mapSettings.isMapZoomingEnabled();
                if (!mapVisible && mapViewCacheState != null) {
                    mapViewCacheState.zooming = mapSettings.isMapZoomingEnabled();
                }
            } else if (data.equals("mapPanningEnabled")) {
                renderer.inputEnabled = mapSettings.isMapPanningEnabled();
                if (!mapVisible && mapViewCacheState != null) {
                    mapViewCacheState.panning = mapSettings.isMapPanningEnabled();
                }
            } else if (data.equals("zoomWithAnchorEnabled")) {
                renderer.focusFixed = mapSettings.isZoomWithAnchorEnabled();
            } else if (data.equals("inertiaPanningEnabled")) {
                renderer.panAnimated = mapSettings.isInertiaPanningEnabled();
            } else if (data.equals("inertiaZoomingEnabled")) {
                renderer.zoomAnimated = mapSettings.isInertiaZoomingEnabled();
            } else if (data.equals("inertiaRotatingEnabled")) {
                renderer.rotateAnimated = mapSettings.isInertiaRotatingEnabled();
            } else if (data.equals("mapDisplayMode")) {
                setDisplayMode(mapSettings.getMapDisplayMode());
            } else if (data.equals("currentPositionShown")) {
                renderer.showposition(mapSettings.isCurrentPositionShown());
            } else if (data.equals("streetNamePopupsShown")) {
                renderer.showstreetnamesaspopups(mapSettings.streetNamePopupsShown);
            } else if (data.equals("followerMode")) {
                setFollowerMode(mapSettings.getFollowerMode());
            } else if (data.equals("mapInternationalization")) {
                renderer.setmaplanguage(mapSettings.getMapInternationalizationSettings().getPrimaryLanguage());
                renderer.setmapfallbacklanguage(mapSettings.getMapInternationalizationSettings().getFallbackLanguage());
                int errorCode = renderer.setinternalization(mapSettings.getMapInternationalizationSettings().getFirstLabelOption(), mapSettings.getMapInternationalizationSettings().getSecondLabelOption(), mapSettings.getMapInternationalizationSettings().isShowBothLabels(), mapSettings.getMapInternationalizationSettings().isBackupTranslit());
                // The map listener must be set before internationalization settings change.
                renderer.listener.onInternationalisationCalled(errorCode);
            } else if (data.equals("mapStyle")) {
                SKMapViewStyle newStyle = mapSettings.getMapStyle();
                if (newStyle != null && renderer != null) {
                    SKLogging.writeLog("SKMapSurfaceView", "Set map style " + newStyle.toString() + " " + surfaceCreated, 0);
                    final String styleFolder = newStyle.getResourceFolderPath();
                    final String styleFileName = newStyle.getStyleFileName();

                    byte detail = newStyle.getStyleDetail();
                    // if style detail is not set, let the SDK decide
                    if (detail == -1) {
                        detail = SKUtils.getStyleDetailForDevice();
                    }

                    final byte styleDetail = detail;

                    // Before the surface exists, the style is kept as pending for the renderer to
                    // apply later.
                    if (surfaceCreated) {
                        queueEvent(new Runnable() {
                            public void run() {
                                renderer.setstyle(styleFolder, styleFileName, styleDetail);
                            }
                        });
                    } else {
                        // the style is applied once the surface is created
                        renderer.pendingStyle = newStyle;
                    }
                }
                // newStyle must not be null here; only the style branch above checks it.
                if (mapViewHolder != null) {
                    mapViewHolder.changeAttributionLabels(newStyle.getStyleFileName());
                }
            } else if (data.equals("mapPoiIcons")) {
                renderer.setpoiiconvisibility(mapSettings.isMapPoiIconsShown());
            } else if (data.equals("orientationIndicatorType")) {
                orientationIndicatorType = mapSettings.getOrientationIndicatorType();
            }
            requestRender();
        }
    }

    public void drawTrackElement(SKTrackElement trackElement) {
        long renderId = renderer.forwardtrackelementgeometry(trackElement, trackElement.getRenderAttributes());
        // A render ID of -1 means the geometry was not accepted, so the track keeps its previous
        // ID.
        if (renderId != -1) {
            trackElement.setRenderId(renderId);
            renderer.showtrackelementmetas();
        }
    }

    public void clearTrackElement(SKTrackElement trackElement) {
        if (trackElement.getRenderId() != -1) {
            renderer.cleartrackelementgeometry(trackElement);
        }
    }

    public void fitTrackElementInView(SKTrackElement trackElement, boolean animated) {
        long id = trackElement.getRenderId();
        if (id != -1l) {
            renderer.fittrackinview(id, animated);
        }
    }

    public void showTrackPoints(int trackId, List<SKTracksPoint> trackPoints, float[] metrics) {
        SKTracksPoint[] trackPointsArray = trackPoints.toArray(new SKTracksPoint[0]);
        renderer.showtrackpoints(trackId, trackPointsArray, metrics);
    }

    /**
     * Offscreen map rendering to file
     *
     * @param bbox        - bounding box for which to render the map
     * @param imageWidth  - width of the image
     * @param imageheight - height of the image
     * @param filePath    - path of the file where to store the rendered map
     * @return - a request handle to which the request will be associated until processing is complete
     */
    public int renderMapBoundingBoxToFile(SKBoundingBox bbox, int imageWidth, int imageheight, String filePath) {
        double[] tl = renderer.gpstomercator(bbox.getTopLeftLongitude(), bbox.getTopLeftLatitude());
        double[] br = renderer.gpstomercator(bbox.getBottomRightLongitude(), bbox.getBottomRightLatitude());
        return renderer.setoffportbboxrequest(tl[0], tl[1], br[0], br[1], imageWidth, imageheight, filePath);
    }

    /**
     * Offscreen map rendering to file at a given location and offset
     *
     * @param geoCenter   - a coordinate for which to render the map
     * @param xOffset     - horizontal image offset
     * @param yOffset     - vertical image offset
     * @param imageWidth  - width of the image
     * @param imageheight - height of the image
     * @param filePath    - path of the file where to store the rendered map
     * @return - a request handle to which the request will be associated until processing is complete
     */
    public int renderMapLocationToFile(SKCoordinate geoCenter, float xOffset, float yOffset, int imageWidth, int imageheight, String filePath) {
        return renderer.setoffportrequest(geoCenter.getLongitude(), geoCenter.getLatitude(), xOffset, yOffset, imageWidth, imageheight, filePath);
    }

    /**
     * Manages the gestures detected at the map view.
     */
    class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if ((e1 == null) || (e2 == null)) {
                return false;
            }
            if ((e1.getPointerCount() != 1) || (e2.getPointerCount() != 1)) {
                return false;
            }

            renderer.onPan(-distanceX, -distanceY);

            // Returning false keeps the event flowing to the renderer's own touch handling after
            // the pan.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            SKLogging.writeLog("SKMapSurfaceView", "On Double tap ", 0);
            SKScreenPoint screenPoint = new SKScreenPoint(e.getX(), e.getY());
            if (!SKNavigationManager.getInstance().isNavigationMode()) {
                zoomInAt(screenPoint);
            }

            if (renderer != null && renderer.listener != null) {
                renderer.listener.onDoubleTap(screenPoint);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            SKLogging.writeLog("SKMapSurfaceView", "LONG tap ", 0);
            if (renderer != null && renderer.listener != null) {
                renderer.touchMoved = true;
                SKScreenPoint screenPoint = new SKScreenPoint(e.getX(), e.getY());
                renderer.listener.onLongPress(screenPoint);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {

            SKLogging.writeLog("SKMapSurfaceView", "SINGLE TAP  CONFIRMED " + mapFollowerMode, 0);
            boolean selectionMade = false;
            // The current-position check runs on the GL thread and does not block the other checks
            // on this thread.
            queueEvent(new Runnable() {
                public void run() {
                    float zoomLevelMapRenderer = MapRenderer.getDensity();
                    // Tap coordinates are divided by density before the current-position test; at
                    // density 2, a tap at x 300 is tested at 150.
                    float currentTapX = e.getX(0) / zoomLevelMapRenderer;
                    float currentTapY = e.getY(0) / zoomLevelMapRenderer;
                    if (renderer.isccpatposition(currentTapX, currentTapY, 20.0)) {
                        renderer.listener.onCurrentPositionSelected();
                    }
                }
            });

            // check if there was a selection on the compass
            boolean north = false;
            {
                float x = e.getX(0);
                float y = e.getY(0);
                float d = MapRenderer.getDensity();

                float compassX = (int) (x / d);
                float compassY = (int) (y / d);

                int[] arrowDimensions = renderer.getcompassscreenposition();
                SKLogging.writeLog("SKMapSurfaceView", "Check north indicator   " + arrowDimensions.length + " " + x + " " + y + " " + arrowDimensions[0] + " " + arrowDimensions[1] + " " + arrowDimensions[2] + " " + arrowDimensions[3], 0);
                // The compass rectangle is x, width, y, height in density-independent units; the
                // tap must fall inside it, edges included.
                if (arrowDimensions[0] <= compassX && compassX <= arrowDimensions[0] + arrowDimensions[1] && arrowDimensions[2] <= compassY && compassY <= arrowDimensions[2] + arrowDimensions[3]) {
                    if (renderer.listener != null && mapSettings.isCompassShown()) {
                        // the north indicator was selected
                        north = true;
                    }
                }
                if (north) {
                    renderer.listener.onCompassSelected();
                }
            }
            float x = e.getX(0);
            float y = e.getY(0);

            // check if a cluster was selected
            if (!north) {

                // check for clusters
                int clusterType = renderer.getclustertype(x, y, 20.0);
                if (clusterType == 0 || clusterType == 1) {
                    List<SKMapPOI> mapPOIs = renderer.getclustermappois(x, y, 20.0);
                    if (mapPOIs != null) {
                        for (SKMapPOI mapPOI : mapPOIs) {
                            SKUtils.getMainCategoryForCategory(mapPOI.getCategory().getValue());
                        }
                    }
                    int mapPOICount = (mapPOIs != null) ? mapPOIs.size() : 0;
                    List<Integer> customPOIs = new ArrayList<Integer>();
                    int[] customPOIIDArray = renderer.getclustercustompois(x, y, 20.0);

                    int customPOICount = 0;


                    if (customPOIIDArray != null) {
                        customPOICount = customPOIIDArray.length;
                        for (int i = 0; i < customPOICount; i++) {
                            customPOIs.add(customPOIIDArray[i]);
                        }
                    }

                    if (customPOICount > 0 || mapPOICount > 0) {
                        selectionMade = true;
                        // move the center POI of the cluster to the front of its list
                        int[] clusterCenterIndex = renderer.getclustercenterindex((int) x, (int) y);
                        boolean customCluster = false;
                        if (clusterCenterIndex != null) {
                            int centerType = clusterCenterIndex[0];
                            int centerIndex = clusterCenterIndex[1];

                            if (centerType == 1) {
                                customCluster = true;
                            }
                            if (customCluster) {
                                Integer customPOI = customPOIs.get(centerIndex);
                                customPOIs.remove(centerIndex);
                                customPOIs.add(0, customPOI);
                            } else {
                                SKMapPOI mapPOI = mapPOIs.get(centerIndex);
                                mapPOIs.remove(centerIndex);
                                mapPOIs.add(0, mapPOI);
                            }
                        }
                        SKPOICluster poiCluster = new SKPOICluster();
                        poiCluster.setCustomPOIsList(customPOIs);
                        poiCluster.setMapPOIsList(mapPOIs);
                        poiCluster.setCustomPOICluster(customCluster);
                        renderer.listener.onPOIClusterSelected(poiCluster);
                    }
                }
            }

            if (!north && !selectionMade) {
                // check if an annotation icon was selected
                int annotationID = renderer.getcustompoi(x, y, 32.0);
                if (annotationID != -1) {
                    Object customObject = customPois.get(annotationID);
                    if (customObject != null) {
                        // check the instance the custom object
                        if (customObject instanceof SKAnnotation) {
                            SKAnnotation annotation = (SKAnnotation) customObject;
                            renderer.listener.onAnnotationSelected(annotation);
                            selectionMade = true;
                        } else if (customObject instanceof SKMapCustomPOI) {
                            SKMapCustomPOI skMapCustomPOI = (SKMapCustomPOI) customObject;
                            renderer.listener.onCustomPOISelected(skMapCustomPOI);
                            selectionMade = true;
                        }
                    }
                } else {

                    // check if a map POI was selected
                    SKMapPOI poi = renderer.getmappoi(x, y);
                    if (poi != null) {
                        SKUtils.getMainCategoryForCategory(poi.getCategory().getValue());
                        renderer.listener.onMapPOISelected(poi);
                        selectionMade = true;
                    }
                }
            }

            if (!north && !selectionMade) {
                int objectid = renderer.getobjectatscreenlocation(x, y);
                // An object ID of 0 means no drawn object was hit.
                if (objectid != 0) {
                    renderer.listener.onObjectSelected(objectid);
                    selectionMade = true;
                }
            }

            if (!selectionMade && renderer != null && renderer.listener != null) {
                SKScreenPoint screenPoint = new SKScreenPoint(e.getX(0), e.getY(0));
                renderer.listener.onSingleTap(screenPoint);
            }

            return true;
        }
    }

    public enum SKDrawingOrder {
        /**
         * Drawable objects layer (polylines, polygons, circles)
         */
        DRAWABLE_OBJECTS,
        /**
         * Custom POIs layer
         */
        CUSTOM_POIS,
        /**
         * The total number of layers
         */
        TOTAL


    }

    /**
     * Types of orientations for a device that notifies the change by calling reportNewDeviceOrientation method
     */
    public enum SKOrientationType {
        /**
         * Unknown orientation.
         */
        UNKNOWN(0),
        /**
         * Portrait orientation.
         */
        PORTRAIT(1),
        /**
         * Landscape orientation, rotated to the right.
         */
        LANDSCAPE_RIGHT(2),
        /**
         * Portrait orientation, upside down.
         */
        PORTRAIT_UPSIDEDOWN(3),
        /**
         * Landscape orientation, rotated to the left.
         */
        LANDSCAPE_LEFT(4);


        private int value;

        SKOrientationType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

    }

    /**
     * Types of animation notifications
     */
    public enum SKAnimationNotificationType {
        DISABLED(0),
        ONCE(1),
        ALWAYS(2);

        private int value;

        SKAnimationNotificationType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Supported animation types
     */
    public enum SKAnimationType {
        /**
         * Position animation id
         */
        POSITION(1),
        /**
         * Zoom animation id
         */
        ZOOM(2),
        /**
         * Rotation animation id
         */
        ANGLE(4);


        private int value;

        SKAnimationType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        // returns the animation type with the given id
        public static SKAnimationType forInt(int i) {
            for (SKAnimationType animationType : values()) {
                if (animationType.value == i) {
                    return animationType;
                }
            }
            throw new IllegalArgumentException("Invalid SKAnimationType id : " + i);
        }
    }

    /**
     * Types of orientation indicators types
     */
    public enum SKOrientationIndicatorType {
        /**
         * Doesn't display any orientation indicator on the map
         */
        NONE(0),
        /**
         * Default orientation indicator
         */
        DEFAULT(1),
        /**
         * Orientation indicator using a custom image
         */
        CUSTOM_IMAGE(2);


        private int value;

        SKOrientationIndicatorType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

    }

    enum SKCCPArrowType {
        CCP_ARROW_3D_MODEL(0),
        CCP_ARROW_3D(1),
        CCP_ARROW(2),
        CCP_BLUE_DOT(3),
        CCP_ARROW_SMALL(4),
        CCP_ARROW_MEDIUM(5),
        CCP_ARROW_EXTRA_1(6),
        CCP_ARROW_EXTRA_2(7),
        CCP_DOT_EXTRA_1(8),
        CCP_DOT_EXTRA_2(9),
        /**
         * The value of CCP_TOTAL is 13, higher than the entries that follow it.
         */
        CCP_TOTAL(13),
        CCP_CUSTOM(10),
        CCP_NONE(11),
        CCP_AUTOSET(12);

        int value;

        private SKCCPArrowType(int v) {
            value = v;
        }


    }

}
