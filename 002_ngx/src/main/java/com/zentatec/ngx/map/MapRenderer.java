/*
 * Connects an OpenGL map surface to a native map engine loaded from the ngnative library, and
 * turns Android touch gestures into map pans, pinch zooms and two-finger rotations. Touch handlers
 * only add up deltas in panX, panY, zoomFactor and rotationDelta. onDrawFrame applies those deltas
 * through transform once per frame, resets them, reports region and zoom changes to the listener,
 * and then renders. The native side calls back through private methods whose names
 * registerCallbacks passes to setup, so those names must match exactly. onSurfaceCreated must run
 * before rendering: it either does a full native GL setup or resets the existing EGL context, and
 * only then allows refresh callbacks to request renders.
 */
package com.zentatec.ngx.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.realreach.SKRealReachListener;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.tracks.SKTracksPoint;
import com.zentatec.ngx.util.SKComputingDistance;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The static flags and lock below belong to the class, so every renderer in the process shares
 * them; instance fields hold per-view gesture and frame state.
 */
final class MapRenderer implements GLSurfaceView.Renderer {

    /**
     * Gesture phase sent with notifypositiontouch and notifytargettouch: started on ACTION_DOWN,
     * new target during ACTION_MOVE, finished on ACTION_UP.
     */
    private static final byte ANIMATION_STARTED = 0;

    private static final byte ANIMATION_NEW_TARGET = 1;

    private static final byte ANIMATION_FINISHED = 2;

    /**
     * When its usesCoverageAa is set, onDrawFrame adds the coverage bit to the clear mask; when it
     * is null only color and depth are cleared.
     */
    SKMultisampleConfigChooser configChooser;

    /**
     * Pan deltas from onPan and pinch compensation are divided by this value, and initSurfaceSetup
     * passes it to setdensity; being static, it applies to every renderer.
     */
    public static float density = 1;

    /**
     * One-shot flag: the next ACTION_UP skips all native notifications and clears the flag, so
     * only a single release is ignored.
     */
    boolean ignoreNextActionUp = false;

    /**
     * When false, pinch moves and ACTION_UP send no zoom target to the native side.
     */
    boolean zoomTargetNotify = true;

    /**
     * When false, single-finger down, move and up send no position touch to the native side.
     */
    boolean positionTouchNotify = true;

    /**
     * When false, rotation moves and ACTION_UP send no angle target to the native side.
     */
    boolean angleTargetNotify = true;

    boolean rotationEnabled = true;

    boolean panningEnabled = true;

    /**
     * Checked before pinch zoom is applied; when false the pinch distance is still measured,
     * because rotation uses it.
     */
    boolean zoomingEnabled = true;

    /**
     * Pinch distance in pixels that must be exceeded before a two-finger twist is measured as
     * rotation.
     */
    float minRotationDistance;

    SKMapSurfaceView mapView;

    int width;

    int height;

    /**
     * Rotation in degrees gathered from two-finger twists since the last frame; transform consumes
     * it and onDrawFrame resets it to 0.
     */
    float rotationDelta;

    /**
     * Filled on the GL thread by captureFrame when captureRequested is set; threads waiting on
     * mapView are woken afterwards.
     */
    Bitmap capturedBitmap;

    boolean eglResetFlag;

    /**
     * Style that the next onDrawFrame switches to on the GL thread; the field is cleared once it
     * has been applied.
     */
    SKMapViewStyle pendingStyle;

    SKMapSurfaceListener mapSurfaceListener;

    SKMapScaleView scaleView;

    SKRealReachListener realReachListener;

    /**
     * When false, pinch zoom adds a compensating pan so the point under the pinch center stays in
     * place; when true the map zooms around the view center.
     */
    boolean zoomAtCenter;

    /**
     * A single instance that is mutated in place and handed to every listener callback; it starts
     * at zoom level 17.
     */
    SKCoordinateRegion mapRegion = new SKCoordinateRegion(
            new SKCoordinate(13.385000228881836, 52.51665115356445), 17);

    /**
     * Angle in degrees of the line between the first two pointers; -360 is a sentinel for no
     * previous sample, because atan2 results lie within plus or minus 180.
     */
    private float touchAngle;

    /**
     * Zoom and angle seen at the previous frame, compared with the current values to detect map
     * movement that no touch caused.
     */
    private float lastZoom;

    private float lastAngle;

    /**
     * Pinch midpoint measured from the view center, in pixels.
     */
    private float pinchCenterX;

    private float pinchCenterY;

    private float halfViewWidth;

    private float halfViewHeight;

    /**
     * Ring buffer of the last 12 frame durations in seconds, used for the rolling average sent to
     * onDebugInfo.
     */
    private double[] frameTimes;

    /**
     * Running sum of frameTimes, kept up to date by subtracting the slot being overwritten, so the
     * average needs no loop.
     */
    private double frameTimeSum = 0;

    private int frameIndex = 0;

    /**
     * Starts at 0, so the first sample is measured from the epoch and outweighs the average until
     * it leaves the 12-slot window.
     */
    private long lastFrameTime;

    /**
     * Holds the view center returned by getviewpositiongps at the previous frame, as a two-element
     * array.
     */
    private double[] lastMapAngle = new double[2];

    /**
     * Pan since the last frame in screen pixels divided by density; 0 means no pan.
     */
    private float panX;

    private float panY;

    private float lastPinchDistance;

    /**
     * Multiplicative zoom since the last frame; 1 means no change, and 1.1 means 10 percent
     * larger.
     */
    private float zoomFactor = 1;

    /**
     * Time of the last ACTION_POINTER_UP. Single-finger position touches are suppressed for 500 ms
     * after it and onPan for 100 ms, so lifting one finger of a pinch does not cause a jump.
     */
    private long lastTouchTime;

    /**
     * True only until the first surface in the process has been fully initialised; later surfaces
     * reset the EGL context instead.
     */
    private static boolean firstSurfaceSetup = true;

    /**
     * Static lock, so surface creation in different renderers never runs at the same time.
     */
    private static final Object surfaceLock = new Object();

    /**
     * Set at the end of onSurfaceCreated; until then refreshcallback only records its flag and
     * requests no render.
     */
    private boolean surfaceReady;

    private boolean fastStylesLoaded;

    /**
     * Sums of absolute rotation and zoom change since the second finger went down, used to ignore
     * small accidental twists.
     */
    private float rotationAccum;

    private float zoomAccum;

    /**
     * True from a second finger going down until enough rotation has built up to pass the
     * threshold, or until the last finger lifts.
     */
    private boolean twoFingerStarted;

    /**
     * Makes onMapRegionChangeStarted fire once per gesture; ACTION_DOWN resets it.
     */
    private boolean regionChangeStarted = false;

    /**
     * Latest value from refreshcallback, passed to render on every draw and surface change.
     */
    private boolean refreshRequested;

    boolean captureRequested;

    /**
     * Records that the zoom-out rule hid the callout, so it is shown again only in that case, not
     * whenever zoom goes back up.
     */
    private boolean calloutHidden;

    /**
     * Keeps restyletiles to at most one call per process, over all EGL context resets.
     */
    private static boolean stylesRestyled = false;

    static {
        // Loaded in the static initialiser so every native method below is bound before any
        // instance can call one.
        System.loadLibrary("ngnative");
    }

    public MapRenderer() {
        // Sized to 12, which fixes the averaging window used in onDrawFrame.
        frameTimes = new double[12];
        for (int i = 0; i < frameTimes.length; i++) {
            frameTimes[i] = 0;
        }
    }

    /**
     * The native side looks up the callback methods by these names on this class path, so renaming
     * any private callback, or reordering these arguments against the setup parameters, breaks the
     * link.
     */
    public final void registerCallbacks() {
        setup("com/zentatec/ngx/map/MapRenderer",
                "refreshcallback",
                "parseStyleCompleteCallback",
                "animationsFinishedCallback",
                "realreachcallback",
                "needinternetconnectioncallback",
                "tileDownloadedCallback",
                "trafficRefreshedCallback",
                "offportRequestCompletedCallback");
    }

    /**
     * Runs on the GL thread for each frame in a fixed order: clear, pending style switch, apply
     * gesture deltas, report changes, reset deltas, render, optional capture, frame timing.
     */
    public final void onDrawFrame(GL10 gl) {
        // The buffer clear is skipped on exactly one manufacturer and model combination taken from
        // Build, unless the model matches the second listed model.
        if (!(Build.MANUFACTURER.equals("samsung") && Build.MODEL.equals("Nexus 4")) || Build.MODEL.equals("Nexus 7")) {
            int mask = GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT;
            if (configChooser != null && configChooser.usesCoverageAa) {
                // coverage buffer bit (GL_NV_coverage_sample)
                mask |= 0x8000;
            }
            gl.glClear(mask);
        }
        if (pendingStyle != null) {
            final String resourceFolderPath = pendingStyle.getResourceFolderPath();
            // A style detail of -1 means the device default from SKUtils; any other value is
            // narrowed to a byte before use.
            final int styleDetail = pendingStyle.getStyleDetail() == -1 ? SKUtils.getStyleDetailForDevice() : (byte) pendingStyle.getStyleDetail();
            // The style file path is built as the resource folder followed by the file name, so
            // the folder must end with a separator.
            switchstyle(resourceFolderPath, resourceFolderPath + pendingStyle.getStyleFileName(), styleDetail);
            pendingStyle = null;
        }
        // Applies all deltas gathered since the last frame in one call; with no gesture this is
        // transform(0, 0, 1, 0).
        transform(panX, panY, zoomFactor, rotationDelta);
        // No region, zoom or callout reporting happens in navigation follower mode, and lastZoom
        // and lastAngle are not updated there either.
        if (mapView != null && mapView.getMapFollowerMode() != SKMapSettings.SKMapFollowerMode.NAVIGATION) {
            double[] lastCenter = getviewpositiongps();
            double maxDiff = 1e-6;
            float currZoom = getzoom();
            float currAngle = getangle();
            // A change larger than 1e-6 in center, zoom or angle counts as movement. A center that
            // shifts by 0.000002 degrees between frames is moving, which catches inertia and
            // animations that no touch caused.
            boolean isMapMoving = !(Math.abs(lastMapAngle[0] - lastCenter[0]) <= maxDiff && Math.abs(lastMapAngle[1] - lastCenter[1]) <= maxDiff && Math.abs((double) lastZoom - currZoom) <= maxDiff && Math.abs(lastAngle - currAngle) <= maxDiff);
            if (mapSurfaceListener != null) {
                // callbacks only if map is moving
                if (panX != 0 || panY != 0 || rotationDelta != 0 || (zoomFactor != 1) || isMapMoving) {
                    mapRegion.setCenter(new SKCoordinate(lastCenter[0], lastCenter[1]));
                    mapRegion.setZoomLevel(currZoom);
                    //if callout is shown in order to follow poi position
                    if (mapView.mapViewHolder.getCalloutView().isShown()) {
                        mapView.mapViewHolder.getCalloutView().repositionView();
                    }
                    mapSurfaceListener.onMapRegionChanged(mapRegion);
                }
            }
            // The array from getviewpositiongps is kept as is and becomes the baseline for the
            // next frame.
            lastMapAngle = lastCenter;
            if (lastZoom != currZoom && mapSurfaceListener != null) {
                // hide or show the callout view depending on the zoom level
                SKCalloutView calloutView = mapView.mapViewHolder.getCalloutView();
                if (calloutView != null) {
                    final SKCalloutView finalizedCallout = calloutView;
                    // Zoom 5 is the boundary. At zoom 4.8 a shown callout is hidden and flagged;
                    // later, at 5.2, it is shown again only because the flag is set.
                    if (getzoom() < 5.0f && calloutView.isShown()) {
                        calloutHidden = true;
                        // in order to remove the callout on the main thread
                        ((Activity) mapView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalizedCallout.setVisibility(View.GONE);
                            }
                        });
                    } else if (getzoom() >= 5.0f && calloutHidden) {
                        calloutHidden = false;
                        // in order to show the callout again on the main thread
                        ((Activity) mapView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalizedCallout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                // The scale bar is refreshed only after a zoom change and only once the map view
                // has initialised, because getScaleBarDistance converts screen points through it.
                if (scaleView != null && mapView.initialized) {
                    scaleView.setDistance(getScaleBarDistance());
                    scaleView.setZoomLevel(getzoom());
                }

            }
            lastZoom = currZoom;
            lastAngle = currAngle;
        }
        // Deltas are cleared after transform, so each gesture movement is applied once even if no
        // further touch event arrives.
        panX = 0f;
        panY = 0f;
        zoomFactor = 1f;
        rotationDelta = 0f;
        render(refreshRequested);
        // Capture runs after render, so the bitmap holds this frame; notifyAll on mapView wakes
        // any thread waiting on that monitor for the bitmap.
        if (captureRequested) {
            captureFrame(gl);
            captureRequested = false;
            synchronized (mapView) {
                mapView.notifyAll();
            }
        }
        // frame rate
        // Get the current time.
        long now = System.currentTimeMillis();
        // Determine the elapsed time for this frame, in seconds.
        long elapsed = now - lastFrameTime;
        lastFrameTime = now;
        double frameTime = elapsed / 1e3;
        // Keep an average time of 12 frames.
        frameTimeSum -= frameTimes[frameIndex];
        // Writes the new duration into the oldest slot and advances the index; the modulo wraps 12
        // back to 0.
        frameTimes[frameIndex++] = frameTime;
        frameTimeSum += frameTime;
        frameIndex %= frameTimes.length;
        // Get the average frame time.
        frameTime = frameTimeSum / frameTimes.length;
        float zoom = getzoom();
        if (mapSurfaceListener != null) {
            mapSurfaceListener.onDebugInfo(frameTime, zoom, touchAngle);
        }
    }

    /**
     * Stores the new size, which captureFrame and pinch centering use, applies pending deltas,
     * resizes the viewport and renders once at the new size.
     */
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        SKLogging.writeLog("MapRenderer", "onSurfaceChanged width = " + width + " height= " + height, 0);
        this.width = width;
        this.height = height;
        transform(panX, panY, zoomFactor, rotationDelta);
        setviewport(0, 0, width, height);
        render(refreshRequested);
        if (mapSurfaceListener != null) {
            // redraw the callout view
            if (mapView.mapViewHolder.getCalloutView().isShown()) {
                mapView.mapViewHolder.getCalloutView().redraw();
            }
            mapSurfaceListener.onScreenOrientationChanged();
        }
    }

    /**
     * Runs on the GL thread whenever a new context is created, and chooses between a full native
     * setup and a context reset.
     */
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        SKLogging.writeLog("MapRenderer", "onSurfaceCreated", 0);
        synchronized (surfaceLock) {
            // Usually the native GL state can be reused; when the platform setting that destroys
            // activities is on, every creation gets a full setup instead.
            if (!SKUtils.isDestroyActivitySettingOn(mapView.getContext())) {// still have gl context

                if (firstSurfaceSetup) {
                    SKLogging.writeLog("MapRenderer", " LinInitialized = true ", 0);
                    initSurfaceSetup();
                    firstSurfaceSetup = false;
                } else {
                    SKLogging.writeLog("MapRenderer", "Reset gl context " + stylesRestyled, 2);
                    registerCallbacks();
                    reseteglcontext(eglResetFlag);
                    if (!stylesRestyled) {
                        SKLogging.writeLog("MapRenderer", "Restyle tiles ", 2);
                        restyletiles(8);
                        stylesRestyled = true;
                    }
                }
            } else {// "don't keep activities" setting is on: full setup
                SKLogging.writeLog("MapRenderer", "Don't keep act", 0);
                initSurfaceSetup();
            }
            // Position smoothing and the position icon are set on every surface creation,
            // whichever setup path ran.
            usepositionsmoothing(true);
            setccpicon(SKMapSurfaceView.SKCCPArrowType.CCP_AUTOSET.value);
            if (mapView != null) {
                mapView.setSurfaceCreatedCalled(true);
            }
            // Fast-switch styles are parsed at most once per renderer instance, even when the
            // surface is recreated.
            if (!fastStylesLoaded) {
                loadFastSwitchStyles();
                fastStylesLoaded = true;
            }
            // From here on refreshcallback may call requestRender.
            surfaceReady = true;
            if (mapSurfaceListener != null) {
                mapSurfaceListener.onSurfaceCreated();
            }
        }
    }

    /**
     * Method which inits the surface setup
     */
    private void initSurfaceSetup() {
        SKLogging.writeLog("MapRenderer", "SetInitSurfaceSetup ", 0);
        setdensity(density);
        initgl(false, true, true);
        lastMapAngle = getviewpositiongps();
        lastZoom = getzoom();
        switchview(false);
        setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.POSITION.getValue(), 30);
        setinertiadeceleration(SKMapSurfaceView.SKAnimationType.POSITION.getValue(), .85f);
        setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), 60);
        setinertiadeceleration(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), .6f);
        setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), 60);
        setinertiadeceleration(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), .6f);
        transform(panX, panY, zoomFactor, rotationDelta);
    }

    /**
     * Styles get ids 1, 2, 3 and so on, in list order, so the third style in the settings list is
     * parsed as id 3; a null list parses nothing.
     */
    private void loadFastSwitchStyles() {
        final List<SKMapViewStyle> fastSwitchStyles = SKMaps.getInstance().getMapInitSettings().getFastSwitchMapStyles();
        if (fastSwitchStyles != null) {
            int styleId = 1;
            for (SKMapViewStyle fastStyle : fastSwitchStyles) {
                final String resourceFolderPath = fastStyle.getResourceFolderPath();
                // Same rule as onDrawFrame: -1 picks the device default detail.
                final int styleDetail = fastStyle.getStyleDetail() == -1 ? SKUtils.getStyleDetailForDevice() : (byte) fastStyle.getStyleDetail();
                parsestyle(styleId++, resourceFolderPath, fastStyle.getResourceFolderPath() + fastStyle.getStyleFileName(), styleDetail, 1, true);
            }
        }
    }

    public static float getDensity() {
        return MapRenderer.density;
    }

    /**
     * Stops inertia for all three animation types, so a new touch is not fought by a running
     * fling.
     */
    public final void stopAllAnimations() {
        stopanimation(SKMapSurfaceView.SKAnimationType.POSITION.getValue());
        stopanimation(SKMapSurfaceView.SKAnimationType.ZOOM.getValue());
        stopanimation(SKMapSurfaceView.SKAnimationType.ANGLE.getValue());
    }

    /**
     * Every event is consumed, because the method always returns true. It builds deltas for
     * onDrawFrame and forwards gesture phases to the native side.
     */
    public final boolean onTouchEvent(MotionEvent ev) {
        float sx, sy;
        int action = ev.getAction();
        // The mask removes the pointer index bits, so secondary pointer down and up events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int actionCode = action & MotionEvent.ACTION_MASK;
        int pointerCount = ev.getPointerCount();
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // first finger
                sx = ev.getX(0);
                sy = ev.getY(0);
                // reset angle measurement
                touchAngle = -360;
                lastPinchDistance = 0;
                // prevent any previous motion
                regionChangeStarted = false;
                panX = 0;
                panY = 0;
                zoomFactor = 1;
                // if there were inertia movements stop them
                stopAllAnimations();
                // notify native side of possible map interaction
                if (pointerCount == 1 && positionTouchNotify && panningEnabled) {
                    notifypositiontouch((int) sx, (int) sy, ANIMATION_STARTED);
                }
                if (mapSurfaceListener != null) {
                    mapSurfaceListener.onMapActionDown(new SKScreenPoint(sx, sy));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // time of the last pointer up, used to delay panning afterwards
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // last finger up
                final float x = ev.getX(0);
                final float y = ev.getY(0);
                if (!ignoreNextActionUp) {
                    // notify native side
                    if (positionTouchNotify && pointerCount == 1 &&
                            (System.currentTimeMillis() - lastTouchTime > 500) && panningEnabled) {
                        notifypositiontouch((int) x, (int) y, ANIMATION_FINISHED);
                    }
                    if (zoomTargetNotify) {
                        notifytargettouch(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), getzoom(), ANIMATION_FINISHED);
                    }
                    if (angleTargetNotify) {
                        // The angle target is sent as the negated current angle, matching the sign
                        // used for angle targets.
                        notifytargettouch(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), -getangle(), ANIMATION_FINISHED);
                    }
                } else {
                    ignoreNextActionUp = false;
                }
                // cancel motion
                panX = 0;
                panY = 0;
                zoomFactor = 1;
                twoFingerStarted = false;

                if (mapSurfaceListener != null) {
                    mapSurfaceListener.onMapActionUp(new SKScreenPoint(x, y));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Rotation and zoom accumulators restart with each extra finger, so the rotation
                // threshold is measured from the current two-finger start.
                if (pointerCount >= 2) {
                    twoFingerStarted = true;
                    rotationAccum = 0;
                    zoomAccum = 0;
                }
                // cancel motion
                touchAngle = -360;
                lastPinchDistance = 0;
                panX = 0;
                panY = 0;
                zoomFactor = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                sx = ev.getX(0);
                sy = ev.getY(0);
                // notify native side
                if (positionTouchNotify && pointerCount == 1 &&
                        (System.currentTimeMillis() - lastTouchTime > 500) && panningEnabled) {
                    notifypositiontouch((int) sx, (int) sy, ANIMATION_NEW_TARGET);
                }
                if (pointerCount >= 2) {
                    // Pinch midpoint relative to the view center. On a 1080-pixel-wide view,
                    // pointers at x = 400 and x = 800 give 600, minus 540, which is 60.
                    pinchCenterX = (sx + ev.getX(1)) / 2;
                    pinchCenterY = (sy + ev.getY(1)) / 2;
                    // width / 2 is integer division before the float store, so an odd width of
                    // 1081 also gives 540.
                    halfViewWidth = width / 2;
                    halfViewHeight = height / 2;
                    pinchCenterX -= halfViewWidth;
                    pinchCenterY -= halfViewHeight;
                    float pinchDistance = getDistance(ev);
                    if (zoomingEnabled) {
                        if (mapSurfaceListener != null) {
                            mapSurfaceListener.onActionZoom();
                        }
                        // Zoom updates only when the distance changed; the first sample after a
                        // reset (lastPinchDistance 0) only sets the baseline.
                        if ((pinchDistance > 0) && (pinchDistance != lastPinchDistance)) {
                            if (lastPinchDistance != 0) {
                                // If the distance grows from 200 to 220, factor is 1.1. With
                                // pinchCenterX at 60, dx is 0.1 times 60, which is 6, and panX
                                // drops by 6 / density, keeping the pinch point fixed.
                                float factor = pinchDistance / lastPinchDistance;
                                zoomFactor *= factor;
                                if (!zoomAtCenter) {
                                    float dx = (factor - 1) * pinchCenterX;
                                    float dy = (factor - 1) * pinchCenterY;
                                    panX -= dx / density;
                                    panY -= dy / density;
                                }
                                if (zoomTargetNotify) {
                                    // Predicts the zoom level the gesture will reach by
                                    // multiplying the current scale by the pending factor and
                                    // converting back with scaletozoom.
                                    float zoom = getscale() * zoomFactor;
                                    zoom = scaletozoom(zoom);
                                    notifytargettouch(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), zoom, ANIMATION_NEW_TARGET);
                                }
                            }
                            lastPinchDistance = pinchDistance;
                        }
                    }
                    // Short pinches below minRotationDistance reset the angle baseline, because
                    // small distances make atan2 angles jumpy.
                    if (pinchDistance > minRotationDistance && rotationEnabled) {
                        float angle = (float) Math.toDegrees(Math.atan2(sy - ev.getY(1),
                                sx - ev.getX(1)));
                        // Jumps of 90 degrees or more are skipped. When atan2 wraps from 179 to
                        // -179, the 358-degree difference is dropped and only the baseline moves.
                        if (touchAngle != -360 && Math.abs(touchAngle - angle) < 90) {
                            rotationDelta += touchAngle - angle;
                        }
                        touchAngle = angle;
                    } else {
                        touchAngle = -360;
                    }

                    // Rotation is held at zero until the absolute twist adds up to 15 degrees on a
                    // north-up map (angle 0), or 10 degrees otherwise. Moves of 6 degrees are
                    // zeroed at 6 and 12 and pass at 18, which ends the hold.
                    if (twoFingerStarted) {
                        rotationAccum += Math.abs(rotationDelta);
                        zoomAccum += Math.abs(zoomFactor - 1);
                        // to ignore small rotations
                        float minRotation = (getangle() == 0) ? 15 : 10;
                        if (rotationAccum < minRotation) {
                            rotationDelta = 0;
                        } else {
                            twoFingerStarted = false;
                            rotationAccum = 0;
                        }
                        // Once the summed zoom change passes 0.2, the gesture is treated as a zoom
                        // and both sums restart, so rotation again needs the full threshold.
                        if (zoomAccum > 0.2f) {
                            rotationAccum = 0;
                            zoomAccum = 0;
                        }
                    }

                    if (rotationDelta != 0) {
                        if (angleTargetNotify) {
                            // Sends the current pointer angle as the angle target.
                            notifytargettouch(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), touchAngle, ANIMATION_NEW_TARGET);
                        }
                        if (mapSurfaceListener != null) {
                            mapSurfaceListener.onRotateMap();
                        }
                    }
                } else {
                    touchAngle = -360;
                }
                // The start listener fires on the first move of a gesture, with mapRegion as last
                // updated by onDrawFrame.
                if (!regionChangeStarted && mapSurfaceListener != null) {
                    mapSurfaceListener.onMapRegionChangeStarted(mapRegion);
                    regionChangeStarted = true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Ignored while panning is disabled or within 100 ms of a pointer up. Otherwise pixel deltas
     * are scaled by density: at density 2, a 10-pixel drag adds 5.
     */
    public final void onPan(float panX, float panY) {
        if (!panningEnabled || (System.currentTimeMillis() - lastTouchTime) <= 100) {
            return;
        }
        this.panX += panX / density;
        this.panY += panY / density;
        if (mapSurfaceListener != null) {
            mapSurfaceListener.onActionPan();
            // Like onDrawFrame, the scale bar is refreshed only when a listener is set and the map
            // view has initialised.
            if (scaleView != null && mapView.initialized) {
                scaleView.setDistance(getScaleBarDistance());
                scaleView.setZoomLevel(getzoom());
            }
        }
    }

    /**
     * method which return the distance corresponding to the scale bar in meters
     *
     * @return the distance in meters, or 0 if it cannot be computed
     */
    private double getScaleBarDistance() {
        SKCoordinate coord1 = mapView.pointToCoordinate(new SKScreenPoint(scaleView.getLeft(), scaleView
                .getTop()));
        SKCoordinate coord2 = mapView.pointToCoordinate(new SKScreenPoint(scaleView.getRight()
                - 100, scaleView.getTop()));
        if (coord1 != null && coord2 != null) {
            return SKComputingDistance.distanceBetween(coord1.getLongitude(), coord1.getLatitude(),
                    coord2.getLongitude(), coord2.getLatitude());
        }
        return 0;
    }

    /**
     * Returns the distance in pixels between the first two pointers of the event
     */
    private float getDistance(MotionEvent ev) {
        float dx, dy;
        if (ev.getPointerCount() >= 2) {
            dx = ev.getX(0) - ev.getX(1);
            dy = ev.getY(0) - ev.getY(1);
        } else {
            return 0;
        }
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    /**
     * Reads the current frame into a bitmap: swaps red and blue and flips it vertically
     */
    private void captureFrame(GL10 gl) {
        int[] pixels = new int[width * height];
        int[] flipped = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = pixels[row * width + col];
                int blue = (pixel >> 16) & 0xff;
                // glReadPixels returns rows bottom-up, so row 0 is written to the last row and the
                // image ends up top-down.
                flipped[(height - row - 1) * width + col] = (pixel & 0xff00ff00) | ((pixel << 16) & 0x00ff0000) | blue;
            }
        }
        capturedBitmap = Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
    }

    // callback methods
    private void tileDownloadedCallback(int mapStyle, int tileXIndex, int tileYIndex) {
    }

    /**
     * Forwards the native real-reach result unchanged to the listener, if one is set.
     */
    private void realreachcallback(int tilesReady, int pixelsFilled, int unitsConsumed, int errorCode) {
        if (realReachListener != null) {
            realReachListener.onRealReachCalculationCompleted(tilesReady, pixelsFilled, unitsConsumed, errorCode);
        }
    }

    private void needinternetconnectioncallback() {
        if (mapSurfaceListener != null) {
            mapSurfaceListener.onInternetConnectionNeeded();
        }
    }

    /**
     * Stores whether the native side reports a change, for the next render call. Before
     * onSurfaceCreated finishes, or without a map view, no render is requested and only the flag
     * is kept.
     */
    private void refreshcallback(boolean changed) {
        refreshRequested = changed;
        if (mapView != null && surfaceReady) {
            mapView.requestRender();
        }
    }

    /**
     * Only logs; nothing waits on style parsing in this class.
     */
    private void parseStyleCompleteCallback(int readyToRender) {
        SKLogging.writeLog("MapRenderer", "style loaded " + readyToRender, 0);
    }

    /**
     * Both arguments are ignored; the listener gets mapRegion as last updated by onDrawFrame.
     */
    private void animationsFinishedCallback(int aniType, boolean byUserAction) {
        if (mapSurfaceListener != null) {
            mapSurfaceListener.onMapRegionChangeEnded(mapRegion);
        }
    }

    private void trafficRefreshedCallback() {
    }

    /**
     * Forwards the value the native side passes through to the listener, if one is set.
     */
    private void offportRequestCompletedCallback(int byUserAction)
    {
        if(mapSurfaceListener!=null)
        {
            mapSurfaceListener.onOffportRequestCompleted(byUserAction);
        }
    }


    /**
     * Like the other native methods, it runs in the ngnative library loaded by the static
     * initialiser.
     */
    protected final native int setoffportrequest(double latitude, double longitude, float radius, float zoom, int originX, int originY, String mapObjectsString);

    protected final native int setoffportbboxrequest(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude, int originX, int originY, String mapObjectsString);

    // native methods
    private native int setup(String callBackClassName, String refreshCallback,
                             String parseStyleCompleteCallback, String setAnimationCallback,
                             String realreachCallback, String connectionCallback, String tileDownloadedCallback,
                             String trafficRefreshedCallback, String offportRequestCompletedCallback);

    /**
     * Called only from initSurfaceSetup, with false, true and true.
     */
    private native void initgl(boolean keepActivityAlive, boolean useCallouts, boolean trackingStatic);

    /**
     * Called once per process, with 8, when a context is reset after the first surface.
     */
    private native void restyletiles(int level);

    private native void reloadfonts(boolean first);

    /**
     * Receives eglResetFlag on every surface creation after the first in the process.
     */
    private native int reseteglcontext(boolean first);

    /**
     * Called from onDrawFrame and onSurfaceChanged with the latest refreshcallback flag.
     */
    private native boolean render(boolean refreshRequested);

    /**
     * Set on every surface change to cover the whole surface from the origin.
     */
    private native int setviewport(int sx, int sy, int sw, int sh);

    final native int[] getboundingboxbyzoom(double degreesLon, double degreesLat, int width, int height,
                                            float zoomLvl);

    protected final native boolean
    updatecustompoi(int poiId, double degreesLon, double degreesLat, int fieldMask,
                    int iconPriority, int type, int id, int iconId,
                    int iconTextWidth, SKAnnotationText text, String imagePath);

    protected final native boolean updatecustompoifromarray(int poiId, byte[] imageStream,
                                                            int fieldMask, int iconPriority, int type, int id);

    /**
     * loadFastSwitchStyles calls this with ids counting from 1, the folder plus file name as path,
     * 1 for initialBackgroundOnly and notify set.
     */
    private native void parsestyle(int styleId, String skinConfigFolder,
                                   String skinConfigFile, int zoom, int initialBackgroundOnly,
                                   boolean notify);

    /**
     * Takes pan in density-scaled units, a multiplicative scale and a rotation in degrees; callers
     * pass 0, 0, 1, 0 when no gesture is pending.
     */
    private native boolean transform(float dx, float dy, float scale, float angle);

    protected final native void setposition(double degreesLon, double degreesLat, float angle,
                                            boolean changeDirection);

    protected final native double[] getposition();

    protected final native void showposition(boolean flag);

    /**
     * onSurfaceCreated sets the CCP_AUTOSET arrow each time a surface is created.
     */
    protected final native void setccpicon(int arrowType);

    /**
     * onDrawFrame reads elements 0 and 1 of the result as the view center passed to SKCoordinate.
     */
    protected final native double[] getviewpositiongps();

    protected final native double[] screentogps(double screenX, double screenY);

    protected final native double[] gpstoscreen(double degreesLon, double degreesLat);

    protected final native double[] screentomercator(double screenX, double screenY);

    protected final native double[] mercatortoscreen(double mercatorX, double mercatorY);

    protected final native double[] mercatortogps(double mercatorX, double mercatorY);

    protected final native double[] gpstomercator(double degreesLon, double degreesLat);

    protected final native double[] getboundingbox();

    protected final native void setboundingbox(double minLon, double minLat, double maxLon,
                                               double maxLat, float padding, int animation, int easing);

    /**
     * Touch code compares this with 0 to pick the rotation threshold, and negates it for the angle
     * target on release.
     */
    protected final native float getangle();

    protected final native void setzoom(float zoomLevel, boolean antitialias, int style);

    /**
     * Read several times per frame for change detection, the callout zoom rule and the scale bar.
     */
    protected final native float getzoom();

    /**
     * Used with scaletozoom in the pinch path, to turn the current scale times the pending factor
     * into a zoom level.
     */
    protected final native float getscale();

    protected final native float scaletozoom(float scale);

    protected final native float zoomtoscale(float logscale);

    protected final native void zoominat(double xdown, double ydown, float zoom, boolean fixPoint,
                                         int style);

    protected final native void zoomout(float istep, boolean fixPoint, int style);

    protected final native void setheading(float heading, boolean antialias);

    protected final native void setheadingtrianglemode(int mode);

    protected final native void setviewposition(double degreesLon, double degreesLat,
                                                boolean useCenter, int style);

    protected final native void setnorthindicator(boolean visible, int x, int y);

    protected final native int[] getcompassscreenposition();

    private native void show3dbuildings(boolean flag);

    protected final native void showstreetnamesaspopups(boolean flag);

    /**
     * onDrawFrame calls this on the GL thread for a pendingStyle, passing the folder and the
     * folder plus file name.
     */
    protected final native void switchstyle(String skinConfigFolder, String skinConfigFile,
                                            int configDetailLevel);

    protected final native void fastswitchstyle(String skinConfigFolder);

    protected final native void loadfaststyle(int styleId);

    protected final native void unloadfaststyle();

    protected final native void removestyle(int styleID);

    protected final native void renderbicyclelanes(boolean render);

    protected final native void renderonewayarrows(boolean render);

    protected final native void renderhousenumbers(boolean render);

    protected final native void setrefreshrateforcustomtraffic(int duration);

    protected final native void usecustomtraffic(boolean custom);

    protected final native void showtrafficincidentsfromzoomthreshold(boolean active, int zoom);

    protected final native void settrafficincidentsclustering(boolean active);

    protected final native void centeronposition(float zoom, boolean angle, int selectedstyle);

    private native void updateworldtextures();

    protected final native boolean followpositions(boolean bFollow);

    protected final native boolean followheading(boolean bFollow);

    /**
     * Set from the static density during full surface setup, before initgl.
     */
    private native void setdensity(float deltaDevicePixels);

    protected final native boolean reportnewposition(double degreesLon, double degreesLat,
                                                     double altitude, double angle, double speed, double horizontalAccuracy,
                                                     double verticalAccuracy);

    protected final native boolean reportnewheading(double angle);

    private native boolean reportreferenceheading(double angle);

    private native boolean reportdevicemotion(double accX, double accY, double accZ, double angX,
                                              double angY, double angZ);

    protected final native SKPosition getcurrentposition(boolean ignoreGPS);

    private native int getmeasurementunit();

    /**
     * initSurfaceSetup calls this with false after initgl.
     */
    protected final native void switchview(boolean bIs3DMode);

    private native void setviewterrain(boolean bEnable_Terrain);

    private native void testcrash();

    private native boolean removerecursive(String path, boolean first);

    protected final native boolean reportnewdeviceorientation(int orientation);

    protected final native int setmaplanguage(int lang);

    protected final native int setmapfallbacklanguage(int lang);

    protected final native int setinternalization(int mask, int lang, boolean dirty,
                                                  boolean fallback);

    /**
     * Turned on during every surface creation.
     */
    protected final native boolean usepositionsmoothing(boolean bOn);

    protected final native void setangle(float fDgr, boolean bAntitialias, int iStyleId);

    protected final native void centeronpositiononly(boolean recenter, int styleId);

    protected final native int getclustertype(double degreesLon, double degreesLat, double zoom);

    protected final native void rendertraffic(int mask);

    protected final native void setpoiiconvisibility(boolean visible);

    protected final native boolean isccpatposition(double degreesLon, double degreesLat, double radius);

    protected final native boolean setcustomccpicon(String imagePath);

    protected final native boolean setcustomccpiconfromarray(byte[] imageStream, int width, int height);

    protected final native boolean
    setccpanimation(int aniType, int aniCount, int aniDuration,
                    boolean forever, float initialSpeed, int easing,
                    float[] coeffs);

    protected final native boolean stopccpanimation();

    protected final native void showaccuracycircle(boolean visible);

    protected final native boolean addgpsuserpoi(int poiDefaultType, String poiName,
                                                 double degreesLon, double degreesLat, int fieldMask,
                                                 int iconType, int internalType, int id, int color, int scale,
                                                 SKAnnotationText text, int offsetX,
                                                 int offsetY, int framesPerRow);

    protected final native boolean addgpsuserpoifromarray(int poiType, byte[] imageStream,
                                                          double degreesLon, double degreesLat, int id,
                                                          int fieldMask, int color, int scale, int offsetX,
                                                          int offsetY, int framesPerRow, SKAnnotationText text,
                                                          int annotationType, int distance, int annotationRefreshRate);

    protected final native boolean addcustomiconext(int originId, double degreesLon, double degreesLat,
                                                    int iconType, int number, int iconId, SKAnnotationText text,
                                                    int textFieldMask, int originX, int originY);

    protected final native boolean bringtofrontcustompoi(int annotationId, boolean millis);

    protected final native boolean addsearchresultpoi(int searchId, int poiId,
                                                      double degreesLon, double degreesLat, int framesPerRow,
                                                      int iconMaxSquareSize);

    protected final native void addcustompoiext(int poiId, double degreesLon, double degreesLat, int iconType, int number, int iconId,
                                                String annotation, int textFieldMask, int verticalOffset, int iconWidth, int iconHeight, int framesPerRow,
                                                String imagePath);

    protected final native void addcustompois(int[] id, double[] degreesLon,
                                               double[] degreesLat, int[] iconType, int[] numbers,
                                               int[] iconId, String[] annotations, int[] textFieldMask,
                                               int[] verticalCalloutOffset, int[] iconWidth, int[] iconHeight,
                                               int[] framesPerRow);

    protected final native void deleteallcustompois();

    protected final native void deletecustompoi(int annotationId);

    protected final native int[] getcustompois(double gpx, double gpy);

    protected final native int[] getclustercustompois(double gpx, double gpy, double gpzoom);

    protected final native ArrayList<SKMapPOI> getclustermappois(double gpx, double gpy, double gpzoom);

    protected final native void setactiveclusteritem(int currentlySelectedIndex, int activeCluster,
                                                     int shouldAnimate, boolean isUserMainPOIWithIndex);

    protected final native int[] getobjectlocation(int selectedObject, int objectType,
                                                   int objectType2, boolean checkIfPOIisVisible);

    protected final native int[] getclustercenterindex(double clusterX, double clusterY);

    protected final native int getobjectatlocation(double latitude, double longitude);

    protected final native int getobjectatscreenlocation(float screenX, float screenY);

    protected final native void deselectclusterobjects();

    protected final native int getcustompoi(double minZoomlevel, double maxZoomlevel,
                                            double categoryID);

    protected final native int getcustompoi(double minLongitude, double minLatitude);

    protected final native boolean setcustompoitype(int annotationID, int type);

    protected final native void deletecustompois(int[] categories);

    protected final native void setpoiviewState(boolean defaultMarkersVisible,
                                                boolean annotationsVisible, boolean poiIconsVisible);

    protected final native void setdrawingorder(int[] poiIds);

    protected final native int[] getdrawingorder();

    protected final native SKMapPOI getmappoi(double degreesLon, double degreesLat);

    protected final native int addobjectpolygon(double[] gpxList, double[] gpyList, float[] colorR,
                                                float[] colorG, int strokeSize, int type, int id);

    protected final native int addobjectcircle(double CX, double CY, float radius,
                                               int nrPoints, float[] colorR, float[] colorG, int type,
                                               int strokeSize, int id);

    protected final native int addobjectpolyline(double[] gpxList, double[] gpyList,
                                                 float[] colorR, float[] colorG, int count,
                                                 int lineSize, int type, int id);

    protected final native int addobjectmaskpolygon(double[] gpxList, double[] gpyList,
                                                    float[] colorR, float[] colorG, int count, float maskOpacity,
                                                    int type, int id);

    protected final native int addobjectmaskcircle(double CX, double CY, float radius,
                                                   int nrPoints, float[] colorR, float[] colorG, int count,
                                                   float maskOpacity, int type, int id);

    protected final native boolean removeobject(int id);

    protected final native void removeallobjects();

    /**
     * type is one of the SKAnimationType values, target is a zoom level or an angle, and state is
     * one of the three gesture phase constants.
     */
    private native void notifytargettouch(int type, float target, byte state);

    /**
     * Screen coordinates are truncated from float pixels to int before the call.
     */
    private native void notifypositiontouch(int x, int y, byte state);

    private native void setanimationspeedfactor(int type, float factor);

    private native void setanimationeasing(int type, int easing);

    /**
     * initSurfaceSetup sets 30 for position and 60 for angle and zoom.
     */
    private native void setinitialspeedfactor(int type, float speed);

    /**
     * initSurfaceSetup sets 0.85 for position and 0.6 for angle and zoom.
     */
    private native void setinertiadeceleration(int type, float decelfactor);

    protected final native void setanimationnotify(int type, int byUserAction);

    private native void inertiapan(double degreesLon, double degreesLat, float rotAngle);

    private native void inertiatarget(int type, float target, float factor);

    /**
     * stopAllAnimations calls this for the position, zoom and angle types on every ACTION_DOWN.
     */
    protected final native void stopanimation(int type);

    protected final native void realreachswitch(boolean active);

    protected final native void setrealreach(byte mode, byte animated, byte nrtilex, float degreesLon,
                                             int lambda, int step, float[] color, int lambda2, boolean isometric, boolean showrealreachtitle, boolean enableServer);

    protected final native void fitrealreachinview(int originx, int originy, int width, int height,
                                                   boolean midpiece, int animation);

    protected final native int[] getrealreachboundingbox();

    protected final native void heatmapswitch(boolean active, int gradient, int[] radii);

    protected final native void showtrackpoints(int animType, SKTracksPoint[] skTrackPointArray, float[] vertsColors);

    protected final native void showtrackelementmetas();

    protected final native long forwardtrackelementgeometry(SKTrackElement trackElement,
                                                            float [] trackElementVertsColor);

    protected final native boolean cleartrackelementgeometry(SKTrackElement skTrackElement);

    protected final native void fittrackinview(long startID, boolean animation);
}
