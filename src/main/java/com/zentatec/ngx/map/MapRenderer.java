/*
 * Drives a native map engine from an OpenGL surface. The GL thread calls the three renderer
 * methods, which initialize or reset the native context, load a queued style, push the pan, zoom
 * and rotation gathered from touch input, render, and can read the frame back as a screenshot.
 * Touch events and pan commands arrive from another path and add to the shared fields panX, panY,
 * pinchScale and rotationDelta; onDrawFrame applies them once per frame and then zeroes them.
 * Native code reports back through the private callback methods whose names registerCallbacks
 * passes to setup, and these forward to the surface, real-reach and tile listeners.
 */
package com.zentatec.ngx.map;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.realreach.SKRealReachListener;
import com.zentatec.ngx.positioner.SKPosition;
import com.zentatec.ngx.search.SKSearchResult;
import com.zentatec.ngx.tile.SKTileAccessListener;
import com.zentatec.ngx.tile.SKTileManager;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.tracks.SKTracksPoint;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The static block loads the native library when the class is first initialized, before any native
 * method here can run. The gesture flags and listeners are package-private, so other classes in
 * the package set them directly.
 */
final class MapRenderer implements GLSurfaceView.Renderer {

    static {
        // load the native map library
        System.loadLibrary("ngnative");
    }

    /**
     * flag for zoom gesture
     */
    boolean zoomTouchEnabled = true;

    /**
     * flag for position gesture
     */
    boolean positionTouchEnabled = true;

    /**
     * flag for angle gesture
     */
    boolean angleTouchEnabled = true;

    /**
     * flags for rotate gesture
     */
    boolean rotateEnabled = true;

    /**
     * flag for all gestures
     */
    boolean touchEnabled = true;

    /**
     * flag for pinch zoom
     */
    boolean pinchZoomEnabled = true;

    /**
     * Minimum distance in pixels between the first two pointers for a two-finger move to count as
     * rotation; at or below it, each move resets the rotation baseline.
     */
    float rotationThreshold;

    /**
     * When true, a pinch scales about the view center; when false, onTouchEvent adds a pan offset
     * so the point under the pinch center stays in place.
     */
    boolean zoomAroundCenter;

    /**
     * Static, so every renderer in the process shares it: outside the isDestroyActivitySettingOn
     * case, only the first surface creation runs full native initialization, and later ones reset
     * the existing GL context instead.
     */
    private static boolean firstSurfaceInit = true;

    /**
     * Also static; it makes restyletiles run at most once per process after a context reset,
     * however many surfaces are created later.
     */
    private static boolean styleRestored = false;

    /**
     * Shared by all instances. Pan offsets and pinch decentering are divided by it, so a 30 px
     * drag at density 2 becomes 15 units, and initializeRenderer hands it to native code.
     */
    public static float density = 1.0f;

    /**
     * Last view center, zoom and angle seen by onDrawFrame, compared each frame to detect camera
     * movement that did not come from touch, such as an animation.
     */
    private double[] viewPositionGps = new double[2];
    private float lastZoom;
    private float lastAngle;

    /**
     * Set by another thread to ask for a capture. onDrawFrame reads the rendered frame into
     * screenshot, clears the flag and calls notifyAll on surfaceView, so a waiter must wait on
     * that same monitor.
     */
    boolean screenshotRequested;
    Bitmap screenshot;

    /**
     * Passed to reseteglcontext whenever a surface is created after the first full initialization.
     */
    boolean keepStyleOnReset;

    /**
     * view width in pixels
     */
    int viewWidth;

    /**
     * view height in pixels
     */
    int viewHeight;

    /**
     * the pending map style to be loaded on the gl thread
     */
    SKMapViewStyle pendingStyle;

    /**
     * custom preference implementation that offers for ex changing of the multisampling
     */
    SKMultisampleConfigChooser multisampleConfigChooser;
    /**
     * Receives region, gesture, surface and frame-timing notices; every call on it is
     * null-checked, so it may stay unset.
     */
    SKMapSurfaceListener surfaceListener;
    /**
     * Gets the real-reach bounding box when native code reports a finished calculation; ignored
     * while null.
     */
    SKRealReachListener realReachListener;
    /**
     * onSurfaceCreated calls getContext on it without a null check, and the screenshot path
     * synchronizes on it, so it must be non-null for surface creation and whenever a screenshot is
     * requested.
     */
    SKMapSurfaceView surfaceView;
    /**
     * current map region reference
     */
    SKCoordinateRegion currentRegion = new SKCoordinateRegion();

    /**
     * half of the view size, used to make the pinch center relative to the view center
     */
    private float centerOffsetX;
    private float centerOffsetY;

    /**
     * Static monitor held for all of onSurfaceCreated, so surface creation by different renderers
     * never overlaps during native initialization or reset.
     */
    private static final Object lock = new Object();

    /**
     * flat that store if surface was created on start application
     */
    private boolean surfaceReady;

    /**
     * flag that indicate if fast switch styles are initialized
     */
    private boolean fastStylesApplied;

    /**
     * indicates if touch up events should be skipped
     */
    boolean skipTouchUp = false;

    /**
     * pan x difference in pixels
     */
    private float panX;
    /**
     * pan y difference in pixels
     */
    private float panY;

    /**
     * last recorded zoom distance
     */
    private float lastPinchDistance;

    /**
     * zoom factor
     */
    private float pinchScale = 1.0f;

    /**
     * the last pan time to prevent panning and zooming at the same time
     */
    private long lastPanTime;

    /**
     * rotation angle difference in degrees
     */
    float rotationDelta;

    /**
     * the last recorded rotation angle in degrees
     */
    private float lastRotationAngle;

    /**
     * the x coordinate of the pinch center
     */
    private float pinchCenterX;
    /**
     * the y coordinate of the pinch center
     */
    private float pinchCenterY;

    /**
     * Ring buffer of the last 12 frame durations in seconds. frameIndex is the next slot to
     * overwrite, and frameTimeSum holds their running total so no loop is needed to average them.
     */
    private int frameIndex = 0;
    private double[] frameTimes;
    private double frameTimeSum = 0;
    /**
     * Wall-clock time of the previous frame in milliseconds, used to derive each frame's duration.
     */
    private long lastFrameTime;

    /**
     * Rotation dead-zone state. After a further pointer lands, rotation is held back until the
     * summed absolute rotation passes a threshold, and the summed scale change can reset that sum.
     */
    private boolean rotationGestureStarted;
    private float rotationAccumulator;
    private float zoomAccumulator;

    /**
     * Per-gesture latch for the region-change-start notice.
     */
    private boolean regionChangeStarted = false;

    /**
     * Java already zeroes a new double array, so the loop only makes the start state explicit. The
     * length 12 must match the modulus and the divisor used in onDrawFrame.
     */
    public MapRenderer() {
        frameTimes = new double[12];
        for (int i = 0; i < frameTimes.length; i++) {
            frameTimes[i] = 0;
        }
    }

    /**
     * The first string is this class's path; the others name the private callback methods below.
     * Renaming one of those methods without changing its string here puts the names given to setup
     * out of step with the code.
     */
    public final void registerCallbacks() {
        setup("com/zentatec/ngx/map/MapRenderer", "refreshcallback", "parseStyleCompleteCallback",
                "animationsFinishedCallback", "realreachcallback", "needinternetconnectioncallback",
                "tileDownloadedCallback", "trafficRefreshedCallback", "offportRequestCompletedCallback");
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // Clears the color and depth buffers on every device except the one manufacturer and model
        // pair matched here.
        if (!(Build.MANUFACTURER.equals("samsung")
                && Build.MODEL.equals("Nexus 4")) || Build.MODEL.equals("Nexus 7")) {
            int mask = GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT;
            if (multisampleConfigChooser != null && multisampleConfigChooser.coverageMultisampling) {
                // coverage buffer bit
                mask |= 0x8000;
            }

            gl.glClear(mask);
        }
        // A style queued in pendingStyle is loaded here on the GL thread and then cleared, so it
        // loads once. If two styles are queued before one frame, only the later one is loaded.
        if (pendingStyle != null) {
            String resourceFolderPath = pendingStyle.getResourceFolderPath();
            // The full path is a plain concatenation, so the folder path must end with its
            // separator. For example, folder "styles/" and file "day.json" give "styles/day.json".
            String fullStylePath = resourceFolderPath + pendingStyle.getStyleFileName();
            SKMapViewStyle.SKMapStyleDetail styleDetail;
            // A null style detail means the detail level is picked automatically for the device.
            if (pendingStyle.getStyleDetail() == null) {
                styleDetail = SKUtils.getStyleDetailForDevice();
            } else {
                styleDetail = pendingStyle.getStyleDetail();
            }
            // Only the detail's numeric value is passed to native code.
            switchstyle(resourceFolderPath, fullStylePath, styleDetail.getValue());
            pendingStyle = null;
        }

        // apply transformations
        transform(panX, panY, pinchScale, rotationDelta);

        // Region tracking runs only outside navigation follower mode. In that mode this method
        // sends no region or zoom notices, and the stored position, zoom and angle are not
        // updated.
        if (surfaceView != null && surfaceView.getMapFollowerMode() != SKMapSettings.SKMapFollowerMode.NAVIGATION) {
            double[] currentPosition = getviewpositiongps();
            float zoom = getzoom();
            float angle = getangle();
            // This is true only when position, zoom and angle are all within 1e-6 of the previous
            // frame. It is then negated, so viewMoved says whether the view moved since the last
            // frame.
            boolean viewMoved = Math.abs(viewPositionGps[0] - currentPosition[0]) <= 0.000001 && Math.abs(viewPositionGps[1] - currentPosition[1]) <= 0.000001 && Math.abs(lastZoom - zoom) <= 0.000001 && Math.abs(lastAngle - angle) <= 0.000001;
            viewMoved = !viewMoved;

            // A region change is reported when this frame carries touch deltas or the camera moved
            // by itself. For example, an animation that shifts the center by 0.00001 with no touch
            // still reports one.
            if (surfaceListener != null && (panX != 0.0f || panY != 0.0f || rotationDelta != 0.0f || pinchScale != 1.0f || viewMoved)) {
                currentRegion.setCenter(new SKCoordinate(currentPosition[0], currentPosition[1]));
                currentRegion.setZoomLevel(zoom);
                surfaceListener.onMapRegionChanged(currentRegion);
            }
            // The stored array is replaced by the one returned from native code, not copied into.
            viewPositionGps = currentPosition;
            // This check uses exact inequality, unlike the tolerance above, so any zoom change,
            // however tiny, fires onActionZoom.
            if (lastZoom != zoom && surfaceListener != null) {
                surfaceListener.onActionZoom();
            }
            lastZoom = zoom;
            lastAngle = angle;
        }
        // transform has already applied these deltas, so they are zeroed here, and touch input
        // arriving later starts again from zero for the next frame.
        panX = 0;
        panY = 0;
        pinchScale = 1.0f;
        rotationDelta = 0.0f;

        // set viewport and render

        setviewport(0, 0, viewWidth, viewHeight);
        render();

        // The capture follows render so it holds this frame's content. The flag is cleared before
        // notifyAll, so a woken waiter finds the request done and screenshot set.
        if (screenshotRequested) {
            captureScreenshot(gl);
            screenshotRequested = false;
            synchronized (surfaceView) {
                surfaceView.notifyAll();
            }
        }

        // Frame time is the wall-clock gap in seconds, e.g. 16 ms since the previous frame gives
        // 0.016.
        long currentTime = System.currentTimeMillis();
        double frameTime = (currentTime - lastFrameTime) / 1000.0;
        lastFrameTime = currentTime;

        // Overwrites the oldest slot: its value leaves the running sum, the new one enters, and
        // the index wraps at 12. With twelve 16 ms frames the sum is 0.192 and the average 0.016.
        // The divisor is always 12, so until twelve frames are recorded the empty zero slots pull
        // the average down.
        frameTimeSum -= frameTimes[frameIndex];
        frameTimes[frameIndex++] = frameTime;
        frameTimeSum += frameTime;
        frameIndex %= 12;

        double avgFrameTime = frameTimeSum / 12;

        // The rotation reported is the last finger angle from touch handling, not the map's angle.
        if (surfaceListener != null) {
            surfaceListener.onDebugInfo(avgFrameTime, getzoom(), lastRotationAngle);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        SKLogging.writeLog("MapRenderer", "onSurfaceChanged width = " + width + " height= " + height, SKLogging.LOG_DEBUG);
        // The stored size feeds the viewport in onDrawFrame, the pinch center offset and the
        // screenshot buffer sizes.
        viewWidth = width;
        viewHeight = height;
        // apply transformations
        transform(panX, panY, pinchScale, rotationDelta);
        // Renders once right away with the new viewport, then tells the listener the orientation
        // changed.
        setviewport(0, 0, width, height);
        render();

        if (surfaceListener != null) {
            surfaceListener.onScreenOrientationChanged();
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {

        SKLogging.writeLog("MapRenderer", "onSurfaceCreated before LOCK ", SKLogging.LOG_ERROR);

        synchronized (lock) {
            // surfaceView must be set before the GL thread creates the surface; a surface listener
            // need not be.
            SKLogging.writeLog("MapRenderer", "onSurfaceCreated" + (surfaceListener == null ? null : surfaceListener.getClass().getName()), SKLogging.LOG_ERROR);
            // When SKUtils.isDestroyActivitySettingOn returns true, every surface creation runs
            // full initialization, and firstSurfaceInit is left as it is.
            if (SKUtils.isDestroyActivitySettingOn(surfaceView.getContext())) {
                SKLogging.writeLog("MapRenderer", "Don't keep act", SKLogging.LOG_ERROR);
                initializeRenderer();
            } else {
                // Otherwise only the first surface in the process is fully initialized. Later
                // surfaces take the else branch, because the static flag stays false from then on.
                if (firstSurfaceInit) {
                    SKLogging.writeLog("MapRenderer", " LinInitialized = true ", SKLogging.LOG_ERROR);
                    initializeRenderer();
                    firstSurfaceInit = false;
                } else {
                    SKLogging.writeLog("MapRenderer", "Reset gl context " + styleRestored, SKLogging.LOG_ERROR);
                    // Callbacks are registered here only on the reset path; initializeRenderer
                    // does not call registerCallbacks, so on the other paths they must be
                    // registered before the surface is created.
                    registerCallbacks();
                    reseteglcontext(keepStyleOnReset);
                    if (!styleRestored) {
                        SKLogging.writeLog("MapRenderer", "Restyle tiles ", SKLogging.LOG_ERROR);
                        restyletiles();
                        styleRestored = true;
                    }
                }
            }

            // Position smoothing is switched on after every path, whether initialization or reset.
            usepositionsmoothing(true);

            if (surfaceView != null) {
                surfaceView.setSurfaceCreatedCalled(true);
            }
            // Fast switch styles are parsed once per renderer instance, on its first surface
            // creation; later context resets of the same instance skip them.
            if (!fastStylesApplied) {
                applyFastSwitchStyles();
                fastStylesApplied = true;
            }
            // From here on, refreshcallback may request renders; until now, render requests from
            // native code were dropped.
            surfaceReady = true;
            if (surfaceView != null) {
                surfaceView.restoreMapCacheState();
            }

            if (surfaceListener != null) {
                surfaceListener.onSurfaceCreated();
            }
        }
    }

    /**
     * Initializes the renderer with the default values
     */
    private void initializeRenderer() {
        // Density is passed before initgl. The start position and zoom are read after it, so the
        // first onDrawFrame compares against engine values rather than zeros; lastAngle is not
        // read and stays 0.
        setdensity(density);
        initgl(false, true, true);
        viewPositionGps = getviewpositiongps();
        lastZoom = getzoom();
        switchview(false);

        // Inertia settings per animation type: position gets speed factor 30 and deceleration
        // 0.85, while angle and zoom both get 60 and 0.60.
        setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.POSITION.getValue(), 30.0f);
        setinertiadeceleration(SKMapSurfaceView.SKAnimationType.POSITION.getValue(), 0.85f);
        setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), 60.0f);
        setinertiadeceleration(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), 0.60f);
        setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), 60.0f);
        setinertiadeceleration(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), 0.60f);

        // Pushes the current deltas to the newly initialized engine; they are neutral unless touch
        // input arrived before the surface existed.
        transform(panX, panY, pinchScale, rotationDelta);
    }

    /**
     * applies styles to be loaded for fast switch
     */
    private void applyFastSwitchStyles() {
        // A null list skips fast switch styles, and an empty one makes no native calls.
        List<SKMapViewStyle> fastSwitchMapStyles = SKMaps.getInstance().getMapInitSettings().getFastSwitchMapStyles();
        if (fastSwitchMapStyles != null) {
            // Styles are numbered from 1 in list order, so a list of two styles uses indices 1 and
            // 2.
            int index = 1;
            for (SKMapViewStyle fastSwitchMapStyle : fastSwitchMapStyles) {
                /**
                 * the map style path without the style name
                 */
                String styleFolderPath = fastSwitchMapStyle.getResourceFolderPath();
                /**
                 * the map style full path, including the map style filename
                 */
                String fullStylePath = fastSwitchMapStyle.getResourceFolderPath()
                        + fastSwitchMapStyle.getStyleFileName();
                /**
                 * the style detail
                 */
                SKMapViewStyle.SKMapStyleDetail styleDetail;
                // Uses the same null-detail fallback as the pending style in onDrawFrame.
                if (fastSwitchMapStyle.getStyleDetail() == null) {
                    styleDetail = SKUtils.getStyleDetailForDevice();
                } else {
                    styleDetail = fastSwitchMapStyle.getStyleDetail();
                }
                // Every style is parsed with amount 1 and caching turned on.
                parsestyle(index, styleFolderPath, fullStylePath, styleDetail.getValue(), 1, true);
                index++;
            }
        }
    }

    public static float getDensity() {
        return density;
    }

    /**
     * stops all map animations
     */
    public final void stopAnimations() {
        // Stops the position, zoom and angle animations in turn; ACTION_DOWN calls this, so a new
        // touch halts any running animation or inertia.
        stopanimation(SKMapSurfaceView.SKAnimationType.POSITION.getValue());
        stopanimation(SKMapSurfaceView.SKAnimationType.ZOOM.getValue());
        stopanimation(SKMapSurfaceView.SKAnimationType.ANGLE.getValue());
    }

    public final boolean onTouchEvent(final MotionEvent event) {
        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match whichever pointer caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int pointerCount = event.getPointerCount();

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                float x = event.getX(0);
                float y = event.getY(0);
                // -360 marks that there is no previous rotation sample; atan2 in degrees stays
                // within -180 to 180 and never produces it.
                lastRotationAngle = -360;
                lastPinchDistance = 0;

                panX = 0.0f;
                panY = 0.0f;
                pinchScale = 1.0f;

                stopAnimations();

                // Position touches use phase 0 for down, 1 for move and 2 for up, and are sent
                // only for a single pointer with both position and global touch enabled.
                if ((pointerCount == 1) && positionTouchEnabled && touchEnabled) {
                    notifypositiontouch((int) x, (int) y, (byte) 0);
                }
                if (surfaceListener != null) {
                    surfaceListener.onMapActionDown(new SKScreenPoint(x, y));
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                // Dead-zone tracking restarts each time a second or later pointer lands.
                if (pointerCount >= 2) {
                    rotationGestureStarted = true;
                    rotationAccumulator = 0;
                    zoomAccumulator = 0;
                }
                // a new pointer starts the pinch and rotation measurement afresh
                lastRotationAngle = -360;
                lastPinchDistance = 0;
                panX = 0.0f;
                panY = 0.0f;
                pinchScale = 1.0f;
                break;

            case MotionEvent.ACTION_MOVE: {
                float x = event.getX(0);
                float y = event.getY(0);

                // Single-finger moves send nothing for 500 ms after any pointer lifts, so lifting
                // one finger of a two-finger gesture does not turn straight into a drag.
                if ((positionTouchEnabled) && (pointerCount == 1) && (System.currentTimeMillis() - lastPanTime > 500) && touchEnabled) {
                    notifypositiontouch((int) x, (int) y, (byte) 1);
                }

                // pinch gesture support rotation and pinch
                if (pointerCount >= 2) {
                    // calculate pinch center and rotation angle from last move gap, center..
                    pinchCenterX = (x + event.getX(1)) / 2.0f;
                    pinchCenterY = (y + event.getY(1)) / 2.0f;

                    // Integer division halves the size before the float conversion, e.g. width
                    // 1081 gives 540. The center becomes relative to the view middle, so a pinch
                    // exactly at the middle gives 0 and needs no pan correction.
                    centerOffsetX = viewWidth / 2;
                    centerOffsetY = viewHeight / 2;
                    pinchCenterX -= centerOffsetX;
                    pinchCenterY -= centerOffsetY;

                    // pinch gap
                    float newPinchDistance = 0.0f;
                    if (event.getPointerCount() >= 2) {
                        float dx = event.getX(0) - event.getX(1);
                        float dy = event.getY(0) - event.getY(1);
                        newPinchDistance = FloatMath.sqrt(dx * dx + dy * dy);
                    }
                    // Scale changes only when the distance actually changed. The first sample
                    // after a reset only records the baseline, because lastPinchDistance is 0.
                    if (pinchZoomEnabled && (newPinchDistance > 0) && (newPinchDistance != lastPinchDistance)) {
                        if (lastPinchDistance != 0) {
                            // Distance 100 then 120 gives scaleDelta 1.2 and pinchScale 1.2. With
                            // the pinch center 50 px right of the middle, decenterX is 50 * (1 -
                            // 1.2) = -10, which adds -5 to panX at density 2.
                            float scaleDelta = newPinchDistance / lastPinchDistance;

                            pinchScale *= scaleDelta;
                            // add panX and panY to correct for change of center from zoom
                            if (!zoomAroundCenter) {
                                float decenterX = pinchCenterX * (1.0f - scaleDelta);
                                float decenterY = pinchCenterY * (1.0f - scaleDelta);
                                panX += decenterX / density;
                                panY += decenterY / density;
                            }
                            if (zoomTouchEnabled) {
                                // The zoom target is the zoom for the engine's current scale times
                                // the scale gathered since the last frame.
                                notifytargettouch(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), scaletozoom(getscale() * pinchScale), (byte) 1);
                            }
                        }
                        lastPinchDistance = newPinchDistance;
                    }

                    // rotation
                    // Rotation is only tracked while the fingers are farther apart than
                    // rotationThreshold. Otherwise the sentinel is reset, so the next sample
                    // starts fresh.
                    if (newPinchDistance > rotationThreshold && rotateEnabled) {
                        // Angle in degrees, from -180 to 180, of the line from the second pointer
                        // to the first.
                        float rotationAngle = (float) Math.toDegrees(Math.atan2(y - event.getY(1), x - event.getX(1)));
                        // The delta is last minus new. Jumps of 90 degrees or more are dropped to
                        // get past the wrap at ±180: 170 then -175 differ by 345 and are skipped,
                        // while 30 then 25 adds 5.
                        if ((lastRotationAngle != -360) && (Math.abs(lastRotationAngle - rotationAngle) < 90)) {
                            rotationDelta += lastRotationAngle - rotationAngle;
                        }
                        lastRotationAngle = rotationAngle;
                    } else {
                        lastRotationAngle = -360;
                    }

                    // Until the summed rotation reaches 15 degrees (map angle 0) or 10 (any other
                    // angle), rotationDelta is zeroed and the map does not turn. For example, four
                    // moves of 4 degrees at angle 0 sum to 4, 8, 12 and 16, and only the fourth
                    // passes. A summed scale change above 0.2 resets both sums, so a pinch that
                    // zooms must build up its rotation again.
                    if (rotationGestureStarted) {
                        rotationAccumulator += Math.abs(rotationDelta);
                        zoomAccumulator += Math.abs(pinchScale - 1.0f);
                        float required = getangle() == 0 ? 15.0f : 10.0f;
                        if (rotationAccumulator < required) {
                            rotationDelta = 0;
                        } else {
                            rotationGestureStarted = false;
                            rotationAccumulator = 0;
                        }

                        if (zoomAccumulator > 0.2f) {
                            rotationAccumulator = 0;
                            zoomAccumulator = 0;
                        }
                    }

                    // The angle target sent is the absolute finger angle, not the delta; ACTION_UP
                    // later sends the negated map angle as the final target.
                    if (rotationDelta != 0) {
                        if (angleTouchEnabled) {
                            notifytargettouch(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), lastRotationAngle, (byte) 1);
                        }
                        if (surfaceListener != null) {
                            surfaceListener.onRotateMap();
                        }
                    }
                } else {
                    // must reset otherwise up/down can rotate
                    lastRotationAngle = -360;
                }
                // The region-change-start notice is sent once per gesture, and only if a listener is
                // present. ACTION_UP resets the flag.
                if (!regionChangeStarted) {
                    if (surfaceListener != null) {
                        surfaceListener.onMapRegionChangeStarted(currentRegion);
                        regionChangeStarted = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x = event.getX(0);
                float y = event.getY(0);

                // skipTouchUp swallows exactly one up: the final position, zoom and angle notices
                // are skipped and the flag is cleared.
                if (!skipTouchUp) {
                    if ((positionTouchEnabled) && (pointerCount == 1) && (System.currentTimeMillis() - lastPanTime > 500) && touchEnabled) {
                        notifypositiontouch((int) x, (int) y, (byte) 2);
                    }
                    if (zoomTouchEnabled) {
                        // The final targets take the engine's current zoom and negated angle, with
                        // phase 2.
                        notifytargettouch(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), getzoom(), (byte) 2);
                    }
                    if (angleTouchEnabled) {
                        notifytargettouch(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), -getangle(), (byte) 2);
                    }
                } else {
                    skipTouchUp = false;
                }

                // Pan and scale not yet drawn are dropped here, so an up that arrives before the
                // next frame loses them.
                panX = 0.0f;
                panY = 0.0f;
                pinchScale = 1.0f;

                rotationGestureStarted = false;
                regionChangeStarted = false;

                if (surfaceListener != null) {
                    surfaceListener.onMapActionUp(new SKScreenPoint(x, y));
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // A lifted pointer starts the 500 ms window that blocks single-finger position
                // moves and ups, and the 100 ms window in onPanMap.
                lastPanTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
        // Reports every event as handled, whatever the action or enabled flags.
        return true;
    }

    /**
     * called on 'pan' commands
     *
     * @param dx offset in pixels to move map for this pan
     * @param dy offset in pixels to move map for this pan
     */
    public final void onPanMap(final float dx, final float dy) {
        // Pans within 100 ms of a pointer lifting are dropped. Accepted pans add up, divided by
        // density, until onDrawFrame applies them; e.g. two 10 px pans at density 2 before one
        // frame add 10 to panX.
        if (touchEnabled && System.currentTimeMillis() - lastPanTime > 100) {
            panX += dx / density;
            panY += dy / density;

            if (surfaceListener != null) {
                surfaceListener.onActionPan();
            }
        }
    }

    private void tileDownloadedCallback(int x, int y, int zoom) {
        // The map tile at column x, row y of the zoom reaches the tile listener by its tile id.
        SKTileAccessListener tileAccessListener = SKTileManager.getInstance().getTileAccessListener();
        if (tileAccessListener != null) {
            // The id is row-major with 2^zoom tiles per row: zoom 2, x 1, y 3 gives (3 << 2) + 1 =
            // 13. It is only correct while y << zoom fits in an int.
            tileAccessListener.onTileDownloaded(SKTileManager.SKTileType.TILE_TYPE_ALL, zoom, (y << zoom) + x);
        }
    }

    private void realreachcallback(int jobId, int reachnode, int set, int alpharing) {
        if (realReachListener != null) {
            // The listener gets the reachable area as the engine's Mercator box {x1, y1, x2, y2}
            // turned into GPS corners.
            int[] box = getrealreachboundingbox();
            double[] topLeft = mercatortogps(box[0], box[1]);
            double[] bottomRight = mercatortogps(box[2], box[3]);
            // Element 1 of each converted corner is passed before element 0.
            realReachListener.onRealReachCalculationCompleted(new SKBoundingBox(topLeft[1], topLeft[0], bottomRight[1], bottomRight[0]));
        }
    }

    private void needinternetconnectioncallback() {
        if (surfaceListener != null) {
            surfaceListener.onInternetConnectionNeeded();
        }
    }

    private void refreshcallback() {
        // Render requests from native code are ignored until this renderer has finished its first
        // surface creation.
        if (surfaceView != null && surfaceReady) {
            surfaceView.requestRender();
        }
    }

    private void parseStyleCompleteCallback(int styleIndex) {
        SKLogging.writeLog("MapRenderer", "style loaded " + styleIndex, SKLogging.LOG_DEBUG);
    }

    /**
     * Both arguments are ignored, so the end notice is sent for every animation type, whether or
     * not the zoom changed.
     */
    private void animationsFinishedCallback(int animationType, boolean isZoomChange) {
        SKLogging.writeLog("MapRenderer", "ANIMATION FINISH CALLBACK ", SKLogging.LOG_DEBUG);
        if (surfaceListener != null) {
            // the region the animation ended at
            double[] position = getviewpositiongps();
            currentRegion.setCenter(new SKCoordinate(position[0], position[1]));
            currentRegion.setZoomLevel(getzoom());
            surfaceListener.onMapRegionChangeEnded(currentRegion);
        }
    }

    /**
     * Registered through setup, but does nothing.
     */
    private void trafficRefreshedCallback() {

    }

    /**
     * Passes the native request id straight to the listener.
     */
    private void offportRequestCompletedCallback(int requestId) {
        if (surfaceListener != null) {
            surfaceListener.onOffportRequestCompleted(requestId);
        }
    }

    /**
     * The region to render is given either by center, angle and zoom or by two corners, together
     * with an output size and file path.
     */
    public final native int setoffportrequest(double longitude, double latitude, float angle, float zoom, int width, int height, final String outputFile);

    public final native int setoffportbboxrequest(double topLeftX, double topLeftY, double bottomRightX, double bottomRightY, int width, int height, final String outputFile);

    /**
     * Convert the OpenGL level screen content to bitmap
     */
    private void captureScreenshot(GL10 gl) {

        // Each capture allocates two full-frame int arrays of 4 bytes per pixel; 1080 by 1920
        // needs about 8 MB for each.
        int[] buffer = new int[viewWidth * viewHeight];
        int[] flippedPixels = new int[viewWidth * viewHeight];
        IntBuffer pixelBuffer = IntBuffer.wrap(buffer);
        pixelBuffer.position(0);
        // glReadPixels starts with the bottom row of the frame, so row i is written to row
        // viewHeight - i - 1 to build a top-down bitmap.
        gl.glReadPixels(0, 0, viewWidth, viewHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
        for (int i = 0; i < viewHeight; i++) {
            for (int j = 0; j < viewWidth; j++) {
                int pix = buffer[i * viewWidth + j];
                // Swaps the bytes at bits 16-23 and 0-7 and keeps the others, so 0xFF112233
                // becomes 0xFF332211; this turns the RGBA bytes read as ints into the order that
                // an ARGB_8888 bitmap takes.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0x00ff0000;
                int argb = (pix & 0xff00ff00) | pr | pb;
                flippedPixels[(viewHeight - i - 1) * viewWidth + j] = argb;
            }
        }
        screenshot = Bitmap.createBitmap(flippedPixels, viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * native renderer methods
     */

    private native int setup(final String str, //0
                             String refreshcallback, //1
                             String parseStyleCompleteCallback, //2
                             String animationsFinishedCallback, //3
                             String realreachcallback, //4
                             String needinternetconnectioncallback, //5
                             String tilesDownloadedCallback, //6
                             String trafficRefreshedCallback, //7
                             String offportRequestCompletedCallback); //8

    private native void initgl(final boolean load3D, final boolean newMapProvider, boolean oldLabels);

    private native void restyletiles();

    private native int reseteglcontext(boolean keepToken);

    /**
     * Called after setviewport both in onDrawFrame and in onSurfaceChanged; the boolean result is
     * not used.
     */
    private native boolean render();

    private native int setviewport(int x, int y, int xsize, int ysize);

    final native int[] getboundingboxbyzoom(double longitude, double latitude, int width, int height, float zoom);

    protected final native boolean updatecustompoi(int id, double mercatorX, double mercatorY, int annotationType, int minZoom, int anchorX, int anchorY, int width, int height, final SKAnnotationText annotationText, final String imagePath);


    private native void parsestyle(int index, final String folder, final String filename, int detail, int ammount, boolean savecache);

    /**
     * Receives the deltas gathered since the last frame; onDrawFrame zeroes them afterwards so
     * each delta is applied once.
     */
    private native boolean transform(float panx, float pany, float pinchScale, float rotationDelta);

    protected final native void setposition(double longitude, double latitude, float angle, boolean circle);

    protected final native double[] getposition();

    protected final native void showposition(boolean show);

    protected final native void setccpicon(int iconNumber);

    protected final native boolean isccpatposition(double x, double y, double radius);

    /**
     * onDrawFrame and the animation callback read the first two elements of the result as the view
     * center.
     */
    protected final native double[] getviewpositiongps();

    protected final native double[] screentogps(double x, double y);

    protected final native double[] gpstoscreen(double longitude, double latitude);

    protected final native double[] screentomercator(double x, double y);

    protected final native double[] mercatortoscreen(double x, double y);

    protected final native double[] mercatortogps(double x, double y);

    protected final native double[] gpstomercator(double longitude, double latitude);

    protected final native double[] getboundingbox();

    protected final native void setboundingbox(double topLeftX, double topLeftY, double bottomRightX, double bottomRightY, float zoom, int padX, int padY);

    protected final native float getangle();

    protected final native void setzoom(float zoom, boolean animate, int duration);

    protected final native float getzoom();

    /**
     * getscale and scaletozoom together turn the pinch scale into a zoom target in onTouchEvent.
     */
    protected final native float getscale();

    protected final native float scaletozoom(float scale);

    protected final native float zoomtoscale(float zoom);

    protected final native void zoominat(double x, double y, float deltaZoom, boolean animate, int duration);

    protected final native void zoomout(float deltaZoom, boolean animate, int duration);

    protected final native void setzoomlimits(float minZoom, float maxZoom);

    protected final native void setheading(float heading, boolean animate);

    protected final native void setheadingtrianglemode(int autoNorth);

    protected final native void setviewposition(double longitude, double latitude, boolean animate, int duration);

    protected final native void setnorthindicator(final boolean visible, final int distancefromright,
                                                  final int distancefromtop);

    protected final native int[] getcompassscreenposition();

    private native void show3dbuildings(boolean visible);

    protected final native void showstreetnamesaspopups(boolean show);

    /**
     * In onDrawFrame the third argument is a style detail value.
     */
    protected final native void switchstyle(final String foldername, final String filename, final int ammount);

    protected final native void fastswitchstyle(final String filename);

    protected final native void loadfaststyle(int index);

    protected final native void unloadfaststyle();

    protected final native void removestyle(int index);


    protected final native void renderbicyclelanes(boolean showBicyclePaths);


    protected final native void renderonewayarrows(boolean showOneWayArrows);


    protected final native void renderhousenumbers(boolean showHouseNumbers);

    protected final native void centeronposition(float zoom, boolean animated, int duration);

    protected final native SKSearchResult reversegeocodeposition(float x, float y);

    private native SKSearchResult reversegeocodemercatorposition(float x, float y);

    private native void updateworldtextures();

    protected final native boolean followpositions(boolean follow);

    protected final native boolean followheading(boolean follow);

    private native void setdensity(float density);

    protected final native boolean reportnewposition(double latitude, double longitude, double hAccuracy, double altitude, double vAccuracy, double course, double speed);

    protected final native boolean reportnewheading(double heading);

    private native boolean reportreferenceheading(double heading);

    private native boolean reportdevicemotion(double x, double y, double z, double rotationMatX, double rotationMatY,
                                              double rotationMatZ);

    protected final native SKPosition getcurrentposition(boolean smoothedPos);

    private native int getmeasurementunit();

    protected final native void switchview(boolean turnOffSlopes);

    protected final native void setviewterrain(boolean turnOffSlopes);

    protected final native void setno3dplain(boolean b);

    protected final native boolean setcameracenterposition(float val);

    protected final native boolean setcamerarotationangle(float val);

    protected final native boolean setcameradistance(float val);

    protected final native boolean setframerate(float val);


    private native void testcrash();

    private native boolean removerecursive(final String path, boolean keeproot);

    protected final native boolean reportnewdeviceorientation(int theNewDeviceOrientation);

    protected final native int setmaplanguage(final int language);

    protected final native int setmapfallbacklanguage(final int language);

    protected final native int setinternalization(int langIndex, int textIndex, boolean langNotify, boolean textNotify);

    protected final native boolean usepositionsmoothing(boolean usePositionSmoothing);

    protected final native void setangle(final float angle, final boolean animated, final int duration);

    protected final native void centeronpositiononly(boolean animated, int duration);

    protected final native void usetraffic(int status);

    protected final native boolean addscreenuserpoi(int id, final String path, double x, double y, int anchor,
                                                    int activesprite, int inactivesprite, int offsetX, int offsetY, final SKAnnotationText annotationText);

    protected final native boolean addgpsuserpoi(int id, final String path, double longitude, double latitude, int anchor,
                                                 int activesprite, int inactivesprite, int offsetX, int offsetY, final SKAnnotationText annotationText);

    protected final native boolean adduserpoi(int id, double mercatorX, double mercatorY, int annotationType, int width, int height,
                                              float offsetX, float offsetY, final String imagePath, final SKAnnotationText annotationText);

    protected final native boolean adduserpoifromarray(boolean screencoords, int id, byte[] bitmapArray, double x,
                                                       double y, int width, int height, int activesprite, int inactivesprite, int offsetX, int offsetY, int finalid,
                                                       final SKAnnotationText annotationText);

    protected final native boolean addcustomiconext(int id, double mercatorX, double mercatorY, int annotationType, int anchorX, int anchorY,
                                                    final SKAnnotationText annotationText);

    protected final native void addcustompoi(int identifier, double latitude, double longitude, int identifierShow, int identifierText, int identifierPlayAnim, final String poiId,
                                             int displayLevel, int objectGroup, int mode, int reachType, int poiIconId);

    protected final native boolean bringtofrontcustompoi(int objectId, boolean selected);

    protected final native boolean addsearchresultpoi(int poiType, int category, double mercatorX, double mercatorY, int id, int iconID);

    protected final native void addcustompoiext(int id, double latitude, double longitude, int bubbleTextureID,
                                                int bubbleTypefaceID, int poiTextureID, String annotationText, int time, int groupType, int mode, int reachType,
                                                int tag, String poiId);

    protected final native void addcustomicon(int id, double latitude, double longitude, int type);

    protected final native void addcustompois(final int[] identifier, final double[] latitude,
                                              final double[] longitude, final int[] identifierShow,
                                              final int[] identifierText, final int[] identifierPlayAnim,
                                              final String[] poiId, final int[] displayLevel,
                                              final int[] objectGroup, final int[] reachType,
                                              final int[] tags, final int[] mapPoiIds);

    protected final native void deleteallcustompois();

    protected final native void deletecustompoi(int identifier);

    protected final native int[] getcustompois(double latitude, double longitude);

    protected final native byte[] getpoi(double x, double y, int radius);

    protected final native byte[] getclustercustompois(double x, double y);

    protected final native byte[] getclustermappois(double x, double y);

    protected final native void setactiveclusteritem(int id, int itemIndex, int index, boolean forceHideName);

    protected final native int[] getobjectlocation(int objectid, int groupid, int type, boolean clusterobj);

    protected final native int[] getclustercenterindex(double x, double y);

    protected final native int getobjectatlocation(double longitude, double latitude);

    protected final native int getobjectatscreenlocation(float x, float y);

    protected final native void deselectclusterobjects();

    protected final native int getcustompoi(double latitude, double longitude, double tolerance);

    protected final native int getcustompoi(double latitude, double longitude);

    protected final native boolean setcustompoitype(int identifier, int poioptions);

    protected final native void deletecustompois(final int[] identifiers);

    protected final native void setpoiviewState(boolean rotation, boolean axisbias, boolean arrows);

    protected final native void setpoiiconvisibility(boolean clustering);

    protected final native void setdrawingorder(final int[] identifiers);

    protected final native int[] getdrawingorder();

    protected final native int addobjectpolygon(final double[] longCoords, final double[] latCoords,
                                                final float[] color, final float[] userdata,
                                                final int sortOrder, final int pattern,
                                                final int objecttype);

    protected final native int addobjectcircle(double longitude, double latitude, float radius,
                                               final int measurement,
                                               final float[] color, final float[] userdata, final int sortOrder,
                                               final int pattern, final int type);

    protected final native int addobjectpolyline(final double[] longCoords, final double[] latCoords,
                                                 final float[] color, final float[] userdata,
                                                 final int sortOrder, final int pattern, final int cap, final int type);

    protected final native int addobjectmaskpolygon(final double[] longCoords, final double[] latCoords,
                                                    final float[] color, final float[] userdata,
                                                    final int joinType, final float miterLimit, final int cap, final int type);


    protected final native int addobjectmaskcircle(double longitude, double latitude, float radius, final int measurement,
                                                   final float[] color, final float[] userdata,
                                                   final int sortOrder, final float alphaframe, final int patternId, final int type);


    protected final native boolean removeobject(int objectIdentifier);

    protected final native void removeallobjects();

    /**
     * onTouchEvent passes phase 1 while moving and phase 2 on up.
     */
    private native void notifytargettouch(int aid, float value, byte phase);

    private native void notifypositiontouch(int x, int y, byte phase);

    private native void setanimationspeedfactor(int aid, float value);

    private native void setanimationeasing(int aid, int value);

    private native void setinitialspeedfactor(int aid, float value);

    private native void setinertiadeceleration(int aid, float value);

    protected final native void setanimationnotify(int aid, int notifyWhen);

    private native void inertiapan(double x, double y, float deceleration);

    private native void inertiatarget(int aid, float value, float deceleration);

    /**
     * stopAnimations calls this once for each of the position, zoom and angle types.
     */
    protected final native void stopanimation(int aid);


    protected final native void realreachswitch(boolean state);


    protected final native void setrealreach(byte transportMode, byte measurementUnit, byte search, float range,
                                             int centreX, int centreY, float[] consumption, int consumptionLength, boolean realPosition, boolean colour, boolean avoidFerryLines);


    protected final native void fitrealreachinview(int paddingTop, int paddingLeft, int paddingBottom, int paddingRight, boolean animate, int duration);


    /**
     * realreachcallback reads the first four elements of the result.
     */
    protected final native int[] getrealreachboundingbox();


    protected final native void heatmapswitch(boolean state, int jobId, int[] elemids);

    protected final native void showtrackpoints(int trackId, final SKTracksPoint[] points, float[] color);

    protected final native void showtrackelementmetas();

    /**
     * Returns a long for the element; cleartrackelementgeometry takes the same element back.
     */
    protected final native long forwardtrackelementgeometry(SKTrackElement element);

    protected final native boolean cleartrackelementgeometry(SKTrackElement element);

    protected final native void fittrackinview(long trackId, boolean animate);
}
