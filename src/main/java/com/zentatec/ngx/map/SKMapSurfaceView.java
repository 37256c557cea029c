package com.zentatec.ngx.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.stream.JsonReader;
import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKMapSettings.SKMapDisplayMode;
import com.zentatec.ngx.map.SKMapSettings.SKMapFollowerMode;
import com.zentatec.ngx.map.realreach.SKRealReachListener;
import com.zentatec.ngx.map.realreach.SKRealReachSettings;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.search.SKSearchResult;
import com.zentatec.ngx.search.SKSearchResultParent;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.tracks.SKTracksPoint;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKStreamReader;
import com.zentatec.ngx.util.SKUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Map view class used to build maps into an app.<BR>
 * - <i>Used to display the map views. It acts as a host for rendering and touch actions. <i>
 */
public class SKMapSurfaceView extends GLSurfaceView implements GLSurfaceView.EGLConfigChooser, Observer {

    public static final byte DEFAULT_ZOOM_LEVEL = 17;

    public static final byte MAXIMUM_ZOOM_LEVEL = 19;

    public static final byte MINIMUM_ZOOM_LEVEL = 1;

    public static final byte ORIENTATION_LANDSCAPE_LEFT = 4;

    public static final byte ORIENTATION_LANDSCAPE_RIGHT = 2;

    public static final byte ORIENTATION_PORTRAIT = 1;

    public static final byte ORIENTATION_PORTRAIT_UPSIDEDOWN = 3;

    public static final byte ORIENTATION_UNKNOWN = 0;

    private static SKMapViewCacheState cacheState;

    private SKOrientationIndicatorType orientationIndicatorType = SKOrientationIndicatorType.DEFAULT;

    private boolean navigationMode;

    private GestureDetector gestureDetector;

    MapRenderer mapRenderer;

    private boolean surfaceCreated;

    private boolean realReachDisplayed;

    private ConcurrentHashMap<Integer, Object> customPoiMap = new ConcurrentHashMap<Integer, Object>();

    private SKMapFollowerMode followerMode;

    private boolean mapVisible = false;

    private SKMapViewHolder mapViewHolder;

    private SKMapSettings mapSettings;

    private SKScreenPoint compassPosition = new SKScreenPoint();

    private boolean compassShown = false;

    /**
     * Orientation types for the user heading symbol.
     */
    public enum SKOrientationIndicatorType {

        /**
         * Don't display an orientation indicator.
         */
        NONE(0),

        /**
         * Use the map's default heading indicator.
         */
        DEFAULT(1),

        /**
         * Use a custom heading indicator image.
         */
        CUSTOM_IMAGE(2);

        /**
         * The value for this enumeration.
         */
        private int value;

        SKOrientationIndicatorType(int value) {
            this.value = value;
        }

        /**
         * Get the value for this enumeration.
         *
         * @return The orientation indicator type value.
         */
        public final int getValue() {
            return value;
        }
    }

    /**
     * Types of possible CCP icons
     */
    public enum SKCCPArrowType {

        /**
         * The 3D arrow for the user's current location.
         */
        CCP_ARROW_3D(0),

        /**
         * The arrow for the user's current location.
         */
        CCP_ARROW(1),

        /**
         * The blue dot for the user's current location.
         */
        CCP_BLUE_DOT(2),

        /**
         * The small arrow for the user's current location.
         */
        CCP_ARROW_SMALL(3),

        /**
         * The medium size arrow for the user's current location.
         */
        CCP_ARROW_MEDIUM(4),

        /**
         * An extra arrow for the user's current location.
         */
        CCP_ARROW_EXTRA_1(5),

        /**
         * An extra arrow for the user's current location.
         */
        CCP_ARROW_EXTRA_2(6),

        /**
         * An extra blue dot for the user's current location.
         */
        CCP_DOT_EXTRA_1(7),

        /**
         * An extra blue dot for the user's current location.
         */
        CCP_DOT_EXTRA_2(8),

        /**
         * Hide the current location indicator.
         */
        CCP_NONE(9),

        /**
         * Automatically chosen current location indicator.
         */
        CCP_AUTOSET(10),

        /**
         * This is not a valid type of icons but represents the number of valid icons types
         */
        CCP_TOTAL(11),;

        /**
         * CCP arrow icon value
         */
        private int value;

        /**
         * @param value CCP arrow icon value
         */
        SKCCPArrowType(int value) {
            this.value = value;
        }

        /**
         * Get the ccp arrow type value
         *
         * @return CCP arrow icon value
         */
        public final int getValue() {
            return value;
        }
    }

    /**
     * Map animation types. Used as bitfields.
     */
    public enum SKAnimationType {

        /**
         * Position animation.
         */
        POSITION(1),

        /**
         * Zoom animation.
         */
        ZOOM(2),

        /**
         * Angle animation.
         */
        ANGLE(4);

        /**
         * The value for this enumeration.
         */
        private int value;

        SKAnimationType(int value) {
            this.value = value;
        }

        /**
         * Get the value for this enumeration.
         *
         * @return The animation type value.
         */
        public final int getValue() {
            return value;
        }

        /**
         * Only an exact single flag value matches. Combined bit values such as 3 throw.
         */
        public static SKAnimationType forInt(int value) {
            SKAnimationType[] list = SKAnimationType.values();
            for (SKAnimationType t : list) {
                if (t.value == value)
                    return t;
            }
            throw new IllegalArgumentException("Invalid SKAnimationType id : " + value);
        }
    }

    /**
     * Possible ways to be notified about map animations.
     */
    public enum SKAnimationNotificationType {

        /**
         * Don't notify me.
         */
        DISABLED(0),

        /**
         * Notify me only once.
         */
        ONCE(1),

        /**
         * Notify me every time an animation starts (or finishes).
         */
        ALWAYS(2);

        /**
         * The value for this enumeration.
         */
        private int value;

        SKAnimationNotificationType(int value) {
            this.value = value;
        }

        /**
         * Get the value for this enumeration.
         *
         * @return The animation type value.
         */
        public final int getValue() {
            return value;
        }
    }

    /**
     * Drawing orders which dictate which objects appear above/below others. Used by
     * {@link #setDrawingOrder(List)} and {@link #getDrawingOrder()}.
     */
    public enum SKDrawingOrder {

        /**
         * Drawable objects (circles, polygons, lines).
         */
        DRAWABLE_OBJECTS,

        /**
         * Custom POIs.
         */
        CUSTOM_POIS,

        /**
         * Total number of drawing orders.
         * This is not a valid drawing order type.
         */
        TOTAL
    }

    protected SKMapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        mapSettings = new SKMapSettings();
        mapSettings.addObserver(this);
        mapSettings.getCameraSettings().addObserver(this);
    }

    protected SKMapSurfaceView(Context context) {
        super(context);
        initialize();
        mapSettings = new SKMapSettings();
        mapSettings.addObserver(this);
        mapSettings.getCameraSettings().addObserver(this);
    }

    protected void setMapViewHolder(SKMapViewHolder mapViewHolder) {
        this.mapViewHolder = mapViewHolder;
    }

    public SKMapSettings getMapSettings() {
        return mapSettings;
    }

    public SKCoordinateRegion getCurrentMapRegion() {
        return mapRenderer.currentRegion;
    }

    /**
     * Sets navigation mode as active or not
     *
     * @param isActive - true if navigation is active
     */
    public void setInNavigationMode(boolean isActive) {
        this.navigationMode = isActive;
    }

    /**
     * Apply the map settings from a json file
     *
     * @param path - {@link java.lang.String} the absolute location in the filesystem where the map settings json file is located
     */
    public void applySettingsFromFile(String path) {
        SKLogging.writeLog("SKMapSurfaceView", " Apply settings from file ", SKLogging.LOG_DEBUG);

        try {
            String mapResourcesPath = SKMaps.getInstance().getMapInitSettings().getMapResourcesPath();
            SKLogging.writeLog("SKmapSettingsParser", " parseJsonData ", SKLogging.LOG_DEBUG);
            FileInputStream stream = new FileInputStream(new File(path));
            JsonReader reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("apiVersion")) {
                    reader.nextString();
                } else if (name.equals("styleName")) {
                    String styleName = reader.nextString();
                    // The style folder is the resources path plus the style name plus "style/".
                    // The file is the style name plus "style.json".
                    mapSettings.setMapStyle(new SKMapViewStyle(mapResourcesPath + styleName + "style/", styleName + "style.json"));
                } else if (name.equals("bicycleLanes")) {
                    mapSettings.setShowBicycleLanes(reader.nextInt() != 0);
                } else if (name.equals("onewayArrows")) {
                    mapSettings.setOneWayArrows(reader.nextInt() != 0);
                } else if (name.equals("pois")) {
                    // pois levels: 0 shows city POIs only, 1 adds important POIs, 2 adds generated
                    // POIs. Other values leave the settings unchanged.
                    switch (reader.nextInt()) {
                        case 0:
                            mapSettings.setCityPoisShown(true);
                            mapSettings.setGeneratedPoisShown(false);
                            mapSettings.setImportantPoisShown(false);
                            break;
                        case 1:
                            mapSettings.setCityPoisShown(true);
                            mapSettings.setGeneratedPoisShown(false);
                            mapSettings.setImportantPoisShown(true);
                            break;
                        case 2:
                            mapSettings.setCityPoisShown(true);
                            mapSettings.setGeneratedPoisShown(true);
                            mapSettings.setImportantPoisShown(true);
                            break;
                        default:
                            break;
                    }
                } else if (name.equals("i18n")) {
                    reader.beginObject();
                    SKMapInternationalizationSettings internationalizationSettings = new SKMapInternationalizationSettings();
                    while (reader.hasNext()) {
                        String option = reader.nextName();
                        if (option.equals("primaryLang")) {
                            String languageCode = reader.nextString();
                            // Unknown language codes (null) leave the language at its default.
                            if (SKMapSettingsParser.parseLanguage(languageCode) != null) {
                                internationalizationSettings.setPrimaryLanguage((byte) SKMapSettingsParser.parseLanguage(languageCode).getValue());
                            }
                        } else if (option.equals("fallbackLang")) {
                            String languageCode = reader.nextString();
                            if (SKMapSettingsParser.parseLanguage(languageCode) != null) {
                                internationalizationSettings.setFallbackLanguage((byte) SKMapSettingsParser.parseLanguage(languageCode).getValue());
                            }
                        } else if (option.equals("firstLabel")) {
                            internationalizationSettings.setFirstLabelOption((byte) reader.nextInt());
                        } else if (option.equals("secondaryLabel")) {
                            internationalizationSettings.setSecondLabelOption((byte) reader.nextInt());
                        } else if (option.equals("combinedLabels")) {
                            // Only the value 2 turns on combined labels. Any other value
                            // leaves it unchanged.
                            if ((byte) reader.nextInt() == 2) {
                                internationalizationSettings.setShowBothLabels(true);
                            }
                        } else if (option.equals("translitBackup")) {
                            if ((byte) reader.nextInt() == 1) {
                                internationalizationSettings.setBackupTranslit(true);
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    // Each i18n object replaces the settings from the previous one, so the
                    // last object wins.
                    mapSettings.setMapInternationalizationSettings(internationalizationSettings);
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            reader.close();
        } catch (IOException exception) {
            exception.printStackTrace();
            SKLogging.writeLog("SKMapSurfaceView", "An error has occured while parsing the json with map settings ", SKLogging.LOG_ERROR);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.opengl.GLSurfaceView.EGLConfigChooser#chooseConfig(javax.microedition.khronos.egl.EGL10, javax.microedition.khronos.egl.EGLDisplay)
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int attribs[] = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] result = new int[1];
        // Only the first matching config is requested: 8 bits each for red, green and blue, and a
        // 16-bit depth buffer. The call's result is ignored.
        egl.eglChooseConfig(display, attribs, configs, 1, result);
        return configs[0];
    }

    /**
     * Initialize all callbacks and needed objects.
     */
    private void initialize() {
        SKLogging.writeLog("SKMapSurfaceView", "SKMapSurfaceView constructor", SKLogging.LOG_DEBUG);
        String osManufacturer = android.os.Build.MANUFACTURER;
        SKLogging.writeLog("SKMapSurfaceView", "os model " + android.os.Build.MODEL, SKLogging.LOG_DEBUG);
        SKMultisampleConfigChooser configChooser = new SKMultisampleConfigChooser();
        // List of devices which require the default.
        if(osManufacturer.equals("samsung") || Build.MODEL.equals("Nexus 4") || Build.MODEL.equals("Nexus 7")) {
            setEGLConfigChooser(this);
        // Use the multisampling config
        } else {
            setEGLConfigChooser(configChooser);
        }

        mapRenderer = new MapRenderer();
        mapRenderer.registerCallbacks();
        mapRenderer.surfaceView = this;
        // The renderer keeps the multisample chooser even when it is not the active chooser.
        mapRenderer.multisampleConfigChooser = configChooser;
        setRenderer(mapRenderer);
        // Frames are drawn only after requestRender, so every method that changes the map requests
        // a render.
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        gestureDetector = new GestureDetector(getContext(), new GestureDetectorListener(), null, false);

        // initialize density
        float density = getContext().getResources().getDisplayMetrics().density;
        SKLogging.writeLog("MapRenderer", "Set map density " + density, SKLogging.LOG_DEBUG);
        // Density is static on MapRenderer, so the last view constructed sets it for all
        // renderers.
        MapRenderer.density = density;
        // This is 100 density-independent pixels in physical pixels. At density 2.0 it is 200.
        mapRenderer.rotationThreshold = 100.0F * density;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        SKLogging.writeLog("SKMapSurfaceView", " ON PAUSE ", SKLogging.LOG_DEBUG);
        setSurfaceCreatedCalled(false);
        SKLogging.writeLog("SKMapSurfaceView", "Save map cache state " + cacheState, SKLogging.LOG_DEBUG);
        if (cacheState == null) {
            cacheState = new SKMapViewCacheState();
        }
        // State is saved to a static field so it survives this view instance. restoreMapCacheState
        // reads it back later.
        cacheState.mapCenter = getMapCenter();
        cacheState.zoomLevel = getZoomLevel();
        cacheState.followerMode = mapSettings.getFollowerMode().getValue();
        cacheState.mapDisplayMode = mapSettings.getMapDisplayMode().getValue();
        cacheState.mapBearing = getMapAngle();
        // This stores the same SKScreenPoint object, not a copy. While the map is paused, update()
        // writes the compass to the cache too, so restore brings back the one last set.
        cacheState.compassPosition = compassPosition;
        cacheState.compassShown = compassShown;
        // The north indicator is switched off while paused. Its shown flag and position are kept
        // in the cache and re-applied on restore.
        if (compassShown) {
            mapRenderer.setnorthindicator(false, (int) compassPosition.getX(), (int) compassPosition.getY());
        }
        cacheState.mapRotationEnabled = mapRenderer.rotateEnabled;
        // Every custom POI and annotation is snapshotted into the cache first and then removed
        // from the renderer. They are re-added from the cache by restoreMapCacheState.
        if (customPoiMap.values() != null) {
            // The loop iterates over a copy, so it does not depend on later changes to
            // customPoiMap.
            CopyOnWriteArrayList<Object> cacheList = new CopyOnWriteArrayList<Object>(customPoiMap.values());
            cacheState.annotations = new CopyOnWriteArrayList<Object>(cacheList);
            for (Object object : cacheList) {
                if (object instanceof SKAnnotation) {
                    mapRenderer.deletecustompoi(((SKAnnotation) object).getUniqueID());

                } else if (object instanceof SKMapCustomPOI) {
                    mapRenderer.deletecustompoi(((SKMapCustomPOI) object).getUniqueID());
                }
            }
        }
        // From here until onResume, add and delete calls also keep cacheState.annotations in step
        // with customPoiMap.
        mapVisible = false;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        SKLogging.writeLog("SKMapSurfaceView", " ON RESUME ", SKLogging.LOG_DEBUG);
        mapVisible = true;

    }

    /**
     * This does nothing if the view has never been paused, because cacheState is created only in
     * onPause.
     */
    protected void restoreMapCacheState() {
        SKLogging.writeLog("SKMapSurfaceView", "Restore map cache state  " + cacheState, SKLogging.LOG_DEBUG);
        if (cacheState != null) {

            // Position and zoom are set without animation. stopAnimations is called afterwards,
            // before the angle is set, so no pending animation overrides the restored bearing.
            mapRenderer.setviewposition(cacheState.mapCenter.getLongitude(), cacheState.mapCenter.getLatitude(), false, 0);
            mapRenderer.setzoom(cacheState.zoomLevel, false, 0);
            applyFollowerMode(SKMapFollowerMode.forInt(cacheState.followerMode));
            // The 3D or 2D view comes from the current settings, not from the cached
            // mapDisplayMode value.
            if (mapSettings.getMapDisplayMode() == SKMapDisplayMode.MODE_3D) {
                mapRenderer.switchview(true);
            } else {
                mapRenderer.switchview(false);
            }
            mapRenderer.stopAnimations();
            mapRenderer.setangle(cacheState.mapBearing, false, 0);
            if (cacheState.compassPosition != null) {
                mapRenderer.setnorthindicator(cacheState.compassShown, (int) cacheState.compassPosition.getX(), (int) cacheState.compassPosition.getY());
            }
            mapRenderer.rotateEnabled = cacheState.mapRotationEnabled;
            if (cacheState.annotations != null) {
                // Re-adding goes through addAnnotation and addCustomPOI. Both delete any existing
                // entry with the same ID first, so restoring twice does not leave duplicates.
                for (Object object : cacheState.annotations) {
                    if (object instanceof SKAnnotation) {
                        addAnnotation((SKAnnotation) object);
                    } else if (object instanceof SKMapCustomPOI) {
                        addCustomPOI((SKMapCustomPOI) object);
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the gesture detector consumes an event, the renderer does not see it. All other
        // events go to the renderer's own touch handling, and a redraw is requested.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        mapRenderer.onTouchEvent(event);
        this.requestRender();
        return true;
    }

    class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        private SKMapSurfaceView mapView = SKMapSurfaceView.this;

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
            if (e1 != null && e2 != null) {
                // Only single-finger drags pan here. Multi-finger gestures are left to
                // mapRenderer.onTouchEvent.
                boolean panning = (e1.getPointerCount() == 1) && (e2.getPointerCount() == 1);
                if (panning) {
                    // The scroll distances are negated because GestureDetector reports how far the
                    // content moved in the opposite direction to the finger.
                    mapView.mapRenderer.onPanMap(-distanceX, -distanceY);
                }
            }
            // Returning false lets the same event still reach mapRenderer.onTouchEvent.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true here makes onTouchEvent skip the renderer for the tap's up event. Tap
            // handling happens in onSingleTapConfirmed.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            SKLogging.writeLog("SKMapSurfaceView", "On Double tap ", SKLogging.LOG_DEBUG);
            SKScreenPoint point = new SKScreenPoint(event.getX(), event.getY());
            // there is no zoom when navigation is active
            if (!mapView.navigationMode) {
                mapView.zoomInAt(point);
            }
            if (mapView.mapRenderer != null && mapView.mapRenderer.surfaceListener != null) {
                mapView.mapRenderer.surfaceListener.onDoubleTap(point);
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            SKLogging.writeLog("SKMapSurfaceView", "LONG tap ", SKLogging.LOG_DEBUG);
            if (mapView.mapRenderer != null && mapView.mapRenderer.surfaceListener != null) {
                // This tells the renderer to ignore the touch-up that ends the long press.
                mapView.mapRenderer.skipTouchUp = true;
                mapView.mapRenderer.surfaceListener.onLongPress(new SKScreenPoint(event.getX(), event.getY()));
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            SKLogging.writeLog("SKMapSurfaceView", "SINGLE TAP  CONFIRMED " + mapView.followerMode, SKLogging.LOG_DEBUG);
            boolean compassCheck = false;
            float evx = event.getX(0), evy = event.getY(0);
            // check if the tap is done on the current position icon
            if (mapRenderer.isccpatposition(evx / MapRenderer.getDensity(), evy / MapRenderer.getDensity(), 20)) {
                if (mapRenderer.surfaceListener != null) mapRenderer.surfaceListener.onCurrentPositionSelected();
                return true;
            }
            // The tap is converted from pixels to density-independent units, because the compass
            // rectangle is compared in those units.
            @SuppressWarnings("static-access") int x = (int) (evx / MapRenderer.getDensity());
            @SuppressWarnings("static-access") int y = (int) (evy / MapRenderer.getDensity());
            int[] compass = mapRenderer.getcompassscreenposition();
            SKLogging.writeLog("SKMapSurfaceView", "Check north indicator   " + compass.length + " " + evx + " " + evy + " " + compass[0] + " " + compass[1]
                    + " " + compass[2] + " " + compass[3], SKLogging.LOG_DEBUG);
            // compass holds {x, width, y, height}. The tap hits the compass when it lies inside
            // [x, x+width] and [y, y+height], edges included.
            if ((compass[0] <= x) && (x <= (compass[0] + compass[1]))) {
                if ((compass[2] <= y) && (y <= (compass[2] + compass[3]))) {
                    // A hit on the compass area counts only when a listener exists and the compass
                    // is shown. Otherwise the tap falls through to map handling.
                    if (mapRenderer.surfaceListener != null && mapSettings.isCompassShown()) {
                        compassCheck = true;
                    }
                }
            }
            boolean tapProcessed = false;
            if (compassCheck) {
                mapRenderer.surfaceListener.onCompassSelected();
            } else {
                tapProcessed = mapView.handleMapTap(event.getX(0), event.getY(0));
            }
            // A tap that selects nothing, including a compass tap, is reported as a plain single
            // tap.
            if (!tapProcessed) {
                if (mapView.mapRenderer != null && mapView.mapRenderer.surfaceListener != null) {
                    mapView.mapRenderer.surfaceListener.onSingleTap(new SKScreenPoint(event.getX(0), event.getY(0)));
                }
            }
            return true;
        }

    }

    /**
     * Switch map follower mode
     *
     * @param newFollowerMode - type of follower mode: NONE, POSITION, POSITION_PLUS_HEADING, NAVIGATION,
     *                        HISTORIC_POSITION, NONE_WITH_HEADING or POSITION_PLUS_NORTH_UP
     */
    private void applyFollowerMode(SKMapFollowerMode newFollowerMode) {
        SKLogging.writeLog("SKMapSurfaceView", "Set map follower mode " + newFollowerMode, SKLogging.LOG_DEBUG);
        this.followerMode = newFollowerMode;
        switch (followerMode) {
            case NONE:
                mapRenderer.followpositions(false);
                mapRenderer.followheading(false);
                mapRenderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                break;
            case POSITION:
                centerMapOnCurrentPosition();
                mapRenderer.followpositions(true);
                mapRenderer.followheading(false);
                mapRenderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                break;
            case POSITION_PLUS_HEADING:
                centerMapOnCurrentPosition();
                mapRenderer.followpositions(true);
                mapRenderer.followheading(true);
                mapRenderer.setheadingtrianglemode(orientationIndicatorType.getValue());
                break;
            case NAVIGATION:
                mapRenderer.followpositions(true);
                mapRenderer.followheading(true);
                mapRenderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                break;
            case HISTORIC_POSITION:
                mapRenderer.followpositions(true);
                mapRenderer.followheading(true);
                mapRenderer.setheadingtrianglemode(orientationIndicatorType.getValue());
                break;
            case NONE_WITH_HEADING:
                mapRenderer.followpositions(false);
                mapRenderer.followheading(true);
                mapRenderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                break;
            case POSITION_PLUS_NORTH_UP:
                centerMapOnCurrentPosition();
                mapRenderer.followpositions(true);
                mapRenderer.followheading(false);
                mapRenderer.setheadingtrianglemode(SKOrientationIndicatorType.NONE.getValue());
                rotateTheMapToNorth();
                break;
        }
    }

    /**
     * Get the map follower mode that was last applied.
     */
    protected SKMapFollowerMode getMapFollowerMode() {
        return this.followerMode;
    }

    /**
     * Get the zoom level of the map.
     *
     * @return map zoom level
     */
    public float getZoomLevel() {
        return mapRenderer.getzoom();
    }

    /**
     * Set zoom level for the map.
     *
     * @param newZoomLevel - new zoom level
     */
    public void setZoom(float newZoomLevel) {
        // When zooming is disabled in the settings, this call is ignored.
        if (mapRenderer.pinchZoomEnabled) {
            mapRenderer.setzoom(newZoomLevel, false, 0);
            this.requestRender();
        }
    }

    /**
     * Set zoom level for the map with animation.
     *
     * @param newZoomLevel    - new zoom level
     * @param animationLength - animation time for zoom level, in milliseconds
     */
    public void setZoomSmooth(float newZoomLevel, int animationLength) {
        if (mapRenderer.pinchZoomEnabled) {
            mapRenderer.setzoom(newZoomLevel, true, animationLength);
            this.requestRender();
        }
    }

    /**
     * Set notification for when a certain animation has started or stopped.
     *
     * @param animationType - animation type
     * @param notifyWhen    - notification message type
     */
    public void setAnimationNotification(SKAnimationType animationType, SKAnimationNotificationType notifyWhen) {
        mapRenderer.setanimationnotify(animationType.getValue(), notifyWhen.getValue());
    }

    /**
     * Set surface listener for the map surface
     *
     * @param listener - an object implementing the {@link com.zentatec.ngx.map.SKMapSurfaceListener} interface
     */
    public void setMapSurfaceListener(SKMapSurfaceListener listener) {
        mapRenderer.surfaceListener = listener;
    }

    /**
     * Set realReach listener for the map surface
     *
     * @param listener - an object implementing the {@link com.zentatec.ngx.map.realreach.SKRealReachListener} interface
     */
    public void setRealReachListener(SKRealReachListener listener) {
        mapRenderer.realReachListener = listener;
    }

    /**
     * Convert a GPS point to its coresponding point on the screen
     *
     * @param coordinate - world coordinate {@link com.zentatec.ngx.SKCoordinate} to convert to screen coordinate
     * @return {@link com.zentatec.ngx.map.SKScreenPoint} if the conversion was successful or null in the opposite case
     */
    public SKScreenPoint coordinateToPoint(SKCoordinate coordinate) {
        if (coordinate == null) {
            return null;
        }
        double[] point = mapRenderer.gpstoscreen(coordinate.getLongitude(), coordinate.getLatitude());
        if (point == null) {
            return null;
        }

        return new SKScreenPoint((float) point[0], (float) point[1]);
    }

    /**
     * Convert a point on the screen to its coresponding GPS point
     *
     * @param point - a point on the screen
     * @return {@link com.zentatec.ngx.SKCoordinate} if the conversion was successful or null in the opposite case
     */
    public SKCoordinate pointToCoordinate(SKScreenPoint point) {
        if (point == null) {
            return null;
        }
        double[] coordinate = mapRenderer.screentogps(point.getX(), point.getY());
        if (coordinate == null) {
            return null;
        }
        return new SKCoordinate(coordinate[0], coordinate[1]);
    }

    /**
     * Get the current scale of the map.
     *
     * @return float - scale of the map
     */
    public float getScale() {
        return mapRenderer.getscale();
    }

    /**
     * Converts zoom level to scale
     *
     * @param zoomLevel - zoom level
     * @return float corresponding scale of the zoom level
     */
    public float zoomToScale(float zoomLevel) {
        return mapRenderer.zoomtoscale(zoomLevel);
    }

    /**
     * Method which sets animated the map's zoom level.
     * Zooming in is done at the map center, zooming out uses an animated zoom out.
     *
     * @param zoomLevel - the new zoom level
     */
    public void animateToZoomLevel(float zoomLevel) {
        float curentZoomLevel = getZoomLevel();
        // Zooming in is anchored at the screen point of the map centre. Zooming out uses zoomout,
        // with no anchor.
        if (zoomLevel > curentZoomLevel) {
            float deltaZoomLevel = zoomLevel - curentZoomLevel;
            SKCoordinate mapCenter = getMapCenter();
            if (mapCenter != null) {
                SKScreenPoint mapCenterPoint = coordinateToPoint(mapCenter);
                if (mapCenterPoint != null) {
                    // The duration is 250 ms per whole level. For example, a delta of 2.7 is cast
                    // to 2 before multiplying, which gives 500 ms. Any delta below 1 gives 0 ms.
                    mapRenderer.zoominat(mapCenterPoint.getX(), mapCenterPoint.getY(), deltaZoomLevel, true, (int) deltaZoomLevel * 250);
                    this.requestRender();
                }
            }
        } else {
            float deltaZoomLevel = curentZoomLevel - zoomLevel;
            mapRenderer.zoomout(deltaZoomLevel, true, (int) deltaZoomLevel * 250);
        }
    }

    /**
     * Converts scale to zoom level
     *
     * @param scale - float value of the scale
     * @return float corresponding zoom level of the scale
     */
    public float scaleToZoom(float scale) {
        return mapRenderer.scaletozoom(scale);
    }

    /**
     * Center the map at a specified coordinate.
     *
     * @param coordinate - coordinate to center the map at
     */
    public void centerMapOnPosition(SKCoordinate coordinate) {
        if (coordinate != null) {
            SKLogging.writeLog("SKMapSurfaceView", " centerMapOnPosition " + coordinate.toString(), SKLogging.LOG_DEBUG);
            // A running position animation is stopped first, so it does not override the new
            // centre.
            mapRenderer.stopanimation(SKAnimationType.POSITION.getValue());
            mapRenderer.setviewposition(coordinate.getLongitude(), coordinate.getLatitude(), false, 0);
            this.requestRender();

            // While the map is hidden, the cached centre is updated too, so a later restore does
            // not jump back to the old position.
            if (!mapVisible && cacheState != null) {
                cacheState.mapCenter = coordinate;
            }
        }
    }

    /**
     * Center the map at a specified coordinate, using animation.
     *
     * @param coordinate      - coordinate to center the map at
     * @param animationLength - animation time for centering the map at specified position (in milliseconds)
     */
    public void centerMapOnPositionSmooth(SKCoordinate coordinate, int animationLength) {
        if (coordinate != null) {
            SKLogging.writeLog("SKMapSurfaceView", " centerMapOnPositionSmooth " + coordinate.toString(), SKLogging.LOG_DEBUG);
            mapRenderer.stopanimation(SKAnimationType.POSITION.getValue());
            mapRenderer.setviewposition(coordinate.getLongitude(), coordinate.getLatitude(), true, animationLength);
            this.requestRender();

            if (!mapVisible && cacheState != null) {
                cacheState.mapCenter = coordinate;
            }
        }
    }

    /**
     * Center map at current position.
     */
    public void centerMapOnCurrentPosition() {
        mapRenderer.centeronpositiononly(false, 0);
        this.requestRender();
    }

    /**
     * Center map at current position and animate the zoom level change.
     *
     * @param zoom            - zoom level after centering
     * @param animationLength - animation time
     */
    public void centerMapOnCurrentPositionSmooth(float zoom, int animationLength) {
        mapRenderer.centeronposition(zoom, true, animationLength);
        this.requestRender();
    }

    /**
     * Set a new position and optionally center the map on it.
     *
     * @param coordinate - coordinate to set
     * @param angle      - angle for the current position
     * @param animated   - enable or disable animation
     */
    public void setPositionAsCurrent(SKCoordinate coordinate, float angle, boolean animated) {
        mapRenderer.stopanimation(SKAnimationType.POSITION.getValue());
        mapRenderer.setposition(coordinate.getLongitude(), coordinate.getLatitude(), angle, animated);
    }

    /**
     * Set the heading of the map
     *
     * @param heading  - map heading angle
     * @param animated - should the transition be animated
     */
    public void setMapHeading(float heading, boolean animated) {
        mapRenderer.setheading(heading, animated);
        this.requestRender();
    }

    /**
     * Drag the map left, right, top, down.
     *
     * @param xToMove - pixels to move the map on x direction
     * @param yToMove - pixels to move the map on y direction
     */
    public void drag(float xToMove, float yToMove) {
        mapRenderer.onPanMap(xToMove, yToMove);
    }

    /**
     * Read a POI info from the stream
     *
     * @param nameLength - length of the POI name
     * @param mapPOIStream - stream from which the point of interest should be read
     * @return SKMapPOI an object of type {@link com.zentatec.ngx.map.SKMapPOI} containing all the info about the selected POI
     */
    private static SKMapPOI readMapPoi(int nameLength, DataInputStream mapPOIStream) {
        // The stream layout is: optional name bytes (only when nameLength is above 0), category
        // int, longitude double, latitude double, parent count, then for each parent a type int, a
        // length int and a string.
        SKLogging.writeLog("SKMapSurfaceView", "Read map poi ", SKLogging.LOG_DEBUG);
        SKMapPOI mapPOI = null;
        try {
            String poiName = null;
            if (nameLength > 0) {
                poiName = SKStreamReader.readString(mapPOIStream, nameLength);
                SKLogging.writeLog("SKMapSurfaceView", "Read map poi NAME  " + poiName, SKLogging.LOG_ERROR);
            }
            int poiCategoryId = SKStreamReader.readInt(mapPOIStream);

            double poiLongitude = SKStreamReader.readDouble(mapPOIStream);
            double poiLatitude = SKStreamReader.readDouble(mapPOIStream);
            int parentCount = SKStreamReader.readInt(mapPOIStream);
            List<SKSearchResultParent> parents = new ArrayList<SKSearchResultParent>();
            for (int i = 0; i < parentCount; i++) {
                int parentType = SKStreamReader.readInt(mapPOIStream);
                int parentStringLength = SKStreamReader.readInt(mapPOIStream);
                String parentString = SKStreamReader.readString(mapPOIStream, parentStringLength);
                parents.add(new SKSearchResultParent(i, parentType, parentString));
            }
            SKCategories.SKPOICategory poiCategory;
            SKPOIData tappedPOIData = SKUtils.getMainCategoryForCategory(poiCategoryId);

            // Categories with no main category yield null, even when the stream was read
            // completely.
            if (tappedPOIData != null) {
                poiCategory = SKCategories.SKPOICategory.forInt(poiCategoryId);
                int textureId = tappedPOIData.getTextureId();
                SKCoordinate coordinate = new SKCoordinate(poiLongitude, poiLatitude);
                mapPOI = new SKMapPOI(poiCategory, textureId, poiName, coordinate, parents);
                SKLogging.writeLog("SKMapSurfaceView", "Read map poi NAME  " + tappedPOIData.getTextureId(), SKLogging.LOG_ERROR);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
        return mapPOI;

    }

    /**
     * Called when the map is tapped.
     *
     * @param evx - position on the x axis where the tap was triggered
     * @param evy - position on the y axis where the tap was triggered
     * @return true if it handled the tap (it has detected an item there), false otherwise
     */
    private boolean handleMapTap(float evx, float evy) {
        // In navigation follower mode, map taps never select POIs. The caller then reports a plain
        // single tap.
        if (followerMode == SKMapFollowerMode.NAVIGATION) {
            return false;
        }
        SKLogging.writeLog("SKMapSurfaceView", "notifyWithMapInfo", SKLogging.LOG_DEBUG);
        // The buffer starts with an int count, followed by one record per POI: an int name length,
        // then the POI fields read by readMapPoi.
        byte[] clusterMapPois = mapRenderer.getclustermappois(evx, evy);
        DataInputStream clusterStream = new DataInputStream(new ByteArrayInputStream(clusterMapPois));
        List<SKMapPOI> mapPOIs = new ArrayList<SKMapPOI>();
        List<Integer> customPois = new ArrayList<Integer>();
        int numPOIs = 0;
        int numCustomPois = 0;
        try {
            // If reading fails part way, the POIs read so far are kept, and the count may exceed
            // the list size.
            numPOIs = SKStreamReader.readInt(clusterStream);
            if (numPOIs > 0) {
                for (int x = 0; x < numPOIs; x++) {
                    int nameLength = SKStreamReader.readInt(clusterStream);
                    SKMapPOI mapPOI = readMapPoi(nameLength, clusterStream);
                    // readMapPoi can return null, so the list may hold null entries.
                    mapPOIs.add(mapPOI);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            SKLogging.writeLog("SKMapSurfaceView", "An error has occured while reading the map cluster info ", SKLogging.LOG_ERROR);
        }
        byte[] clusterCustomPois = mapRenderer.getclustercustompois(evx, evy);
        DataInputStream clusterCustomPoisStream = new DataInputStream(new ByteArrayInputStream(clusterCustomPois));
        try {
            numCustomPois = SKStreamReader.readInt(clusterCustomPoisStream);
            if (numCustomPois > 0) {
                for (int x = 0; x < numCustomPois; x++) {
                    int customPOIId = SKStreamReader.readInt(clusterCustomPoisStream);
                    customPois.add(customPOIId);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            SKLogging.writeLog("SKMapSurfaceView", "An error has occured while reading the custom  cluster info ", SKLogging.LOG_ERROR);
        }
        // When either cluster has items, the tap is reported as a cluster. The single-POI lookup
        // below is used only when both clusters are empty.
        if (numCustomPois > 0 || numPOIs > 0) {
            // read the center of the cluster - the one should be appearing as
            // selected
            int[] clusterCenterIndex = mapRenderer.getclustercenterindex((int) evx, (int) evy);
            boolean isCustomPOICluster = false;
            if (clusterCenterIndex != null) {
                // determine the type of POI
                int centerPoiType = clusterCenterIndex[0];
                int indexOfPOI = clusterCenterIndex[1];
                if (centerPoiType == 1) {
                    isCustomPOICluster = true;
                }
                // pull the tapped POI to the beginning of the list
                if (isCustomPOICluster) {
                    Integer customPoi = customPois.get(indexOfPOI);
                    customPois.remove(indexOfPOI);
                    customPois.add(0, customPoi);
                } else {
                    SKMapPOI mapPoi = mapPOIs.get(indexOfPOI);
                    mapPOIs.remove(indexOfPOI);
                    mapPOIs.add(0, mapPoi);
                }
            }
            // create cluster
            SKPOICluster cluster = new SKPOICluster();
            cluster.setCustomPOIsList(customPois);
            cluster.setMapPOIsList(mapPOIs);
            cluster.setCustomPOICluster(isCustomPOICluster);
            if (mapRenderer.surfaceListener != null) mapRenderer.surfaceListener.onPOIClusterSelected(cluster);
            return true;

        } else if (getZoomLevel() < mapSettings.getMinimumZoomForTapping()) {
            // Below the minimum zoom for tapping, no single object is selected.
            return false;
        } else {
            // The first int in the buffer selects the format. A value of 0 or more is a map POI
            // with that name length. A value of -1 is followed by a custom POI ID. Any other value
            // means nothing was hit.
            byte[] buffer = mapRenderer.getpoi(evx, evy, 32);
            DataInputStream mapPOIStream = new DataInputStream(new ByteArrayInputStream(buffer));
            // The default of -3 makes a failed first read fall into the "nothing hit" branch.
            int nameLength = -3;
            try {
                nameLength = SKStreamReader.readInt(mapPOIStream);
            } catch (IOException e) {
                e.printStackTrace();
                SKLogging.writeLog("SKMapSurfaceView", " An error has occured while reading first byte for type of poi ", SKLogging.LOG_ERROR);
            }
            if (nameLength >= 0) {
                SKMapPOI mapPOI = SKMapSurfaceView.readMapPoi(nameLength, mapPOIStream);
                if (mapRenderer.surfaceListener != null) mapRenderer.surfaceListener.onMapPOISelected(mapPOI);
                return true;
            } else if (nameLength == -1) {
                try {
                    int customPOIId = SKStreamReader.readInt(mapPOIStream);
                    SKLogging.writeLog("SKMapSurfaceView", " Tapped custom POI id=" + customPOIId, SKLogging.LOG_DEBUG);
                    // The ID is looked up in customPoiMap. An ID the renderer knows but this view
                    // does not hold counts as no hit.
                    Object tappedCustomObject = customPoiMap.get(customPOIId);
                    // No custom POI tapped: it may be another object, e.g. a bitmap POI
                    if (tappedCustomObject == null) {
                        return handleObjectTap(evx, evy);
                        // process the custom POI event
                    } else {
                        // if an annotation was tapped
                        if (tappedCustomObject instanceof SKAnnotation) {
                            if (mapRenderer.surfaceListener != null) mapRenderer.surfaceListener.onAnnotationSelected((SKAnnotation) tappedCustomObject);
                            return true;
                            // if a custom POI was tapped
                        } else if (tappedCustomObject instanceof SKMapCustomPOI) {
                            if (mapRenderer.surfaceListener != null) mapRenderer.surfaceListener.onCustomPOISelected((SKMapCustomPOI) tappedCustomObject);
                            return true;
                        } else {
                            return false;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    SKLogging.writeLog("SKMapSurfaceView", " An error has occured while reading tapped POI id ", SKLogging.LOG_ERROR);
                    return false;
                }

            } else {
                return handleObjectTap(evx, evy); // neither valid POI nor valid custom POI
            }
        }
    }

    /**
     * Reports the map object found at the tapped position, if any, through onObjectSelected.
     *
     * @return true if an object was found there
     */
    private boolean handleObjectTap(float evx, float evy) {
        int objectId = mapRenderer.getobjectatscreenlocation(evx, evy);
        if (objectId != -1) {
            if (mapRenderer.surfaceListener != null) mapRenderer.surfaceListener.onObjectSelected(objectId);
        }
        return objectId != -1;
    }

    /**
     * Return the id of the custom POI found at the given XY coordinates.
     *
     * @param x         - coordinate X
     * @param y         - coordinate Y
     * @param threshold - search threshold
     * @return the id of the custom poi
     */
    public int getCustomPoi(double x, double y, double threshold) {
        return mapRenderer.getcustompoi(x, y, threshold);
    }

    /**
     * An array with the custom POIs to be added to the map.
     *
     * @param poiList - {@link java.util.List} containing objects of type {@link com.zentatec.ngx.map.SKMapCustomPOI} to be added to the map
     */

    public void addCustomPOIs(final List<SKMapCustomPOI> poiList) {
        SKLogging.writeLog("SKMapSurfaceView", "Add custom POIs ", SKLogging.LOG_DEBUG);
        // The work runs on the GL thread through queueEvent, so the renderer calls happen on the
        // thread that owns the GL context. customPoiMap is concurrent because it is also read and
        // written from the UI thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (poiList != null && poiList.size() > 0) {
                    int[] poiIds;
                    double[] poiXs;
                    double[] poiYs;
                    int[] poiTypes;
                    int[] poiCategories;
                    poiIds = new int[poiList.size()];
                    poiXs = new double[poiList.size()];
                    poiYs = new double[poiList.size()];
                    poiTypes = new int[poiList.size()];
                    poiCategories = new int[poiList.size()];
                    int index = 0;
                    for (SKMapCustomPOI poi : poiList) {
                        // Each POI is registered by its unique ID before it reaches the renderer.
                        // The same ID replaces the earlier entry, so the last POI in the list
                        // wins.
                        customPoiMap.put(poi.getUniqueID(), poi);
                        poiIds[index] = poi.getUniqueID();
                        double[] mercator = null;
                        if (poi.getLocation() != null) {
                            mercator = mapRenderer.gpstomercator(poi.getLocation().getLongitude(), poi.getLocation().getLatitude());
                        }
                        // A POI with no location, or with no Mercator result, keeps the array
                        // default of 0 for x and y.
                        if (mercator != null) {
                            poiXs[index] = mercator[0];
                            poiYs[index] = mercator[1];
                        }
                        poiTypes[index] = poi.getPoiType().getValue();
                        poiCategories[index] = poi.getCategory().getValue();
                        index++;
                    }
                    SKLogging.writeLog("SKMapSurfaceView", "ADD CUSTOM POIS MAP VISIBLE ??? " + getVisibility() + " " + mapVisible, SKLogging.LOG_ERROR);
                    // While the map is hidden, the cached list is rebuilt, so restoreMapCacheState
                    // re-adds these POIs on the next restore.
                    if (!mapVisible) {
                        SKLogging.writeLog("SKMapSurfaceView", "Add custom POIs << map is not visilbe " + customPoiMap, SKLogging.LOG_DEBUG);
                        if (customPoiMap.values() != null && cacheState != null) {
                            cacheState.annotations = new CopyOnWriteArrayList<Object>(customPoiMap.values());
                        }
                    }
                    SKLogging.writeLog("SKMapSurfaceView", "splitAndAddCustomPois  ", SKLogging.LOG_DEBUG);
                    // POIs are sent to the renderer in chunks of at most 450
                    int maxStackSize = 450;
                    // Integer division counts only the full chunks. With fewer than 450 POIs this
                    // is 0, and everything goes through the remainder path.
                    int stackingLeft = poiIds.length / maxStackSize;
                    double[] _poisXsPart = new double[maxStackSize];
                    double[] _poisYsPart = new double[maxStackSize];
                    int[] _poisIdPart = new int[maxStackSize];
                    int[] _poisTypesPart = new int[maxStackSize];
                    int[] _poiCategoriesPart = new int[maxStackSize];
                    for (int i = 0; i < stackingLeft; i++) {
                        System.arraycopy(poiIds, i * maxStackSize, _poisIdPart, 0, maxStackSize);
                        System.arraycopy(poiXs, i * maxStackSize, _poisXsPart, 0, maxStackSize);
                        System.arraycopy(poiYs, i * maxStackSize, _poisYsPart, 0, maxStackSize);
                        System.arraycopy(poiTypes, i * maxStackSize, _poisTypesPart, 0, maxStackSize);
                        System.arraycopy(poiCategories, i * maxStackSize, _poiCategoriesPart, 0, maxStackSize);
                        for (int ii = 0; ii < maxStackSize; ii++) {
                            // A category value of 0 is never passed to the renderer. It is
                            // replaced here, as it is in addCustomPOI.
                            if (_poiCategoriesPart[ii] == 0) _poiCategoriesPart[ii] = 65;
                            mapRenderer.addsearchresultpoi(_poisTypesPart[ii], _poiCategoriesPart[ii], _poisXsPart[ii], _poisYsPart[ii], _poisIdPart[ii], 0);
                        }
                    }
                    // check if we have a stack left
                    int stackLeft = poiIds.length - stackingLeft * maxStackSize;
                    if (stackLeft > 0) {
                        int[] _poisIdPartEnd = new int[stackLeft];
                        double[] _poisXsPartEnd = new double[stackLeft];
                        double[] _poisYsPartEnd = new double[stackLeft];
                        int[] _poisTypesPartEnd = new int[stackLeft];
                        int[] _poiCategoriesPartEnd = new int[stackLeft];
                        System.arraycopy(poiIds, stackingLeft * maxStackSize, _poisIdPartEnd, 0, stackLeft);
                        System.arraycopy(poiXs, stackingLeft * maxStackSize, _poisXsPartEnd, 0, stackLeft);
                        System.arraycopy(poiYs, stackingLeft * maxStackSize, _poisYsPartEnd, 0, stackLeft);
                        System.arraycopy(poiTypes, stackingLeft * maxStackSize, _poisTypesPartEnd, 0, stackLeft);
                        System.arraycopy(poiCategories, stackingLeft * maxStackSize, _poiCategoriesPartEnd, 0, stackLeft);
                        for (int ii = 0; ii < _poisTypesPartEnd.length; ii++) {
                            if (_poiCategoriesPartEnd[ii] == 0) _poiCategoriesPartEnd[ii] = 65;
                            mapRenderer.addsearchresultpoi(_poisTypesPartEnd[ii], _poiCategoriesPartEnd[ii], _poisXsPartEnd[ii], _poisYsPartEnd[ii], _poisIdPartEnd[ii], 0);
                        }
                    }

                }
            }
        });
        this.requestRender();
    }

    /**
     * Add a custom POI to the map. The POI is added on the GL thread, after the adds and deletes
     * called before it, so the renderer's answer is not known here.
     *
     * @param poi - {@link com.zentatec.ngx.map.SKMapCustomPOI} to be added to the map
     * @return true if the POI was handed to the map, false for a null POI
     */
    public boolean addCustomPOI(final SKMapCustomPOI poi) {
        if (poi != null) {
            // Any earlier POI with the same ID is removed first, so adding again replaces it
            // instead of duplicating it. Both run on the GL thread in the order they are called.
            deleteCustomPOI(poi.getUniqueID());
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    double[] mercator = new double[2];
                    if (poi.getLocation() != null) {
                        mercator = gpsToMercator(poi.getLocation().getLongitude(), poi.getLocation().getLatitude());
                    }
                    int category = poi.getCategory().getValue();
                    // A category value of 0 is never passed to the renderer.
                    if (category == 0) category = 65;
                    boolean poiCreated = mapRenderer.addsearchresultpoi(poi.getPoiType().getValue(), category, mercator[0], mercator[1], poi
                            .getUniqueID(), 0);
                    requestRender();
                    // The view records the POI only when the renderer accepted it. A failed add
                    // leaves no entry in customPoiMap.
                    if (poiCreated) {
                        customPoiMap.put(poi.getUniqueID(), poi);
                        if (!mapVisible) {
                            SKLogging.writeLog("SKMapSurfaceView", "Add custom POs << map is not visilbe ", SKLogging.LOG_DEBUG);
                            if (customPoiMap.values() != null && cacheState != null) {
                                cacheState.annotations = new CopyOnWriteArrayList<Object>(customPoiMap.values());
                            }
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Brings a specific annotation to the front, so it is drawn on top of all the others.
     *
     * @param uniqueId - unique id of the annotation to bring to front
     * @return true if the specified annotation was brought to front, false otherwise
     */

    public boolean bringToFrontAnnotationWithID(int uniqueId) {
        boolean success = mapRenderer.bringtofrontcustompoi(uniqueId, true);
        SKLogging.writeLog("SKMapSurfaceView", " bringToFrontAnnotationWithID  " + uniqueId + " broughtToFront=" + success, SKLogging.LOG_ERROR);
        this.requestRender();

        return success;
    }

    /**
     * Adds a bitmap to the map located at specified screen coordinates.<BR>
     * If you want to draw it at a specific coordinate on the world use {@link com.zentatec.ngx.map.SKMapSurfaceView#addGpsBitmapPOI(int, Bitmap, SKCoordinate, int, int, int, int, int, int, int, SKAnnotationText)} <BR>
     *
     * @param uniqueId       - identifier of the new addition
     * @param bitmap         - {@link android.graphics.Bitmap} containing the image that should be drawn
     * @param iconCenter     - {@link com.zentatec.ngx.map.SKScreenPoint} specifying the pixel position
     * @param minZoom        - minimum zoom value at which this poi will be visible on the map
     * @param maxZoom        - maximum zoom value before this poi disappears from the map
     * @param offSetX        - offset value for x axis
     * @param offSetY        - offset value for y axis
     * @param imageWidthZ    - the width of the drawn image
     * @param imageHeightZ   - the height of the drawn image
     * @param priority       - drawing priority
     * @param annotationText - {@link com.zentatec.ngx.map.SKAnnotationText} parameter containing text data to be drawn on the map <BR>
     */
    public void addScreenBitmapPOI(final int uniqueId, final Bitmap bitmap, final SKScreenPoint iconCenter, final int minZoom, final int maxZoom,
                                   final int offSetX, final int offSetY, final int imageWidthZ, final int imageHeightZ, final int priority, final SKAnnotationText annotationText) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The bitmap is packed as RGBA bytes, 4 per pixel. For example, a 10x10 bitmap
                // gives 400 bytes, in the order red, green, blue, alpha.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                byte[] imageData = new byte[pixels.length << 2];
                int k = 0;
                for (int i = 0; i < pixels.length; i++) {
                    imageData[k++] = (byte) Color.red(pixels[i]);
                    imageData[k++] = (byte) Color.green(pixels[i]);
                    imageData[k++] = (byte) Color.blue(pixels[i]);
                    imageData[k++] = (byte) Color.alpha(pixels[i]);
                }
                mapRenderer.adduserpoifromarray(true, uniqueId, imageData, iconCenter.getX(), iconCenter.getY(), minZoom, maxZoom, offSetX,
                        offSetY, imageWidthZ, imageHeightZ, priority, annotationText);
            }
        });
    }

    /**
     * Adds a bitmap to the map located at specified world coordinates.<BR>
     * If you want to draw it at a specific screen coordinate use {@link com.zentatec.ngx.map.SKMapSurfaceView#addScreenBitmapPOI(int, Bitmap, SKScreenPoint, int, int, int, int, int, int, int, SKAnnotationText)} <BR>
     *
     * @param uniqueId       - identifier of the new addition
     * @param poi            - {@link android.graphics.Bitmap} containing the image that should be drawn
     * @param coordinate     - {@link com.zentatec.ngx.SKCoordinate} representing the coordinates on which the bitmap should get drawn on the map
     * @param minZoom        - minimum zoom value at which this poi will be visible on the map
     * @param maxZoom        - maximum zoom value before this poi disappears from the map
     * @param offSetX        - offset value for x axis
     * @param offSetY        - offset value for y axis
     * @param imageWidthZ    - the width of the drawn image
     * @param imageHeightZ   - the height of the drawn image
     * @param priority       - drawing priority
     * @param annotationText - {@link com.zentatec.ngx.map.SKAnnotationText} parameter containing text data to be drawn on the map <BR>
     */
    public void addGpsBitmapPOI(final int uniqueId, final Bitmap poi, final SKCoordinate coordinate, final int minZoom, final int maxZoom,
                                final int offSetX, final int offSetY, final int imageWidthZ, final int imageHeightZ, final int priority, final SKAnnotationText annotationText) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // This uses the same RGBA packing as addScreenBitmapPOI, at 4 bytes per pixel.
                int[] pixels = new int[poi.getWidth() * poi.getHeight()];
                poi.getPixels(pixels, 0, poi.getWidth(), 0, 0, poi.getWidth(), poi.getHeight());
                byte[] imageData = new byte[pixels.length << 2];
                int k = 0;
                for (int i = 0; i < pixels.length; i++) {
                    imageData[k++] = (byte) Color.red(pixels[i]);
                    imageData[k++] = (byte) Color.green(pixels[i]);
                    imageData[k++] = (byte) Color.blue(pixels[i]);
                    imageData[k++] = (byte) Color.alpha(pixels[i]);
                }
                mapRenderer.adduserpoifromarray(false, uniqueId, imageData, coordinate.getLongitude(), coordinate.getLatitude(), minZoom,
                        maxZoom, offSetX, offSetY, imageWidthZ, imageHeightZ, priority, annotationText);
            }
        });
    }

    /**
     * Adds an annotation to the map. The annotation is drawn from, in this order of preference:
     * <ol><li>an image path</li>
     * <li>an annotation view</li>
     * <li>a drawable resource of the annotation view</li>
     * <li>the annotation type</li>
     * </ol>
     * - to remove the annotation use {@link com.zentatec.ngx.map.SKMapSurfaceView#deleteAnnotation(int)}.<BR>
     * - to update it use {@link com.zentatec.ngx.map.SKMapSurfaceView#updateAnnotation(SKAnnotation)}.<BR>
     *
     * @param annotation - {@link com.zentatec.ngx.map.SKAnnotation} object to be drawn on the map
     */
    public void addAnnotation(final SKAnnotation annotation) {
        SKLogging.writeLog("SKMapSurfaceView", " Add annotation using ID =  " + annotation.getUniqueID(), SKLogging.LOG_DEBUG);
        if (annotation != null) {
            // The existing annotation with this ID is removed first. The source is then chosen in
            // order: image path, view, drawable, annotation type.
            deleteAnnotation(annotation.getUniqueID());
            if (annotation.getImagePath() != null) {
                addAnnotationUsingImagePath(annotation);
            } else if (annotation.getAnnotationView() != null && annotation.getAnnotationView().getView() != null) {
                addAnnotationFromView(annotation);

            } else if (annotation.getAnnotationView() != null && annotation.getAnnotationView().getDrawableResourceId() != 0) {
                addAnnotationFromDrawable(annotation);
            } else {
                // added on the GL thread, after the delete above, as the other sources are
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        addAnnotationWithTextureId(annotation);
                    }
                });
            }
        }
    }

    /**
     * Update current annotation
     *
     * @param annotation - the annotation that will overwrite the current annotation<BR>
     */
    public void updateAnnotation(final SKAnnotation annotation) {
        SKLogging.writeLog("SKMapSurfaceView", " Update annotation ", SKLogging.LOG_DEBUG);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                double[] mercator = null;
                // A location of exactly (0, 0) means the annotation is placed by its screen point
                // instead of its coordinates.
                if (annotation.getLocation().getLatitude() == 0 && annotation.getLocation().getLongitude() == 0) {
                    mercator = screenToMercator(annotation.getScreenPoint());
                } else {
                    mercator = gpsToMercator(annotation.getLocation().getLongitude(), annotation.getLocation().getLatitude());
                }
                if (mercator == null) {
                    return;
                }
                float fixOffSetX = 0;
                float fixOffSetY = 0;
                if (annotation.getImagePath() == null) {
                    // For annotations without an image, the anchor comes from the annotation type,
                    // and the user offset is added to it.
                    SKScreenPoint fixOffSet = SKMapUtils.getIconAnchorPoint(annotation.getAnnotationType());
                    fixOffSetX = fixOffSet.getX() + annotation.getOffset().getX();
                    fixOffSetY = fixOffSet.getY() + annotation.getOffset().getY();
                } else {
                    // For image annotations, the anchor is the image centre plus the offset. For
                    // example, a size of 64 with offset (4, 0) gives (36, 32).
                    int halfImageSize = annotation.getImageSize() / 2;
                    fixOffSetX = halfImageSize + annotation.getOffset().getX();
                    fixOffSetY = halfImageSize + annotation.getOffset().getY();
                }
                mapRenderer.updatecustompoi(annotation.getUniqueID(), mercator[0], mercator[1], annotation.getAnnotationType(), annotation
                        .getMininumZoomLevel(), (int) fixOffSetX, (int) fixOffSetY, annotation.getImageSize(), annotation.getImageSize(),
                        annotation.getText(), annotation.getImagePath());
                requestRender();
            }
        });
    }

    /**
     * Add annotation to cache in case that the map is not visible
     *
     * @param annotation - annotation that will be added to cache
     */
    private void cacheAnnotation(SKAnnotation annotation) {
        // This stores the live values() view of the map, so the cache follows later map changes
        // without a fresh copy.
        customPoiMap.put(annotation.getUniqueID(), annotation);
        if (!mapVisible) {
            SKLogging.writeLog("SKMapSurfaceView", "Add annotation << map is not visilbe ", SKLogging.LOG_DEBUG);
            if (customPoiMap.values() != null && cacheState != null) {
                cacheState.annotations = customPoiMap.values();
            }
        }
    }

    /**
     * Adds an annotation to the map using an image from the filesystem. The path must be set in the {@link com.zentatec.ngx.map.SKAnnotation}. <BR>
     *
     * @param annotation - the {@link com.zentatec.ngx.map.SKAnnotation} containing information related to this annotation
     */
    private void addAnnotationUsingImagePath(final SKAnnotation annotation) {
        SKLogging.writeLog("SKMapSurfaceView", "addAnnotationUsingImagePath ", SKLogging.LOG_DEBUG);
        final SKCoordinate coordinate = annotation.getLocation();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                double[] mercator = null;
                boolean poiAdded = false;
                // A location of exactly (0, 0) means the annotation is positioned from its screen
                // point.
                if (coordinate.getLatitude() == 0 && coordinate.getLongitude() == 0) {
                    mercator = screenToMercator(annotation.getScreenPoint());
                } else {
                    mercator = gpsToMercator(coordinate.getLongitude(), coordinate.getLatitude());
                }
                if (mercator != null) {
                    poiAdded = mapRenderer.adduserpoi(annotation.getUniqueID(), mercator[0], mercator[1], annotation.getAnnotationType(),
                            annotation.getImageSize(), annotation.getImageSize(), annotation.getOffset().getX(), annotation.getOffset().getY(),
                            annotation.getImagePath(), annotation.getText());
                    SKLogging.writeLog("SKMapSurfaceView", "Is user poi added  =  " + poiAdded, SKLogging.LOG_ERROR);
                }
                // The annotation is recorded in customPoiMap only after the renderer accepted it.
                if (poiAdded) {
                    cacheAnnotation(annotation);
                }
            }
        });

    }

    /**
     * Adds an annotation built from a view (using Android UI). <BR>
     *
     * @param annotation - the {@link com.zentatec.ngx.map.SKAnnotation} containing information related to this annotation
     */
    private void addAnnotationFromView(final SKAnnotation annotation) {
        SKLogging.writeLog("SKMapSurfaceView", "addAnnotationFromView ", SKLogging.LOG_DEBUG);
        final SKCoordinate coordinate = annotation.getLocation();
        // A view is drawn to a bitmap on the UI thread. This happens only when the context is an
        // Activity; otherwise nothing is added.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The measured width and height set the bitmap size: an unmeasured view is
                    // measured with wrap_content first.
                    View view = annotation.getAnnotationView().getView();
                    if (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                        view.measure(0, 0);
                    }
                    final Bitmap bitmap = Bitmap.createBitmap(annotation.getAnnotationView().getView().getMeasuredWidth(), annotation.getAnnotationView()
                            .getView().getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    annotation.getAnnotationView().getView().layout(0, 0, annotation.getAnnotationView().getView().getMeasuredWidth(),
                            annotation.getAnnotationView().getView().getMeasuredHeight());
                    annotation.getAnnotationView().getView().draw(canvas);
                    // the bitmap is added on the GL thread, in turn with the other adds and deletes
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            addBytesFromBitmap(bitmap, coordinate, annotation);
                        }
                    });
                }
            });
        }
    }

    /**
     * Adds an annotation built from a drawable resource of the annotation view. <BR>
     *
     * @param annotation - the {@link com.zentatec.ngx.map.SKAnnotation } containing information related to this annotation
     */
    private void addAnnotationFromDrawable(final SKAnnotation annotation) {
        SKLogging.writeLog("SKMapSurfaceView", "addAnnotationFroDrawable ", SKLogging.LOG_DEBUG);
        final SKCoordinate coordinate = annotation.getLocation();
        // The drawable is decoded and scaled on the calling thread. Only the upload to the
        // renderer is queued to the GL thread.
        Bitmap drawableBitmap = BitmapFactory.decodeResource(getContext().getResources(), annotation.getAnnotationView().getDrawableResourceId());
        drawableBitmap = Bitmap.createScaledBitmap(drawableBitmap, annotation.getAnnotationView().getProperSize(), annotation.getAnnotationView().getProperSize(), false);
        final Bitmap finalDrawableBitmap = drawableBitmap;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                addBytesFromBitmap(finalDrawableBitmap, coordinate, annotation);
            }
        });
    }

    /**
     * Adds an annotation to the map using its annotation type.<BR>
     *
     * @param annotation - the {@link com.zentatec.ngx.map.SKAnnotation } containing information related to this annotation
     */
    private void addAnnotationWithTextureId(SKAnnotation annotation) {
        SKLogging.writeLog("SKMapSurfaceView", "addAnnotationWithTextureId  ", SKLogging.LOG_DEBUG);
        boolean poiAdded = false;

        final SKCoordinate coordinate = annotation.getLocation();
        double[] mercator = null;
        // A location of exactly (0, 0) means the annotation is positioned from its screen point.
        if (coordinate.getLatitude() == 0 && coordinate.getLongitude() == 0) {
            mercator = screenToMercator(annotation.getScreenPoint());
        } else {
            mercator = gpsToMercator(coordinate.getLongitude(), coordinate.getLatitude());
        }
        if (mercator != null) {
            SKScreenPoint centerPoint = SKMapUtils.getIconAnchorPoint(annotation.getAnnotationType());
            SKLogging.writeLog("SKMapSurfaceView", "Center point for annotation  x=" + (int) (annotation.getOffset().getX() + centerPoint.getX()) + " y = "
                    + (int) (annotation.getOffset().getY() + centerPoint.getY()), SKLogging.LOG_DEBUG);
            poiAdded = mapRenderer.addcustomiconext(annotation.getUniqueID(), mercator[0], mercator[1], annotation.getAnnotationType(),
                    (int) (annotation.getOffset().getX() + centerPoint.getX()), (int) (annotation.getOffset().getY() + centerPoint.getY()),
                    annotation.getText());
            SKLogging.writeLog("SKMapSurfaceView", "Annotation added = " + poiAdded, SKLogging.LOG_ERROR);
        }
        if (poiAdded) {
            cacheAnnotation(annotation);
        }
    }

    /**
     * Add the bytes from the bitmap to the map as an annotation
     *
     * @param bitmap     - bitmap drawable from which the data will be extracted
     * @param coordinate - coordinate at which the annotation should be added
     * @param annotation - {@link com.zentatec.ngx.map.SKAnnotation} object to be added to the map
     */
    private void addBytesFromBitmap(Bitmap bitmap, SKCoordinate coordinate, SKAnnotation annotation) {
        // The pixels are packed as RGBA bytes for the renderer, 4 per pixel. A 32x32 image gives
        // 4096 bytes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] pixelData = new byte[pixels.length * 4];
        int pixelDataCount = 0;
        for (int pixel : pixels) {
            pixelData[pixelDataCount++] = (byte) Color.red(pixel);
            pixelData[pixelDataCount++] = (byte) Color.green(pixel);
            pixelData[pixelDataCount++] = (byte) Color.blue(pixel);
            pixelData[pixelDataCount++] = (byte) Color.alpha(pixel);
        }
        boolean poiAdded = mapRenderer.adduserpoifromarray(false, annotation.getUniqueID(), pixelData, coordinate.getLongitude(),
                coordinate.getLatitude(), annotation.getMininumZoomLevel(), annotation.getMaximumZoomLevel(), (int) annotation.getOffset().getX(),
                (int) annotation.getOffset().getY(), annotation.getImageSize(), annotation.getImageSize(), annotation.getPriority(),
                annotation.getText());
        if (poiAdded) {
            cacheAnnotation(annotation);
        }
    }

    /**
     * Delete a specific annotation from the map
     *
     * @param annotationID - id of the annotation to be removed from the map
     */
    public void deleteAnnotation(final int annotationID) {
        SKLogging.writeLog("SKMapSurfaceView", " deleteAnnotation with ID  " + annotationID, SKLogging.LOG_DEBUG);
        // The removal runs on the GL thread, after the adds queued before it. The ID is removed
        // from the map before the renderer, so a tap never resolves to the deleted object.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                customPoiMap.remove(annotationID);
                if (!mapVisible) {
                    SKLogging.writeLog("SKMapSurfaceView", "deleteAnnotation  << map is not visilbe ", SKLogging.LOG_DEBUG);
                    if (customPoiMap.values() != null && cacheState != null) {
                        cacheState.annotations = customPoiMap.values();
                    }
                }
                mapRenderer.deletecustompoi(annotationID);
            }
        });
        this.requestRender();
    }

    /**
     * Delete a custom POI from the map
     *
     * @param poiID - id of the custom POI to be removed from the map
     */
    public void deleteCustomPOI(final int poiID) {
        SKLogging.writeLog("SKMapSurfaceView", "Delete custom poi with id " + poiID, SKLogging.LOG_DEBUG);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                customPoiMap.remove(poiID);
                if (!mapVisible) {
                    SKLogging.writeLog("SKMapSurfaceView", "Delete custom poi << map is not visilbe ", SKLogging.LOG_DEBUG);
                    if (customPoiMap.values() != null && cacheState != null) {
                        cacheState.annotations = customPoiMap.values();
                    }
                }
                mapRenderer.deletecustompoi(poiID);
            }
        });
        this.requestRender();
    }

    /**
     * Deletes all annotations and POIs drawn on the map.
     */
    public void deleteAllAnnotationsAndCustomPOIs() {
        SKLogging.writeLog("SKMapSurfaceView", " deleteAllAnnotationsAndCustomPOIs ", SKLogging.LOG_DEBUG);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                customPoiMap.clear();
                if (!mapVisible) {
                    SKLogging.writeLog("SKMapSurfaceView", " deleteAllAnnotationsAndCustomPOIs << map is not visilbe ", SKLogging.LOG_DEBUG);
                    if (customPoiMap.values() != null && cacheState != null) {
                        cacheState.annotations = customPoiMap.values();
                    }
                }
                mapRenderer.deleteallcustompois();
            }
        });
        this.requestRender();
    }

    /**
     * Delete multiple annotations at once.
     *
     * @param poiIds - ids of the POIs to be deleted
     */
    public void deleteCustomPois(final int[] poiIds) {
        SKLogging.writeLog("SKMapSurfaceView", " deleteCustomPois  ", SKLogging.LOG_DEBUG);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (poiIds != null && poiIds.length > 0) {
                    // IDs are removed in chunks of 450, the same size used when adding. For example, 1000
                    // IDs make two calls of 450 and one call of 100.
                    int numPois = 450;
                    // Integer division counts the full chunks only. The remainder is handled after the
                    // loop.
                    int iterators = poiIds.length / numPois;
                    int[] _poisArray = new int[numPois];
                    for (int i = 0; i < iterators; i++) {
                        System.arraycopy(poiIds, i * numPois, _poisArray, 0, numPois);
                        for (int id : _poisArray) {
                            customPoiMap.remove(id);
                        }
                        mapRenderer.deletecustompois(_poisArray);
                    }
                    // These are the IDs left after the full chunks. The value is 0 when the length is an
                    // exact multiple of 450.
                    int finalArrayLength = poiIds.length - iterators * numPois;
                    if (finalArrayLength > 0) {
                        // A fresh array of the exact remainder size is used, so the renderer never
                        // receives stale IDs from the reused chunk buffer.
                        _poisArray = new int[finalArrayLength];
                        System.arraycopy(poiIds, iterators * numPois, _poisArray, 0, finalArrayLength);
                        for (int id : _poisArray) {
                            customPoiMap.remove(id);
                        }
                        mapRenderer.deletecustompois(_poisArray);
                    }
                    if (!mapVisible) {
                        SKLogging.writeLog("SKMapSurfaceView", " deleteCustomPois << map is not visilbe ", SKLogging.LOG_DEBUG);
                        if (customPoiMap.values() != null && cacheState != null) {
                            cacheState.annotations = new CopyOnWriteArrayList<Object>(customPoiMap.values());
                        }
                    }
                    requestRender();
                } else {
                    SKLogging.writeLog("SKMapSurfaceView", "Please provide a list of pois to be deleted ", SKLogging.LOG_ERROR);
                }
            }
        });
    }

    /**
     * Set the drawing order of drawable objects.
     *
     * @param drawingOrderList - List of SKDrawingOrder sorted in the drawing order.
     */
    public void setDrawingOrder(List<SKDrawingOrder> drawingOrderList) {
        // Each entry is sent as its enum ordinal, so reordering SKDrawingOrder constants changes
        // what the renderer receives.
        int[] drawingOrder = new int[drawingOrderList.size()];
        for (int i = 0; i < drawingOrderList.size(); i++) {
            drawingOrder[i] = drawingOrderList.get(i).ordinal();
        }
        mapRenderer.setdrawingorder(drawingOrder);
    }

    /**
     * Get the current drawing order.
     *
     * @return A list of SKDrawingOrder containing the current drawing order.
     */
    public List<SKDrawingOrder> getDrawingOrder() {
        int[] drawingOrderArray = mapRenderer.getdrawingorder();
        List<SKDrawingOrder> drawingOrderList = new ArrayList<SKMapSurfaceView.SKDrawingOrder>();
        for (int i = 0; i < drawingOrderArray.length; i++) {
            // Values from the renderer are mapped back by ordinal. A value outside the range of
            // the enum throws.
            drawingOrderList.add(SKDrawingOrder.values()[drawingOrderArray[i]]);
        }
        return drawingOrderList;
    }

    /**
     * Rotate the map to north without animation.
     */
    public void rotateTheMapToNorth() {
        mapRenderer.stopAnimations();
        mapRenderer.setangle(0, false, 0);
        this.requestRender();
    }

    /**
     * Rotate the map to north with animation.
     *
     * @param animationLength - animation time, in milliseconds
     */
    public void rotateTheMapToNorthSmooth(int animationLength) {
        mapRenderer.stopAnimations();
        mapRenderer.setangle(0, true, animationLength);
        this.requestRender();
    }

    /**
     * Rotate the map with an angle without animation.
     *
     * @param angleViewToRotate - angle between the curent angle of the map and the desired position
     */
    public void rotateMapWithAngle(float angleViewToRotate) {
        mapRenderer.stopAnimations();
        mapRenderer.setangle(angleViewToRotate, false, 0);
        this.requestRender();
    }

    /**
     * Rotate the map with an angle with animation.
     *
     * @param angleViewToRotate - angle between the current angle of the map and the desired position
     * @param animationLength   - animation time, in milliseconds
     */
    public void rotateMapWithAngleSmooth(float angleViewToRotate, int animationLength) {
        mapRenderer.stopAnimations();
        mapRenderer.setangle(angleViewToRotate, true, animationLength);
        this.requestRender();
    }

    /**
     * Zoom in at a specific screen point
     *
     * @param screenPoint - {@link com.zentatec.ngx.map.SKScreenPoint} containing the desired location of the zoom in
     */
    public void zoomInAt(SKScreenPoint screenPoint) {
        if (mapRenderer.pinchZoomEnabled) {
            SKLogging.writeLog("SKMapSurfaceView", "Zoom in at screenX=" + screenPoint.getX() + " , screenY= " + screenPoint.getY(), SKLogging.LOG_DEBUG);
            // A double tap or zoomInAt always zooms in by 1.5 levels over 500 ms, and only when
            // zooming is enabled.
            mapRenderer.zoominat(screenPoint.getX(), screenPoint.getY(), 1.5f, true, 500);
            this.requestRender();
        }
    }

    /**
     * Computes the bounding box that is displayed for a region.
     *
     * @param region - {@link com.zentatec.ngx.map.SKCoordinateRegion} region to compute the bounding box for
     * @return {@link com.zentatec.ngx.map.SKBoundingBox} a bounding box representing the region that will be displayed on the map
     */
    public SKBoundingBox getBoundingBoxForRegion(SKCoordinateRegion region) {
        if (region == null) {
            return null;
        }
        if (region.getCenter() == null) {
            return null;
        }
        SKLogging.writeLog("SKMapSurfaceView", " getBoundingBoxForRegion " + region.toString(), SKLogging.LOG_DEBUG);
        int[] boundingBoxPoints = mapRenderer.getboundingboxbyzoom(region.getCenter().getLongitude(), region.getCenter().getLatitude(),
                mapRenderer.viewWidth, mapRenderer.viewHeight, region.getZoomLevel());
        if (boundingBoxPoints != null) {
            double[] gpsUp = mercatorToGps(boundingBoxPoints[0], boundingBoxPoints[1]);
            double[] gpsDown = mercatorToGps(boundingBoxPoints[2], boundingBoxPoints[3]);
            // The renderer returns Mercator corners {x1, y1, x2, y2}. mercatorToGps returns
            // {longitude, latitude}, so the arguments are passed as latitude first.
            return new SKBoundingBox(gpsUp[1], gpsUp[0], gpsDown[1], gpsDown[0]);
        }
        return null;
    }

    /**
     * Fit the area represented by a {@link com.zentatec.ngx.map.SKCoordinateRegion} into the view. It can be animated or not
     *
     * @param region            - {@link com.zentatec.ngx.map.SKCoordinateRegion} object representing the region to fit into view.
     * @param animated          - boolean representing if the changes done to the map should be animated or not
     */
    public void changeMapVisibleRegion(SKCoordinateRegion region, boolean animated) {
        if (region != null) {
            if (animated) {
                // An animated change uses a fixed 300 ms for both position and zoom.
                mapRenderer.setviewposition(region.getCenter().getLongitude(), region.getCenter().getLatitude(), true, 300);
                mapRenderer.setzoom(region.getZoomLevel(), true, 300);
            } else {
                mapRenderer.setviewposition(region.getCenter().getLongitude(), region.getCenter().getLatitude(), false, 0);
                mapRenderer.setzoom(region.getZoomLevel(), false, 0);
            }
        }
    }

    /**
     * Fit bounding box to view.
     *
     * @param boundingBox - {@link com.zentatec.ngx.map.SKBoundingBox} bounding box to the fit
     * @param padX - horizontal padding around the bounding box
     * @param padY - vertical padding around the bounding box
     */
    public void fitBoundingBox(final SKBoundingBox boundingBox, final int padX, final int padY) {
        SKLogging.writeLog("SKMapSurfaceView", "Set bounding box " + boundingBox.toString(), SKLogging.LOG_ERROR);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                double[] topLeft = gpsToMercator(boundingBox.getTopLeftLongitude(), boundingBox.getTopLeftLatitude());
                double[] bottomRight = gpsToMercator(boundingBox.getBottomRightLongitude(), boundingBox.getBottomRightLatitude());
                mapRenderer.setboundingbox(topLeft[0], topLeft[1], bottomRight[0], bottomRight[1], 0, padX,
                        padY);
                requestRender();
            }
        });
    }

    /**
     * Convert from GPS coordinates to mercator coordinates.
     *
     * @param longitude - longitude from gps
     * @param latitude  - latitude from gps
     * @return The mercator coordinates in a double array.<BR>
     * [0] - mercator x<BR>
     * [1] - mercator y<BR>
     */
    public double[] gpsToMercator(double longitude, double latitude) {
        return mapRenderer.gpstomercator(longitude, latitude);
    }

    /**
     * Convert from mercator to GPS.
     *
     * @param mercatorX - mercator x coordinate
     * @param mercatorY - mercator y coordinate
     * @return The gps coordinates in a double array.<BR>
     * [0] - longitude (x)<BR>
     * [1] - latitude (y) <BR>
     */
    public double[] mercatorToGps(double mercatorX, double mercatorY) {
        return mapRenderer.mercatortogps(mercatorX, mercatorY);
    }

    /**
     * Convert from screen coordinate to mercator coordinates.
     *
     * @param screenPoint - screen coordinates
     * @return The mercator coordinates in a double array.<BR>
     * [0] - mercator x<BR>
     * [1] - mercator y<BR>
     */
    public double[] screenToMercator(SKScreenPoint screenPoint) {
        return mapRenderer.screentomercator(screenPoint.getX(), screenPoint.getY());
    }

    /**
     * Convert from mercator coordinates to screen coordinates.
     *
     * @param mercatorX - x mercator coordinate
     * @param mercatorY - y mercator coordinate
     * @return The screen coordinates in a double array.<BR>
     * [0] - screen x<BR>
     * [1] - screen y<BR>
     */
    public double[] mercatorToScreen(double mercatorX, double mercatorY) {
        return mapRenderer.mercatortoscreen(mercatorX, mercatorY);
    }

    /**
     * Set the type of the current position arrow.
     *
     * @param ccpArrow - {@link com.zentatec.ngx.map.SKMapSurfaceView.SKCCPArrowType} value representing the skin of the current position arrow
     */
    public void setCCPIcon(SKCCPArrowType ccpArrow) {
        mapRenderer.setccpicon(ccpArrow.getValue());
        this.requestRender();
    }

    /**
     * Returns a search result for the center of the device display.
     *
     * @return a search result with the location of the display center
     */
    public SKSearchResult getViewportCenter() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        SKSearchResult result = new SKSearchResult();
        // The centre of the whole display is used, not the centre of this view.
        SKCoordinate coord = pointToCoordinate(new SKScreenPoint(display.getWidth() / 2, display.getHeight() / 2));
        result.setLocation(coord);
        return result;
    }

    /**
     * Set active item in the cluster at the specified position.
     *
     * @param clusterId     - the cluster id
     * @param itemIndex     - the item index at the specified position in the cluster
     * @param index         - index of the item
     * @param forceHideName - force hide the name
     */
    public void setActiveElementInCluster(int clusterId, int itemIndex, int index, boolean forceHideName) {
        mapRenderer.setactiveclusteritem(clusterId, itemIndex, index, forceHideName);
        this.requestRender();
    }

    /**
     * Returns the location of a cluster element.
     *
     * @param clusterId     - the cluster id
     * @param itemIndex     - the item index at the specified position in the cluster
     * @param index         - index of the item
     * @param forceHideName - force hide the name
     * @return the object location
     */
    public int[] getClusterLocation(int clusterId, int itemIndex, int index, boolean forceHideName) {
        return mapRenderer.getobjectlocation(clusterId, itemIndex, index, forceHideName);
    }

    /**
     * Returns a cluster element overlapping the specified coordinate.
     *
     * @param coord - {@link com.zentatec.ngx.SKCoordinate} representing the requested coordinate
     * @return the element found at the coordinate
     */
    public int getObjectAtLocation(SKCoordinate coord) {
        return mapRenderer.getobjectatlocation(coord.getLongitude(), coord.getLatitude());
    }

    /**
     * Returns a cluster element overlapping the specified screen point.
     *
     * @param point - {@link com.zentatec.ngx.map.SKScreenPoint} representing the requested screen point
     * @return the element found at the screen point
     */
    public int getObjectAtScreenLocation(SKScreenPoint point) {
        return mapRenderer.getobjectatscreenlocation(point.getX(), point.getY());
    }

    /**
     * Deselects any selected cluster objects. See {@link #getObjectAtScreenLocation(SKScreenPoint)}.
     */
    public void deselectClusterObjects() {
        mapRenderer.deselectclusterobjects();
        this.requestRender();
    }

    /**
     * Set SurfaceCreated method called
     *
     * @param wasCalled - true or false
     */
    protected void setSurfaceCreatedCalled(boolean wasCalled) {
        this.surfaceCreated = wasCalled;
    }

    /**
     * Returns an {@link com.zentatec.ngx.search.SKSearchResult} object that contains the address for the given position.
     *
     * @param coordinate - {@link com.zentatec.ngx.SKCoordinate} representing the position.
     * @return SKSearchResult containing the result
     */
    public SKSearchResult reverseGeocodePosition(SKCoordinate coordinate) {
        if (coordinate == null) {
            return null;
        }
        SKLogging.writeLog("SKMapSurfaceView", "Reverse geocoding " + coordinate.getLongitude() + " " + coordinate.getLatitude(), SKLogging.LOG_DEBUG);
        return mapRenderer.reversegeocodeposition((float) coordinate.getLongitude(), (float) coordinate.getLatitude());
    }

    /**
     * Returns the coordinates for the center of the current region.
     *
     * @return {@link com.zentatec.ngx.SKCoordinate} containing the coordinate
     */
    public SKCoordinate getMapCenter() {
        SKCoordinate mapCenter = null;
        double[] coordinates = mapRenderer.getviewpositiongps();
        if (coordinates != null) {
            mapCenter = new SKCoordinate(coordinates[0], coordinates[1]);
        }
        return mapCenter;
    }

    /**
     * Loads a fast-switch style, replacing any previously loaded one.
     * You can remove it by calling {@link #disableFastSwitchStyle()}.
     *
     * @param faststyle - the index of the desired style
     */
    public void enableFastSwitchStyle(int faststyle) {
        loadFastSwitchStyle(faststyle);
    }

    /**
     * This removes / releases the style enabled by a previous call to {@link #enableFastSwitchStyle(int)}.
     */
    public void disableFastSwitchStyle() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mapRenderer.unloadfaststyle();
                mapRenderer.keepStyleOnReset = false;
                requestRender();
                SKLogging.writeLog("SKMapSurfaceView", "UNLOAD FAST SWITCH STYLE ", SKLogging.LOG_DEBUG);
            }
        });
    }

    /**
     * Loads a fast-switch style, replacing any previously loaded one.
     *
     * @param faststyle - the index of the desired style
     */
    public void setFastSwitchStyle(int faststyle) {
        loadFastSwitchStyle(faststyle);
    }

    /**
     * Switches to the style with the given name.
     *
     * @param styleName - the string identifying the style to be loaded
     */
    public void performFastSwitchToStyle(final String styleName) {
        // Null or empty names are ignored, and nothing is queued.
        if (styleName == null || styleName.equals("")) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mapRenderer.fastswitchstyle(styleName);
                SKLogging.writeLog("SKMapSurfaceView", "FAST SWITCH  " + styleName, SKLogging.LOG_DEBUG);
            }
        });
    }

    /**
     * Unloads the current fast-switch style and loads the one with the given index.
     */
    private void loadFastSwitchStyle(final int faststyle) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The renderer's style index is one higher than the caller's. Passing 0 loads
                // style 1.
                int runnableFastStyle = faststyle + 1;
                // The old fast style is always unloaded before the new one is loaded.
                // keepStyleOnReset is then set, so the style is kept when the renderer resets.
                mapRenderer.unloadfaststyle();
                mapRenderer.loadfaststyle(runnableFastStyle);
                mapRenderer.keepStyleOnReset = true;
                SKLogging.writeLog("SKMapSurfaceView", "UNLOAD FAST SWITCH STYLE ", SKLogging.LOG_DEBUG);
                SKLogging.writeLog("SKMapSurfaceView", "LOAD FAST SWITCH STYLE index " + runnableFastStyle, SKLogging.LOG_DEBUG);
            }
        });
    }

    /**
     * Use this method to update the current heading of the map.
     *
     * @param newHeading - the new heading value.
     */
    public void reportNewHeading(double newHeading) {
        mapRenderer.reportnewheading(newHeading);
    }

    /**
     * Report a new device orientation. This can be called for
     * {@link #ORIENTATION_PORTRAIT}, {@link #ORIENTATION_LANDSCAPE_RIGHT}, {@link #ORIENTATION_PORTRAIT_UPSIDEDOWN}, {@link #ORIENTATION_LANDSCAPE_LEFT}
     *
     * @param newDeviceOrientation - the new device orientation
     * @return true if the orientation was applied, false in the opposite case
     */
    public boolean reportNewDeviceOrientation(int newDeviceOrientation) {
        return mapRenderer.reportnewdeviceorientation(newDeviceOrientation);
    }

    /**
     * Returns the delta angle that the user heading has rotated between the last two updates.
     *
     * @return The delta course.
     */
    public double getDeltaCourse() {
        return mapRenderer.rotationDelta;
    }

    /**
     * Returns the current map angle.
     *
     * @return the map angle
     */
    public float getMapAngle() {
        return mapRenderer.getangle();
    }

    /**
     * Sets a new user position on the map.
     *
     * @param newPosition - the new GPS position
     */
    public void reportNewGPSPosition(SKPosition newPosition) {
        mapRenderer.reportnewposition(newPosition.getLatitude(), newPosition.getLongitude(), newPosition.getHorizontalAccuracy(),
                newPosition.getAltitude(), newPosition.getVerticalAccuracy(), newPosition.getHeading(), newPosition.getSpeed());
    }

    /**
     * Returns the current position marked on the map.
     *
     * @param iCCPcalled - flag passed to the renderer
     * @return the current position
     */
    public SKPosition getCurrentGPSPosition(boolean iCCPcalled) {
        return mapRenderer.getcurrentposition(iCCPcalled);
    }

    /**
     * Requests a screenshot.
     */
    public void requestScreenshot() {
        // This only sets a flag. The screenshot becomes available from getScreenshot after a later
        // frame is rendered.
        mapRenderer.screenshotRequested = true;
    }

    /**
     * Returns the last screenshot taken using {@link #requestScreenshot()}
     *
     * @return Bitmap - screenshot as an android bitmap
     */
    public Bitmap getScreenshot() {
        return mapRenderer.screenshot;
    }

    /**
     * Add a polygon object on the map.
     *
     * @param polygon - instance of {@link com.zentatec.ngx.map.SKPolygon} that will be added to the map
     * @return the corresponding uniqueID for the polygon.
     */
    public int addPolygon(SKPolygon polygon) {

        SKLogging.writeLog("SKMapSurfaceView", " Add polygon ", SKLogging.LOG_DEBUG);
        int polygonId;
        double[] longitudes = new double[polygon.getNodes().size()];
        double[] latitudes = new double[polygon.getNodes().size()];
        int i = 0;
        for (SKCoordinate coordinate : polygon.getNodes()) {
            longitudes[i] = coordinate.getLongitude();
            latitudes[i] = coordinate.getLatitude();
            ++i;
        }

        if (polygon.isWithMask()) {
            polygonId = mapRenderer.addobjectmaskpolygon(longitudes, latitudes, polygon.getColor(), polygon.getOutlineColor(), polygon.getOutlineSize(), polygon.getMaskedObjectScale(),
                    polygon.getOutlineDottedPixelsSolid(), polygon.getOutlineDottedPixelsSkip());
        } else {
            polygonId = mapRenderer.addobjectpolygon(longitudes, latitudes, polygon.getColor(), polygon.getOutlineColor(), polygon.getOutlineSize(),
                    polygon.getOutlineDottedPixelsSolid(), polygon.getOutlineDottedPixelsSkip());
        }
        this.requestRender();
        return polygonId;
    }

    /**
     * Add a circle to the map.
     *
     * @param circle - instance of {@link com.zentatec.ngx.map.SKCircle} to be added on the map
     * @return the id of the overlay.
     */
    public int addCircle(SKCircle circle) {

        SKLogging.writeLog("SKMapSurfaceView", " Add circle ", SKLogging.LOG_DEBUG);
        int circleId;
        if (circle.isWithMask()) {
            circleId = mapRenderer.addobjectmaskcircle(circle.getCircleCenter().getLongitude(), circle.getCircleCenter().getLatitude(), circle.getRadius(),
                    circle.getNumberOfPoints(), circle.getColor(), circle.getOutlineColor(), circle.getOutlineSize(), circle.getMaskedObjectScale(),
                    circle.getOutlineDottedPixelsSolid(), circle.getOutlineDottedPixelsSkip());
        } else {
            circleId = mapRenderer.addobjectcircle(circle.getCircleCenter().getLongitude(), circle.getCircleCenter().getLatitude(), circle.getRadius(),
                    circle.getNumberOfPoints(), circle.getColor(), circle.getOutlineColor(), circle.getOutlineSize(), circle.getOutlineDottedPixelsSolid(),
                    circle.getOutlineDottedPixelsSkip());
        }
        this.requestRender();
        return circleId;
    }

    /**
     * Add a polyline to the map.
     *
     * @param polyline - polyline instance {@link com.zentatec.ngx.map.SKPolyline} to be added on the map
     * @return the id of the overlay
     */
    public int addPolyline(SKPolyline polyline) {

        SKLogging.writeLog("SKMapSurfaceView", " Add polyline ", SKLogging.LOG_DEBUG);
        int polylineId;
        double[] longitudes = new double[polyline.getNodes().size()];
        double[] latitudes = new double[polyline.getNodes().size()];
        int i = 0;
        for (SKCoordinate coordinate : polyline.getNodes()) {
            longitudes[i] = coordinate.getLongitude();
            latitudes[i] = coordinate.getLatitude();
            ++i;
        }
        polylineId = mapRenderer.addobjectpolyline(longitudes, latitudes, polyline.getColor(), polyline.getOutlineColor(),
                polyline.getLineSize(), polyline.getOutlineSize(), polyline.getOutlineDottedPixelsSolid(), polyline.getOutlineDottedPixelsSkip());
        this.requestRender();
        return polylineId;
    }

    /**
     * Remove a drawable object from the map.
     *
     * @param id - the id of the drawable object to be removed from the map
     * @return true if it was removed, false in the opposite case
     */
    public boolean clearOverlay(int id) {
        SKLogging.writeLog("SKMapSurfaceView", "Clear overlay with id   " + id, SKLogging.LOG_DEBUG);
        boolean removed = mapRenderer.removeobject(id);
        this.requestRender();
        return removed;
    }

    /**
     * Removes all drawable objects on set on the map.
     */
    public void clearAllOverlays() {
        SKLogging.writeLog("SKMapSurfaceView", "Clear all overlays ", SKLogging.LOG_DEBUG);
        mapRenderer.removeallobjects();
        this.requestRender();
    }

    /**
     * Displays the real reach for the current settings on the map.For changes in settings, methods needs to be called again
     *
     * @param settings - a {@link com.zentatec.ngx.map.realreach.SKRealReachSettings} instance
     */
    public void displayRealReachWithSettings(SKRealReachSettings settings) {
        // The renderer's real reach switch is turned on only once, until clearRealReachDisplay
        // resets the flag.
        if (!realReachDisplayed) {
            mapRenderer.realreachswitch(true);
            realReachDisplayed = true;
        }
        int consumptionLength = 0;
        if (settings.getConsumption() != null) {
            consumptionLength = settings.getConsumption().length;
        }
        double[] coordinates = gpsToMercator(settings.getLocation().getLongitude(), settings.getLocation().getLatitude());
        // The Mercator centre is truncated to ints before it reaches the renderer.
        mapRenderer.setrealreach(settings.getTransportMode(), settings.getMeasurementUnit(), (byte) 1, settings.getRange(), (int) coordinates[0],
                (int) coordinates[1], settings.getConsumption(), consumptionLength, settings.isRealPosition(), false, settings.isAvoidFerryLines());
    }

    /**
     * Removes real reach rendering.
     */
    public void clearRealReachDisplay() {
        realReachDisplayed = false;
        mapRenderer.realreachswitch(false);
    }

    /**
     * Fit bounding box of real reach polygon into view.
     *
     * @param paddingTop    - add padding on the upper side
     * @param paddingLeft   - add padding on the left side
     * @param paddingBottom - add padding on the bottom side
     * @param paddingRight  - add padding on the right side
     * @param animated      - animate or not the transition
     * @param duration      - duration of the transition when animated is set to true
     */
    public void fitRealReachInView(int paddingTop, int paddingLeft, int paddingBottom, int paddingRight, boolean animated, int duration) {
        mapRenderer.fitrealreachinview(paddingTop, paddingLeft, paddingBottom, paddingRight, animated, duration);
    }

    /**
     * Returns real reach bounding box.
     *
     * @return the real reach bounding box
     */
    public int[] getRealReachBoundingBox() {
        return mapRenderer.getrealreachboundingbox();
    }

    /**
     * Displays the heat maps for the poi type given as parameter.
     *
     * @param poiCategories an array with instances of {@link com.zentatec.ngx.SKCategories.SKPOICategory} representing the poi categories for heat maps
     */
    public void showHeatMapsWithPoiType(final SKCategories.SKPOICategory[] poiCategories) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (poiCategories != null) {
                    int[] poiTypes = new int[poiCategories.length];
                    int index = 0;
                    for (SKCategories.SKPOICategory category : poiCategories) {
                        poiTypes[index] = category.getValue();
                        ++index;
                    }
                    mapRenderer.heatmapswitch(true, 1, poiTypes);
                }
            }
        });
    }

    /**
     * Removes heat maps rendering.
     */
    public void clearHeatMapsDisplay() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mapRenderer.heatmapswitch(false, 1, new int[]{});
            }
        });
    }

    /**
     * Update the result in case some changes are made in the MapSettings object
     */
    @Override
    public void update(Observable observable, Object propertyName) {
        // Notifications are handled only from this view's own settings and their camera settings,
        // and only with a non-null property name. Every handled name ends with a redraw request.
        if (observable == mapSettings.getCameraSettings() && propertyName != null) {
            if (propertyName.equals("cameraSettingsCenter")) {
                mapRenderer.setcameracenterposition(mapSettings.getCameraSettings().getCenter());
            } else if (propertyName.equals("cameraSettingsTilt")) {
                mapRenderer.setcamerarotationangle(mapSettings.getCameraSettings().getTilt());
            } else if (propertyName.equals("cameraSettingsDistance")) {
                mapRenderer.setcameradistance(mapSettings.getCameraSettings().getDistance());
            }
            this.requestRender();
        } else if (observable == mapSettings && propertyName != null) {
            // if configuration has changed for bicycle lanes
            if (propertyName.equals("showBicycleLanes")) {
                mapRenderer.renderbicyclelanes(mapSettings.isShowBicycleLanes());
            }
            // if configuration has changed for oneway arrows
            else if (propertyName.equals("oneWayArrows")) {
                mapRenderer.renderonewayarrows(mapSettings.isOneWayArrows());
            }
            // if configuration has changed for pois shown  on the map
            else if (propertyName.equals("cityPoisShown") || propertyName.equals("generatedPoisShown") || propertyName.equals("importantPoisShown")) {
                mapRenderer.setpoiviewState(mapSettings.isCityPoisShown(), mapSettings.isGeneratedPoisShown(), mapSettings.isImportantPoisShown());
            }
            // if configuration has changed for houseNumbersShown
            else if (propertyName.equals("houseNumbersShown")) {
                mapRenderer.renderhousenumbers(mapSettings.isHouseNumbersShown());
            }
            // if compass is shown
            else if (propertyName.equals("compassShown")) {
                compassShown = mapSettings.isCompassShown();
                mapRenderer.setnorthindicator(compassShown, (int) compassPosition.getX(), (int) compassPosition.getY());
                if (!mapVisible && cacheState != null) {
                    cacheState.compassShown = compassShown;
                }
            }
            // if compass position has changed
            else if (propertyName.equals("compassPosition")) {
                if (mapSettings.getCompassPosition() != null) {
                    // A null position from the settings keeps the previous compass position.
                    compassPosition = mapSettings.getCompassPosition();
                }
                mapRenderer.setnorthindicator(compassShown, (int) compassPosition.getX(), (int) compassPosition.getY());
                if (!mapVisible && cacheState != null) {
                    cacheState.compassPosition = compassPosition;
                }
            }
            // if map rotation is enabled
            else if (propertyName.equals("mapRotationEnabled")) {
                mapRenderer.rotateEnabled = mapSettings.isMapRotationEnabled();
                // While the map is hidden, the cached rotation flag is updated too, so restore
                // does not bring back the old value.
                if (!mapVisible) {
                    if (cacheState != null) {
                        cacheState.mapRotationEnabled = mapSettings.isMapRotationEnabled();
                    }
                }
            }
            // if map zooming is enabled
            else if (propertyName.equals("mapZoomingEnabled")) {
                mapRenderer.pinchZoomEnabled = mapSettings.isMapZoomingEnabled();
            }
            // if map panning is enabled
            else if (propertyName.equals("mapPanningEnabled")) {
                mapRenderer.touchEnabled = mapSettings.isMapPanningEnabled();
            }
            // Zoom with anchor
            else if (propertyName.equals("zoomWithAnchorEnabled")) {
                mapRenderer.zoomAroundCenter = mapSettings.isZoomWithAnchorEnabled();
            }
            // Inertia panning
            else if (propertyName.equals("inertiaPanningEnabled")) {
                mapRenderer.positionTouchEnabled = mapSettings.isInertiaPanningEnabled();
            }
            // Inertia zooming
            else if (propertyName.equals("inertiaZoomingEnabled")) {
                mapRenderer.zoomTouchEnabled = mapSettings.isInertiaZoomingEnabled();
            }
            // Inertia rotating
            else if (propertyName.equals("inertiaRotatingEnabled")) {
                mapRenderer.angleTouchEnabled = mapSettings.isInertiaRotatingEnabled();
            }
            // change map display mode
            else if (propertyName.equals("mapDisplayMode")) {
                if (mapSettings.getMapDisplayMode() == SKMapDisplayMode.MODE_3D) {
                    mapRenderer.switchview(true);
                } else {
                    mapRenderer.switchview(false);
                }

            }
            // set current position shown
            else if (propertyName.equals("currentPositionShown")) {
                mapRenderer.showposition(mapSettings.isCurrentPositionShown());
            }
            // set street name popups
            else if (propertyName.equals("streetNamePopupsShown")) {
                mapRenderer.showstreetnamesaspopups(mapSettings.streetNamePopupsShown);
            }
            // set follower mode
            else if (propertyName.equals("followerMode")) {
                applyFollowerMode(mapSettings.getFollowerMode());
            }
            // set map internationalization
            else if (propertyName.equals("mapInternationalization")) {
                mapRenderer.setmaplanguage(mapSettings.getMapInternationalizationSettings().getPrimaryLanguage());
                mapRenderer.setmapfallbacklanguage(mapSettings.getMapInternationalizationSettings().getFallbackLanguage());
                int internationalisationResult = mapRenderer.setinternalization(mapSettings.getMapInternationalizationSettings().getFirstLabelOption(),
                        mapSettings.getMapInternationalizationSettings().getSecondLabelOption(), mapSettings.getMapInternationalizationSettings().isShowBothLabels(),
                        mapSettings.getMapInternationalizationSettings().isBackupTranslit());
                // The renderer's return value for the label settings is passed to the surface
                // listener.
                if (mapRenderer.surfaceListener != null) {
                    mapRenderer.surfaceListener.onInternationalisationCalled(internationalisationResult);
                }

            }
            // set map style
            else if (propertyName.equals("mapStyle")) {
                SKMapViewStyle style = mapSettings.getMapStyle();
                if (style != null && mapRenderer != null) {
                    SKLogging.writeLog("SKMapSurfaceView", "Set map style " + style.toString() + " " + surfaceCreated, SKLogging.LOG_DEBUG);
                    final String folderResources = style.getResourceFolderPath();
                    final String styleName = style.getStyleFileName();
                    SKMapViewStyle.SKMapStyleDetail styleDetail = style.getStyleDetail();
                    // A null style detail means the value is chosen for the device.
                    if (styleDetail == null) {
                        styleDetail = SKUtils.getStyleDetailForDevice();
                    }
                    final SKMapViewStyle.SKMapStyleDetail finalStyleDetail = styleDetail;
                    // Before the surface exists, the style is parked as pendingStyle for the
                    // renderer. Afterwards it is loaded on the GL thread.
                    if (!surfaceCreated) {
                        mapRenderer.pendingStyle = style;
                    } else {
                        queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                mapRenderer.switchstyle(folderResources, folderResources + styleName, finalStyleDetail.getValue());
                            }
                        });
                    }
                }
                if (mapViewHolder != null) {
                    mapViewHolder.changeAttributionLabels(style.getStyleFileName());
                }
            }
            // compass orientation
            else if (propertyName.equals("orientationIndicatorType")) {
                orientationIndicatorType = mapSettings.getOrientationIndicatorType();
            }
            // terrain
            else if (propertyName.equals("isTerrainEnabled")) {
                mapRenderer.setviewterrain(mapSettings.isTerrainEnabled());
            } else if (propertyName.equals("isTerrainDisabledIfNoElevation")) {
                mapRenderer.setno3dplain(mapSettings.isTerrainDisabledIfNoElevation());
            }
            // map POI icons
            else if (propertyName.equals("mapPoiIcons")) {
                mapRenderer.setpoiiconvisibility(mapSettings.isMapPoiIconsShown());
            }
            // zoom limits
            else if (propertyName.equals("zoomLimits")) {
                float[] zoomLimits = mapSettings.getZoomLimits();
                mapRenderer.setzoomlimits(zoomLimits[0], zoomLimits[1]);
            }
            // 3D camera
            else if (propertyName.equals("cameraSettings")) {
                // the new camera object's own setters reach the renderer too
                mapSettings.getCameraSettings().addObserver(this);
                mapRenderer.setcameracenterposition(mapSettings.getCameraSettings().getCenter());
                mapRenderer.setcamerarotationangle(mapSettings.getCameraSettings().getTilt());
                mapRenderer.setcameradistance(mapSettings.getCameraSettings().getDistance());
            }
            // frame rate
            else if (propertyName.equals("frameRate")) {
                mapRenderer.setframerate(mapSettings.getFrameRate());
            }
            // drawing order, sent as the enum ordinals
            else if (propertyName.equals("drawingOrder")) {
                List<SKMapSettings.SKDrawingOrderType> drawingOrder = mapSettings.getDrawingOrder();
                int[] zOrders = new int[drawingOrder.size()];
                for (int i = 0; i < drawingOrder.size(); i++) {
                    zOrders[i] = drawingOrder.get(i).ordinal();
                }
                mapRenderer.setdrawingorder(zOrders);
            }
            this.requestRender();
        }
    }

    /**
     * Create a geometry from the given track element and display it on the map.
     *
     * @param trackElement the track element that will get drawn on the map
     */
    public void drawTrackElement(SKTrackElement trackElement) {
        long renderId = mapRenderer.forwardtrackelementgeometry(trackElement);
        // A render ID of -1 means no geometry was created. The element keeps its old ID, and no
        // metadata is shown.
        if (renderId != -1) {
            trackElement.setRenderId(renderId);
            mapRenderer.showtrackelementmetas();
        }
    }

    /**
     * Clear the geometry created by the given track element from the map.
     *
     * @param trackElement the track element that will get removed from map
     */
    public void clearTrackElement(SKTrackElement trackElement) {
        // Elements that were never drawn (render ID -1) are skipped.
        if (trackElement.getRenderId() != -1) {
            mapRenderer.cleartrackelementgeometry(trackElement);
        }
    }

    /**
     * Fit the track element into the viewport.
     *
     * @param track      the track element that will get fit to display its whole geometry
     * @param isAnimated true or false
     */
    public void fitTrackElementInView(SKTrackElement track, boolean isAnimated) {
        long trackId = track.getRenderId();
        if (trackId != -1) {
            mapRenderer.fittrackinview(trackId, isAnimated);
        }
    }

    /**
     * Shows the given points on map with a spot shape and text in it
     *
     * @param index      the sequence number of the route
     * @param spots      locations of the spots
     * @param spItemHeat values passed for the spots
     */
    public void showTrackPoints(int index, List<SKTracksPoint> spots, float[] spItemHeat) {
        // The list is passed to the renderer as an array. A null list throws here.
        SKTracksPoint[] arrSp = spots.toArray(new SKTracksPoint[0]);
        mapRenderer.showtrackpoints(index, arrSp, spItemHeat);
    }

    /**
     * Renders the map to a file.
     *
     * @param boundingBox - bounding box {@link com.zentatec.ngx.map.SKBoundingBox} to be rendered to a file
     * @param width       - width of the file resulted
     * @param height      - height of the resulted file
     * @param outputFile  - name of the file to be created and filled with map content
     * @return - the renderer's result
     */
    public int renderMapBoundingBoxToFile(SKBoundingBox boundingBox, int width, int height, String outputFile) {
        double[] topLeft = this.gpsToMercator(boundingBox.getTopLeftLongitude(), boundingBox.getTopLeftLatitude());
        double[] bottomRight = this.gpsToMercator(boundingBox.getBottomRightLongitude(), boundingBox.getBottomRightLatitude());
        return mapRenderer.setoffportbboxrequest(topLeft[0], topLeft[1], bottomRight[0], bottomRight[1], width, height, outputFile);
    }

    /**
     * Renders the map around a location to a file.
     *
     * @param coordinate - coordinate which specifies the center of the map
     * @param angle      - angle of the rotation
     * @param zoom       - zoom level of the map
     * @param width      - width of the file resulted
     * @param height     - height of the resulted file
     * @param outputFile - name of the file to be created and filled with map content
     * @return - the renderer's result
     */
    public int renderMapLocationToFile(SKCoordinate coordinate, float angle, float zoom, int width, int height, String outputFile) {
        return mapRenderer.setoffportrequest(coordinate.getLongitude(), coordinate.getLatitude(), angle, zoom, width, height, outputFile);
    }
}
