/*
 * Connects Android's GLSurfaceView render loop and touch input to a native map engine loaded as a
 * JNI library. The touch handlers, onTouchEvent and onPan, build up pan, pinch-scale and rotation
 * deltas in fields. Each onDrawFrame passes those deltas to the native transform, resets them,
 * renders, and then reports region, zoom and frame-time changes to the surface listener. Native
 * code calls back into the private callback methods whose names registerCallbacks hands over, and
 * most of those callbacks post their listener calls to the view's Handler so they run on the UI
 * thread. onSurfaceCreated does one-time GL setup under a static lock, or resets the context when
 * the surface is created again.
 */
package com.zentatec.ngx.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.realreach.SKRealReachListener;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.tracks.SKTracksPoint;
import com.zentatec.ngx.util.SKGeoUtils;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * MapRenderer class, performs map rendering
 */
final class MapRenderer implements GLSurfaceView.Renderer {

	/**
	 * Owning view, used for its Handler, callout, context and follower mode; it must be assigned
	 * before the GL thread calls onSurfaceChanged or onSurfaceCreated, which use it without a null
	 * check.
	 */
	SKMapSurfaceView mapSurfaceView;

	/**
	 * Read only in onDrawFrame, to decide whether the coverage bit joins the clear mask; null
	 * means the plain colour and depth mask is used.
	 */
	SKMultisampleConfigChooser configChooser;

	static {
		// Loads the native library when the class is initialised, before any of the native methods
		// declared below can be called.
		System.loadLibrary("ngnative");
	}

	/**
	 * Tag passed to every SKLogging call in this class.
	 */
	private static final String CLASS_NAME = "MapRenderer";

	// position touch enabled
	boolean positionTouchEnabled = true;

	// rotate enabled
	boolean rotateEnabled = true;

	// pan enabled
	boolean panEnabled = true;

	// pinch enabled
	boolean pinchEnabled = true;

	// zoom enabled
	boolean zoomEnabled = true;

	/**
	 * Gates only the two-finger angle calculation in ACTION_MOVE; rotateEnabled separately gates
	 * whether a computed rotation is sent to native code.
	 */
	boolean rotationGestureEnabled = true;

	// minimum distance between the fingers for the rotation gesture
	float rotationThreshold;

	// pan, pitch, zoom and rotate values
	private float panX, panY;

	/**
	 * Multiplicative scale since the last frame: 1 means unchanged, and two pinch steps of 1.1 and
	 * 1.2 give 1.32; it is reset to 1 after each frame and on each new touch.
	 */
	private float pinchScale = 1;

	/**
	 * Degrees of finger rotation built up since the last frame, consumed by transform in
	 * onDrawFrame and then zeroed.
	 */
	float rotationAngle;

	/**
	 * Midpoint of the two fingers, converted to an offset from the view centre in pixels.
	 */
	private float pinchCenterX, pinchCenterY;

	/**
	 * Half the view size, from integer division of the int width and height, so a width of 1081
	 * gives 540.
	 */
	private float centerX, centerY;

	/**
	 * Next slot to overwrite in the 12-entry frameTimeStats ring, always kept in 0..11.
	 */
	private int frameCounter = 0;

	private long previousFrameTime;

	/**
	 * Optional listener; every use checks for null first, in some places again inside the posted
	 * Runnable because the field can change before it runs.
	 */
	SKMapSurfaceListener surfaceListener;

	/**
	 * Static, so it is shared by every renderer: after one successful initGLView, later surface
	 * creations take the context-reset path.
	 */
	private static boolean initializedGL = false;

	/**
	 * Static guard that keeps restyletiles to a single call across all context resets.
	 */
	private static boolean restyleTiles = false;
	/**
	 * static variable with the current density value set for the display
	 */
	public static float density = 1;

	/**
	 * android view parameters
	 */
	int width, height;

	// last distance between the two pinch fingers
	private float lastPinchDistance;

	/**
	 * Finger angle from the previous move event; -360 is a sentinel for none, since atan2 in
	 * degrees stays within -180..180 and so never produces it.
	 */
	private float lastDegrees;

	/**
	 * Time of the last ACTION_POINTER_UP; single-finger position touches are ignored for 500 ms
	 * and pans for 100 ms after it, so that lifting one finger of a pinch does not drag the map.
	 */
	private long lastPinchTimeStamp;

	/**
	 * When true, the next ACTION_UP skips its native touch notifications and clears the flag, so
	 * it suppresses exactly one release.
	 */
	boolean touchHandled = false;


	// last view position in gps coordinates
	private double[] lastViewPositionGps = new double[2];

	// last zoom value used to calculate the map scale view pixel
	private float lastZoom;

	/**
	 * Heading seen at the previous frame, compared with getangle() to detect rotation that did not
	 * come from touch.
	 */
	private float lastDegrees2;

	// frame statistic parameters
	private double[] frameTimeStats;

	/**
	 * Running sum of the last 12 frame durations in seconds, kept current by subtracting the slot
	 * being overwritten and adding the new value.
	 */
	private double fpsAvg = 0;

	/**
	 * When true, pinch zoom scales about the view centre because no pan compensation toward the
	 * pinch midpoint is added.
	 */
	boolean fixedCenter;

	// style to switch to on the next frame
	SKMapViewStyle pendingStyle;

	/**
	 * Passed unchanged to reseteglcontext when the surface is created again.
	 */
	boolean contextReset;

	SKRealReachListener realReachListener;

	// flag set when a region change started with an action move
	private boolean regionChangeStarted = false;

	/**
	 * Static lock so the static init and restyle flags are tested and set as one step, even across
	 * several renderers.
	 */
	private final static Object lockObject = new Object();

	/**
	 * Set at the end of onSurfaceCreated; refreshcallback requests no render before this point.
	 */
	boolean surfaceReady;

	/**
	 * Per-instance guard so fast-switch styles are parsed once, not again after a lost context.
	 */
	private boolean fastSwitchStyleWasParsed;

	/**
	 * Latest value delivered by refreshcallback; every render call passes it on.
	 */
	private boolean refreshRequest;

	/**
	 * Set from outside and checked on the GL thread after render, so the capture contains the
	 * frame just drawn.
	 */
	boolean screenshotRequested;

	/**
	 * Result of the last captureScreenshot, handed to onScreenshotReady.
	 */
	private Bitmap screenshotBitmap;

	/**
	 * Marks a callout hidden by the minimum-zoom rule, so only such a callout is made visible
	 * again when the zoom rises.
	 */
	private boolean calloutIsHidden;

	static public float getDensity() {
		return density;
	}

	/**
	 * Allocates the 12 frame-time slots that onDrawFrame uses as a ring buffer; the explicit
	 * zeroing matches Java's default array values.
	 */
	public MapRenderer() {
		frameTimeStats = new double[12];
		for (int i = 0; i < frameTimeStats.length; i++) {
			frameTimeStats[i] = 0;
		}
	}

	/**
	 * Hands native code this class's path and the names of the private callback methods below,
	 * none of which is called from Java, so each string must keep matching its method's name.
	 */
	public final void registerCallbacks() {
		setup("com/zentatec/ngx/map/MapRenderer", "refreshcallback", "parseStyleCompleteCallback", "animationsFinishedCallback", "realreachcallback", "needinternetconnectioncallback", "tileDownloadedCallback",
				"trafficRefreshedCallback", "offportRequestCompletedCallback", "terrainTileForPositionDownloadedCallback");
	}

	/**
	 * Runs on the GL thread in this order: clear, apply a pending style, push the gesture deltas,
	 * report region and zoom changes, reset the deltas, render, take a requested screenshot, then
	 * update frame statistics.
	 */
	@Override
	public final void onDrawFrame(GL10 gl) {

		// Colour and depth are cleared on every frame unless the device check below skips the
		// clear.
		int mask = GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT;
		if (configChooser != null && configChooser.coverageMultisampling) {
			// coverage buffer bit
			mask = mask | 0x8000;
		}
		// The clear is skipped only when the manufacturer is "samsung" and the model is "Nexus 4";
		// once the model equals "Nexus 4" the "Nexus 7" test is always true, so it adds nothing.
		if (!(Build.MANUFACTURER.equals("samsung") && Build.MODEL.equals("Nexus 4") && !Build.MODEL.equals("Nexus 7"))) {
			gl.glClear(mask);
		}
		// The style switch happens here on the GL thread, and the field is cleared so it applies
		// once; a null detail or density falls back to the device-derived values from SKUtils.
		if (pendingStyle != null) {
			String folderPath = pendingStyle.getResourceFolderPath();
			switchstyle(folderPath, folderPath + pendingStyle.getStyleFileName(), (pendingStyle.getStyleDetail() == null ? SKUtils.getStyleDetailForDevice() : pendingStyle.getStyleDetail())
					.getValue(), (pendingStyle.getDisplayPixelDensity() == null ? SKUtils.getDisplayDensity(density) : pendingStyle.getDisplayPixelDensity()).getValue());
			pendingStyle = null;
		}
		// Sends the pan, scale and rotation built up by touch since the last frame; they are
		// relative deltas, which is why they are reset further down.
		transform(panX, panY, pinchScale, rotationAngle);
		// update callout position if is shown
		if (mapSurfaceView != null) {
			// Keeps a visible callout anchored while the map moves under it.
			if (mapSurfaceView.mapViewHolder.getCalloutView().isShown()) {
				mapSurfaceView.mapViewHolder.getCalloutView().repositionView();
			}

			// In NAVIGATION follower mode the whole region and zoom bookkeeping is skipped, and
			// lastZoom and lastDegrees2 then stay at their old values.
			if (mapSurfaceView.getMapFollowerMode() != SKMapSettings.SKMapFollowerMode.NAVIGATION) {

				// get the latest position, zoom and heading
				double[] gps = getviewpositiongps();
				float zoom = getzoom();
				float heading = getangle();

				// A change means latitude, longitude, zoom or heading moved by more than 1e-6; a
				// heading going from 10.0 to 10.0000005 therefore counts as unchanged.
				boolean modified = !(Math.abs(lastViewPositionGps[0] - gps[0]) <= 1e-06 && Math.abs(lastViewPositionGps[1] - gps[1]) <= 1e-06 && Math.abs((double) lastZoom - zoom) <= 1e-06
						&& Math.abs(lastDegrees2 - heading) <= 1e-06);

				// call the listener onMapRegionChanged if region has changed
				// because of a pan, zoom or heading change
				if (surfaceListener != null && (panX != 0 || panY != 0 || rotationAngle != 0 || pinchScale != 1 || modified)) {

					// set the new center coordinate for the visible region
					visibleRegion.setCenter(new SKCoordinate(gps[0], gps[1]));
					// set zoom for the visible region
					visibleRegion.setZoomLevel(zoom);
					// visibleRegion is updated here on the GL thread, and that same instance
					// reaches the listener later on the UI thread.
					Handler handler = mapSurfaceView.getHandler();
					if (handler != null) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								surfaceListener.onMapRegionChanged(visibleRegion);
							}
						});
					}
				}

				// Keeps the array returned by native code as the reference point for the next
				// frame's comparison.
				lastViewPositionGps = gps;

				// Callout visibility and the scale view are re-evaluated only on frames where the
				// zoom changed and a listener exists.
				if (lastZoom != zoom && surfaceListener != null) {

					final SKCalloutView calloutView = mapSurfaceView.mapViewHolder.getCalloutView();
					// check if callout exists and update its minimum zoom
					// level
					if (calloutView != null) {
						// With a minimum zoom of 10, a shown callout at zoom 9.5 is hidden and
						// flagged; once the zoom returns to 10 or more, the flag makes the next
						// branch show it again.
						if (getzoom() < calloutView.getMinimumZoomLevel() && calloutView.isShown()) {

							// hide callout view when zoom is smaller than the
							// minimum zoom level and is visible
							calloutIsHidden = true;
							((Activity) mapSurfaceView.getContext()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Visibility is changed through runOnUiThread because view
									// properties may not be touched from the GL thread.
									if (!calloutView.isInEditMode()) {
										calloutView.setVisibility(View.INVISIBLE);
									}
								}
							});

						} else if (getzoom() >= calloutView.getMinimumZoomLevel() && calloutIsHidden) {

							// show callout view when zoom is bigger then the
							// minimum zoom level and is hidden
							calloutIsHidden = false;
							((Activity) mapSurfaceView.getContext()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (!calloutView.isInEditMode()) {
										calloutView.setVisibility(View.VISIBLE);
									}
								}
							});
						}
					}
					// update map scale view
					if (scaleView != null && mapSurfaceView.pendingRestore) {
						// The scale view is refreshed only while the view reports pendingRestore.
						scaleView.updateDistance(getScaleViewDistance());
						scaleView.updateZoomLevel(getzoom());
					}

				}

				// Both values are stored after the comparisons above so the next frame compares
				// against this one.
				lastZoom = zoom;
				lastDegrees2 = heading;
			}
		}
		// The deltas were consumed by transform at the start of this frame; touch events arriving
		// before the next frame build up from these identity values.
		panX = 0;
		panY = 0;
		pinchScale = 1;
		rotationAngle = 0;

		// call to native method render with the refresh request value to
		// render the map
		render(refreshRequest);

		// The read happens after render and on the GL thread, which owns the context glReadPixels
		// needs; onScreenshotReady is called directly on this thread.
		if (screenshotRequested) {
			captureScreenshot(gl);
			screenshotRequested = false;
			if (surfaceListener != null) {
				surfaceListener.onScreenshotReady(screenshotBitmap);
			}
		}

		// calculate the frames rate
		long currentFrameTimeMillis = System.currentTimeMillis();
		// Wall-clock seconds since the previous frame, for example 0.016 at about 60 frames per
		// second.
		final double elapsedTime = (currentFrameTimeMillis - previousFrameTime) / 1000.0;
		previousFrameTime = currentFrameTimeMillis;
		// Ring-buffer update: drop the oldest duration from the sum, store the new one and add it,
		// so the sum always covers the last 12 frames.
		fpsAvg -= frameTimeStats[frameCounter];
		frameTimeStats[frameCounter++] = elapsedTime;
		fpsAvg += elapsedTime;
		// Wraps the slot index after it has been used, so it runs 0..11 and then starts again at
		// 0.
		frameCounter = frameCounter % 12;
		// Average frame duration in seconds, not frames per second: twelve frames of 0.016 s sum
		// to 0.192, and 0.192 / 12 = 0.016.
		final double totalAvg = fpsAvg / 12;

		// current map zoom - the listener parameter
		final float zoom = getzoom();
		// The debug values are captured in final locals so the posted Runnable reports this
		// frame's figures.
		Handler handler = mapSurfaceView.getHandler();
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (surfaceListener != null) {
						surfaceListener.onDebugInfo(totalAvg, zoom, lastDegrees);
					}
				}
			});
		}
	}

	/**
	 * Stores the new size, which the pinch-centre maths and the screenshot buffers rely on, then
	 * redraws once with the new viewport.
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		SKLogging.writeLog(CLASS_NAME, "onSurfaceChanged width = " + width + " height= " + height, 0);
		this.width = width;
		this.height = height;
		// A transparent map view clears to fully transparent black so the content behind it shows
		// through.
		if (SKMapSurfaceView.transparentMapView) {
			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		}
		transform(panX, panY, pinchScale, rotationAngle);
		// The new width and height go into the last two parameters of the native call.
		setviewport(0, 0, width, height);
		render(refreshRequest);
		// A visible callout is redrawn to fit the new surface size.
		if (mapSurfaceView.mapViewHolder.getCalloutView().isShown()) {
			mapSurfaceView.mapViewHolder.getCalloutView().redraw();
		}
	}

	/**
	 * Runs on the GL thread whenever a context is created, both the first time and after the
	 * context is lost.
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		SKLogging.writeLog(CLASS_NAME, "@onSurfaceCreated", 0);
		if (SKMapSurfaceView.transparentMapView) {
			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		}

		// Everything below runs under the static lock, including the listener post, so concurrent
		// surface creations cannot both see initializedGL as false.
		synchronized (lockObject) {
			// first time initialization on a devices
			if (!initializedGL) {
				SKLogging.writeLog(CLASS_NAME, "@onSurfaceCreated LinInitialized = true ", 0);

				try {
					// initialize gl, restyle tiles and center on last
					// position
					initGLView();
					// Set only when initGLView returns normally, so a failed attempt is retried on
					// the next surface creation.
					initializedGL = true;

				} catch (SKGLInitializationException skglInitializationException) {
					// The failure is reported on the UI thread; the exception is not rethrown, and
					// the code after the if/else still marks the surface ready.
					Handler handler = mapSurfaceView.getHandler();
					if (handler != null) {
						final SKGLInitializationException exception = skglInitializationException;
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (surfaceListener != null) {
									SKLogging.writeLog(CLASS_NAME, "@onGLInitializationError called " + exception.getMessage(), 1);
									surfaceListener.onGLInitializationError(exception.getMessage());
								} else {
									SKLogging.writeLog(CLASS_NAME, "@onSurfaceCreated NO LISTENER SET ", 1);
								}
							}
						});
					}
				}
			} else {
				// A recreated context needs the callbacks registered again before reseteglcontext
				// is called.
				SKLogging.writeLog(CLASS_NAME, " Reset gl context BEFORE restyleTiles = " + restyleTiles, 0);
				registerCallbacks();
				// Reset gl context
				reseteglcontext(contextReset);
				SKLogging.writeLog(CLASS_NAME, " Reset gl context AFTER ", 0);
				// Restyle tiles
				if (!restyleTiles) {
					SKLogging.writeLog(CLASS_NAME, " Restyle tiles BEFORE ", 0);
					// Runs on the first context reset only, because restyleTiles is static and
					// stays true afterwards.
					this.restyletiles(8);
					SKLogging.writeLog(CLASS_NAME, " Restyle tiles AFTER ", 0);
					restyleTiles = true;
				}
			}
			// Enabled on every surface creation, whichever path ran above.
			usepositionsmoothing(true);
			if (mapSurfaceView != null) {
				// Signals the view that GL calls can now go through this renderer.
				mapSurfaceView.glReady = true;
			}

			// Don't parse twice in case of context lost
			if (!fastSwitchStyleWasParsed) {
				// Parsed only by the first successful creation on this instance, because the style
				// ids are reused and a lost context does not need them parsed again.
				applyFastSwitchStyles();
				fastSwitchStyleWasParsed = true;
			}
			// From here on refreshcallback may call requestRender.
			surfaceReady = true;

			// notify the listener for surface creation
			Handler handler = mapSurfaceView.getHandler();
			// The not-ready layout is removed inside the Runnable even when no listener is set; if
			// the view has no Handler, neither the listener nor the layout removal happens.
			if (handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (surfaceListener != null) {
							SKLogging.writeLog(CLASS_NAME, "@onSurfaceCreated called " + Thread.currentThread().getName(), 1);
							surfaceListener.onSurfaceCreated(mapSurfaceView.mapViewHolder);

						} else {
							SKLogging.writeLog(CLASS_NAME, "@onSurfaceCreated NO LISTENER SET ", 1);
						}
						// remove the gl not ready screen
						mapSurfaceView.mapViewHolder.removeMapNotReadyLayout();

					}
				});
			}
		}

	}

	/**
	 * initializes GL, stores the current view state and sets up the animation
	 * parameters
	 */
	private void initGLView() throws SKGLInitializationException {
		// The density is set before initgl; results 2 and 3 throw and any other value is accepted;
		// the view state is then recorded and per-animation inertia is configured before the first
		// transform.
		SKLogging.writeLog(CLASS_NAME, " @initGLView ", 0);
		setdensity(density);
		int result = initgl(false, true, true);
		SKLogging.writeLog(CLASS_NAME, "result of initializing GL " + result, 0);
		// A result of 2 is turned into an exception that onSurfaceCreated passes to
		// onGLInitializationError.
		if (result == 2) {
			SKLogging.writeLog(CLASS_NAME, "The device is not supported " + result, 2);
			throw new SKGLInitializationException(" The device is not supported due to internal GPU limitations ");
		}
		// A result of 3 is reported the same way, with its own message.
		if (result == 3) {
			SKLogging.writeLog(CLASS_NAME, "Missing gl shader files or folder, only for ES2 " + result, 2);
			throw new SKGLInitializationException(" Missing GL shader files or folder. Please update the resources folder");
		}
		// Seeding position and zoom from the engine stops the first onDrawFrame from treating the
		// initial view as a change from zeroed fields.
		lastViewPositionGps = getviewpositiongps();
		lastZoom = getzoom();
		switchview(false);
		// Position animation gets an initial speed factor of 30 and a deceleration of 0.85; angle
		// and zoom both get 60 and 0.6.
		setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.POSITION.getValue(), 30.0f);
		setinertiadeceleration(SKMapSurfaceView.SKAnimationType.POSITION.getValue(), 0.85f);
		setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), 60.0f);
		setinertiadeceleration(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), 0.6f);
		setinitialspeedfactor(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), 60.0f);
		setinertiadeceleration(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), 0.6f);
		transform(panX, panY, pinchScale, rotationAngle);
		setccpicon(SKMapSurfaceView.SKCurrentPositionIconArrowType.CCP_AUTOSET.getValue());
	}

	/**
	 * Parses each configured fast-switch style with ids 1, 2, 3 and so on in list order; a null
	 * list parses nothing.
	 */
	private void applyFastSwitchStyles() {
		List<SKMapViewStyle> fastSwitchStyles = SKMaps.getInstance().getMapInitSettings().getFastSwitchMapStyles();
		if (fastSwitchStyles != null) {
			int styleID = 1;
			for (SKMapViewStyle style : fastSwitchStyles) {
				String folderPath = style.getResourceFolderPath();
				String styleName = style.getResourceFolderPath() + style.getStyleFileName();
				int detail = (style.getStyleDetail() == null ? SKUtils.getStyleDetailForDevice() : style.getStyleDetail()).getValue();
				int densityValue = (style.getDisplayPixelDensity() == null ? SKUtils.getDisplayDensity(density) : style.getDisplayPixelDensity()).getValue();
				// Missing style detail or pixel density fall back to device values, as for
				// pendingStyle in onDrawFrame.
				parsestyle(styleID++, folderPath, styleName, detail, densityValue, 1, true);
			}
		}
	}

	/**
	 * method to update ccp icon
	 **/
	protected final void updateCcpIcon(boolean isCustomIconSet) {
		// A custom icon forces the blue-dot arrow type; otherwise the automatic type is restored,
		// the same one initGLView sets.
		if (isCustomIconSet) {
			this.setccpicon(SKMapSurfaceView.SKCurrentPositionIconArrowType.CCP_BLUE_DOT.getValue());
		} else {
			setccpicon(SKMapSurfaceView.SKCurrentPositionIconArrowType.CCP_AUTOSET.getValue());
		}
	}

	/**
	 * Called on every ACTION_DOWN so a new touch interrupts position, zoom and angle inertia.
	 */
	final void stopAllAnimations() {
		stopanimation(SKMapSurfaceView.SKAnimationType.POSITION.getValue());
		stopanimation(SKMapSurfaceView.SKAnimationType.ZOOM.getValue());
		stopanimation(SKMapSurfaceView.SKAnimationType.ANGLE.getValue());
	}

	/**
	 * method to handle multitouch events including pinch and rotate
	 * 
	 * @param event
	 * @return boolean
	 */
	public final boolean onTouchEvent(MotionEvent event) {

		// ACTION_MASK strips the pointer-index bits, so secondary-pointer events match the
		// POINTER_DOWN and POINTER_UP cases.
		int action = event.getAction();
		int maskedAction = action & MotionEvent.ACTION_MASK;
		int pointerCount = event.getPointerCount();

		switch (maskedAction) {

		// A fresh gesture clears the angle sentinel, the pinch distance and any deltas not yet
		// drawn.
		case MotionEvent.ACTION_DOWN: {
			float x = event.getX(0);
			float y = event.getY(0);

			// reset values
			lastDegrees = -360;
			lastPinchDistance = 0;
			panX = 0;
			panY = 0;
			pinchScale = 1;

			// stop all animations if any is running
			stopAllAnimations();

			// The third argument is 0 here, 1 in ACTION_MOVE and 2 in ACTION_UP, marking the
			// phases of one position touch.
			if (pointerCount == 1 && positionTouchEnabled && panEnabled) {
				// call position touch
				notifypositiontouch((int) x, (int) y, (byte) 0);
			}

			// notify the map action down listener
			if (surfaceListener != null) {
				// Screen point in raw pixels, unlike the pan values, which are divided by density.
				surfaceListener.onMapActionDown(new SKScreenPoint(x, y));
			}
			break;
		}

		// Ends the gesture: the native touch notifications are sent unless touchHandled swallows
		// this release, then the deltas and flags are reset and onMapActionUp fires.
		case MotionEvent.ACTION_UP: {
			float gotUpX = event.getX(0);
			float gotUpY = event.getY(0);

			// touchHandled is is a flag that marks that a previously action up
			// was performed, so no other action will be performed
			if (!touchHandled) {
				// position touch
				if (positionTouchEnabled && pointerCount == 1 && System.currentTimeMillis() - lastPinchTimeStamp > 500L && panEnabled) {
					// Sent only for one pointer more than 500 ms after the last pointer-up;
					// lifting the second finger at t=1000 and the first at t=1300 gives 300 ms, so
					// nothing is sent.
					notifypositiontouch((int) gotUpX, (int) gotUpY, (byte) 2);
				} else if (!zoomEnabled && !rotateEnabled) {
					// The region-change-ended notice is given here only when neither zoom nor
					// rotate target touches are sent, and only if a move started the region
					// change.
					if (surfaceListener != null && regionChangeStarted) {
						// notify the map region change listener that the region
						// changed ended with an action up
						surfaceListener.onMapRegionChangeEnded(visibleRegion);
					}
				}
				// Ends the zoom gesture at the engine's current zoom.
				if (zoomEnabled) {
					// zoom touch
					notifytargettouch(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), getzoom(), (byte) 2);
				}
				// The angle is negated before it is sent as the rotation target.
				if (rotateEnabled) {
					// rotate touch
					notifytargettouch(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), -getangle(), (byte) 2);
				}
			}else{
				// A suppressed release consumes the flag, so the following release behaves
				// normally.
				touchHandled=false;
			}

			// Any deltas not yet drawn are discarded at release.
			panX = 0;
			panY = 0;
			pinchScale = 1;
			// handle multi level rotation
			mightClearMultiLevelRotateFlag = false;

			// notify the map action up listener
			if (surfaceListener != null) {
				surfaceListener.onMapActionUp(new SKScreenPoint(gotUpX, gotUpY));
			}

			// reset flag
			regionChangeStarted = false;
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			// Starts the 500 ms and 100 ms windows during which single-finger movement is ignored.
			lastPinchTimeStamp = System.currentTimeMillis();
			break;
		}
		// One finger drives a position drag; two or more fingers drive pinch and rotation from
		// pointers 0 and 1, and any further pointers are ignored.
		case MotionEvent.ACTION_MOVE: {

			float movedX = event.getX(0);
			float movedY = event.getY(0);

			// position touch drag
			if (positionTouchEnabled && pointerCount == 1 && System.currentTimeMillis() - lastPinchTimeStamp > 500L && panEnabled) {
				// Phase 1 means an ongoing drag.
				notifypositiontouch((int) movedX, (int) movedY, (byte) 1);
			}


			// Only the first two pointers take part in the pinch and rotation maths.
			if (pointerCount >= 2) {
				float movedX2 = event.getX(1);
				float movedY2 = event.getY(1);

				// calculate the pinch center
				pinchCenterX = (movedX + movedX2) / 2.0f;
				// Midpoint of the two fingers in view pixels.
				pinchCenterY = (movedY + movedY2) / 2.0f;

				// calculate the view center after resize
				centerX = width / 2;
				// Recomputed on each move, so a size change from onSurfaceChanged takes effect
				// immediately.
				centerY = height / 2;

				// move the location center to view center
				pinchCenterX = pinchCenterX - centerX;
				// With a 1080x1920 view and fingers at (400,800) and (600,1000), the midpoint
				// (500,900) becomes the offset (-40,-60).
				pinchCenterY = pinchCenterY - centerY;

				// calculate the pinch distance
				float distance;
				// Inside this branch the pointer count is at least 2, so the distance is always
				// computed here.
				if (event.getPointerCount() >= 2) {
					float x = event.getX(0) - event.getX(1);
					float y = event.getY(0) - event.getY(1);
					distance = (float) Math.sqrt(x * x + y * y);
				} else {
					distance = 0;
				}

				// handles pinch
				if (pinchEnabled && distance > 0) {
					// The first move after a reset only records the distance, because
					// lastPinchDistance is 0 and there is no ratio yet.
					if (distance != lastPinchDistance) {
						if (lastPinchDistance != 0) {
							// A distance going from 200 to 220 gives a scale of 1.1, which
							// pinchScale multiplies in.
							float scale = distance / lastPinchDistance;
							pinchScale *= scale;

							if (!fixedCenter) {
								// Moves the map so the pinch midpoint stays under the fingers: an
								// offset of -40 with scale 1.1 gives 4 pixels, and at density 2
								// that adds 2 to panX.
								float distanceX = pinchCenterX * (1 - scale);
								float distanceY = pinchCenterY * (1 - scale);
								panX += distanceX / density;
								panY += distanceY / density;
							}

							if (surfaceListener != null) {
								surfaceListener.onActionZoom();
							}

							// zoom touch
							if (zoomEnabled) {
								// The zoom target is the engine's current scale times the scale
								// built up since the last frame, converted to a zoom level by
								// native code.
								notifytargettouch(SKMapSurfaceView.SKAnimationType.ZOOM.getValue(), scaletozoom(getscale() * pinchScale), (byte) 1);
							}
						}

						// Updated only after a change, so equal distances cause no zoom
						// notification.
						lastPinchDistance = distance;
					}

				}

				// handle rotation
				// calculate rotation angle between two fingers
				if (distance > rotationThreshold && rotationGestureEnabled) {
					// Angle in degrees of the line from the second finger to the first, within
					// -180..180.
					float newDegrees = (float) Math.toDegrees(Math.atan2(movedY - event.getY(1), movedX - event.getX(1)));

					// handling the 180 degrees broken view case
					if (Math.abs(lastDegrees - newDegrees) >= 90.0f) {
					} else {
						// A jump of 90 degrees or more, such as 179 to -179 when crossing the ±180
						// seam, adds nothing but still updates lastDegrees; smaller steps are
						// added unless the sentinel shows there is no previous angle.
						if (lastDegrees != -360) {
							rotationAngle += lastDegrees - newDegrees;
						}
					}

					// With fingers closer than rotationThreshold the sentinel is set, so rotation
					// starts cleanly once they spread apart.
					lastDegrees = newDegrees;
				} else {
					lastDegrees = -360;
				}

				// handle multi level rotataion
				if (mightClearMultiLevelRotateFlag) {

					// After a second finger lands, rotation is held at zero until the summed
					// rotation reaches 10 degrees, or 15 when the map heading is 0, so a pinch
					// does not also turn the map.
					sumOfValues += Math.abs(rotationAngle);
					sumOfPinchValues += Math.abs(pinchScale - 1);

					// needed movement before rotate
					float neededMovement = 10;
					// A map that is not rotated yet needs more deliberate twisting before it
					// starts to turn.
					if (getangle() == 0) {
						neededMovement = 15;
					}
					// Below the needed amount the rotation of this move is discarded; once
					// reached, the gate opens for the rest of the gesture.
					if (sumOfValues < neededMovement) {
						rotationAngle = 0;
					} else {
						mightClearMultiLevelRotateFlag = false;
						sumOfValues = 0;
					}
					// Pinch movement above 0.2 restarts both counters, so zooming keeps the
					// rotation gate closed.
					if (sumOfPinchValues > 0.2f) {
						sumOfValues = 0;
						sumOfPinchValues = 0;
					}
				}

				// Non-zero only when rotation built up and was not discarded by the gate above.
				if (rotationAngle != 0) {
						// rotate touch
						if (rotateEnabled) {
							// Sends lastDegrees, the finger angle just computed, not the built-up
							// rotation delta.
							notifytargettouch(SKMapSurfaceView.SKAnimationType.ANGLE.getValue(), lastDegrees, (byte) 1);
						}
						// notify the map rotate map change listener that the
						// region changed because of rotate
						if (surfaceListener != null) {
							// The listener is told about the rotation even when rotateEnabled is
							// false.
							surfaceListener.onRotateMap();
						}
					}
			} else {
				// reset the rotate degrees for the next double touch
				lastDegrees = -360;
			}

			// check if the map entered in pinching state
			if (!regionChangeStarted && surfaceListener != null) {
				// notify the map region change listener that the region
				// changed started because of an action move
				surfaceListener.onMapRegionChangeStarted(visibleRegion);
				// onMapRegionChangeStarted fires once per gesture, on the first move; ACTION_UP
				// clears the flag again.
				regionChangeStarted = true;
			}

			break;
		}
		// Arms the rotation gate for the new two-finger gesture and clears its counters.
		case MotionEvent.ACTION_POINTER_DOWN: {
			if (pointerCount >= 2) {
				// The gate is armed only when at least two fingers are down.
				mightClearMultiLevelRotateFlag = true;
				sumOfValues = 0;
				sumOfPinchValues = 0;
			}
			// reset values

			lastDegrees = -360;
			lastPinchDistance = 0;
			panX = 0;
			panY = 0;
			pinchScale = 1;
			break;
		}
		}

		// Every event is reported as consumed, whatever the flags say.
		return true;
	}

	/**
	 * method to handlescroll/mouse motion
	 * 
	 * @param deltaX
	 * @param deltaY
	 */
	public final void onPan(float deltaX, float deltaY) {
		// the time stamp check prevents a pan behaviour after a zoom command
		if (panEnabled && System.currentTimeMillis() - lastPinchTimeStamp > 100L) {
			// Screen deltas become density-independent, so 30 pixels at density 3 pans by 10.
			panX += deltaX / density;
			panY += deltaY / density;

			if (surfaceListener != null) {
				surfaceListener.onActionPan();
				// update scale view pixel distance on pan mode
				if (scaleView != null && mapSurfaceView.pendingRestore) {
					// The scale view is refreshed during panning only while pendingRestore is set,
					// as in onDrawFrame.
					scaleView.updateDistance(getScaleViewDistance());
					scaleView.updateZoomLevel(getzoom());
				}
			} else {
				SKLogging.writeLog(CLASS_NAME, "@drag  NOT LISTENER SET  ", 1);
			}
		}
	}

	/**
	 * method to get the value corresponding to the distance between two points
	 * on the map scale view
	 * 
	 * @return the distance between the two points
	 */
	private double getScaleViewDistance() {
		// get the left and right coordinates on the screen for the map scale
		// view pixel width
		SKCoordinate leftCoordinate = mapSurfaceView.pointToCoordinate(new SKScreenPoint(scaleView.getLeft(), scaleView.getTop()));
		// The right point is 100 pixels inside the scale view's right edge; if either point gives
		// no coordinate, the distance is 0.
		SKCoordinate rightCoordinate = mapSurfaceView.pointToCoordinate(new SKScreenPoint(scaleView.getRight() - 100, scaleView.getTop()));
		if (leftCoordinate != null && rightCoordinate != null) {
			return SKGeoUtils.calculateAirDistanceBetweenCoordinates(leftCoordinate.getLongitude(), leftCoordinate.getLatitude(), rightCoordinate.getLongitude(), rightCoordinate.getLatitude());
		} else {
			// A zero distance is passed straight to scaleView.updateDistance.
			return 0;
		}
	}

	/**
	 * Called by native code; it only logs on the UI thread.
	 */
	private void tileDownloadedCallback(final int zoom, final int x, final int y) {
		Handler handler = mapSurfaceView.getHandler();
		if (handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// no tile listener is available to notify
					SKLogging.writeLog(CLASS_NAME, "@tileDownloadedCallback  NOT LISTENER SET  ", 1);
				}
			});
		}

	}

	// notifies the map view about the elevation data download result
	private void terrainTileForPositionDownloadedCallback(final int id, final boolean elevationDataAvailable) {
		// Runs on the calling thread with no Handler post, and mapSurfaceView must already be set.
		this.mapSurfaceView.notifyElevationResult(id, elevationDataAvailable);
	}

	/**
	 * Registered with native code through setup, but it does nothing.
	 */
	private void trafficRefreshedCallback() {
	}

	/**
	 * Native code reports Mercator bounds, which are converted corner by corner; the box takes
	 * each array's index 1 and then its index 0, the reverse of array order.
	 */
	private void realreachcallback(int minX, int minY, int maxX, int maxY) {
		// if listener is set notify about real reach calculation completed
		if (realReachListener != null) {
			// convert to coordinate
			double topLeftCoordinateArray[] = mercatortogps(minX, minY);
			double bottomRightCoordinateArray[] = mercatortogps(maxX, maxY);
			// The box is built before posting so the Runnable reads only final values.
			final SKBoundingBox realReachBBox = new SKBoundingBox(topLeftCoordinateArray[1], topLeftCoordinateArray[0], bottomRightCoordinateArray[1], bottomRightCoordinateArray[0]);
			Handler handler = mapSurfaceView.getHandler();
			if (handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// The listener is checked again on the UI thread because it may have been
						// cleared after the post.
						if (realReachListener != null) {
							SKLogging.writeLog(CLASS_NAME, "@onRealReachCalculationCompleted called ", 0);
							realReachListener.onRealReachCalculationCompleted(realReachBBox);
						} else {
							SKLogging.writeLog(CLASS_NAME, "@realreachcallback  NOT LISTENER SET  ", 1);
						}
					}
				});
			}
		}
	}

	/**
	 * The native success code is passed on unchanged to onBoundingBoxImageRendered.
	 */
	private void offportRequestCompletedCallback(final int success) {
		Handler handler = mapSurfaceView.getHandler();
		if (handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (surfaceListener != null) {
						SKLogging.writeLog(CLASS_NAME, "@onOffportRequestCompleted  called  ", 1);

						surfaceListener.onBoundingBoxImageRendered(success);
					} else {
						SKLogging.writeLog(CLASS_NAME, "@onOffportRequestCompleted  NO LISTENER SET  ", 1);
					}
				}
			});
		}
	}

	/**
	 * Forwards the native request for a network connection to the listener on the UI thread.
	 */
	private void needinternetconnectioncallback() {
		Handler handler = mapSurfaceView.getHandler();
		if (handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// if listener is set notify that an internet connection is needed
					if (surfaceListener != null) {
						SKLogging.writeLog(CLASS_NAME, "@onInternetConnectionNeeded called ", 0);
						surfaceListener.onInternetConnectionNeeded();
					} else {
						SKLogging.writeLog(CLASS_NAME, "@needinternetconnectioncallback  NOT LISTENER SET  ", 1);
					}
				}
			});
		}

	}

	// callback from native code requesting a map redraw
	private void refreshcallback(boolean b) {
		// The flag is stored for the next render call, and a frame is requested only once the
		// surface is ready.
		this.refreshRequest = b;
		if (mapSurfaceView != null && surfaceReady) {
			mapSurfaceView.requestRender();
		}
	}

	/**
	 * Only logs the style id; nothing waits on it.
	 */
	private void parseStyleCompleteCallback(int i) {
		SKLogging.writeLog(CLASS_NAME, "style loaded " + i, 0);
	}

	/**
	 * Every animation type and both values of b lead to the same region-change-ended notice with
	 * the current visibleRegion.
	 */
	private void animationsFinishedCallback(final int animationType, boolean b) {
		if (mapSurfaceView != null) {
			Handler handler = mapSurfaceView.getHandler();
			if (handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (surfaceListener != null) {
							SKLogging.writeLog(CLASS_NAME, "@onMapRegionChangeEnded called " + animationType, 0);
							// visibleRegion holds whatever the last changed frame in onDrawFrame
							// stored.
							surfaceListener.onMapRegionChangeEnded(visibleRegion);
						} else {
							SKLogging.writeLog(CLASS_NAME, "@animationsFinishedCallback  NO LISTENER SET ", 1);
						}
					}
				});
			}
		}

	}

	/**
	 * Called only from registerCallbacks; the returned int is ignored.
	 */
	private native int setup(String className, String refreshCallback, String parseStyleCompleteCallback, String animationsFinishedCallback, String realreachCallback, String needInternetConnectionCallback,
			String tileDownloadedCallback, String trafficRefreshedCallback, String offportRequestCompletedCallback, String terrainTileForPositionDownloadedCallback);

	/**
	 * Called only by initGLView, which turns results 2 and 3 into exceptions.
	 */
	private native int initgl(boolean noDithering, boolean extendedTiles, boolean lowResources);

	private native void restyletiles(int mask);

	private native int reseteglcontext(boolean doit);

	/**
	 * Called from onDrawFrame and onSurfaceChanged; the boolean result is ignored.
	 */
	private native boolean render(boolean refresh);

	private native int setviewport(int width, int height, int snapshotwidth, int snapshotheight);

	final native int[] getboundingboxbyzoom(double latitude, double longitude, int width, int height, float zoom);

	/**
	 * Called at the start of each frame with the deltas built up by touch; the fields are reset
	 * afterwards.
	 */
	private native boolean transform(float panX, float panY, float scale, float angle);

	protected final native void setposition(double latitude, double longitude, float size, boolean animated);

	protected final native void showposition(boolean show);

	protected final native void setccpicon(int arrowType);

	protected final native boolean addobjectpolygon(int groupindex, double[] latitudes, double[] longitudes, float[] colors, float[] outlinecolors, int pointcount, int color, int outlinecolor);

	protected final native boolean addobjectcircle(int groupindex, double latitude, double longitude, float radius, int color, float[] linecolor, float[] fillcolor, int linewidth, int segments, int
			fill);

	protected final native boolean addobjectpolyline(int groupindex, double[] latitudes, double[] longitudes, float[] colors, float[] outlinecolors, int pointcount, int linewidth, int outlinecolor, int
			antialias);

	protected final native boolean addobjectmaskpolygon(int groupindex, double[] latitudes, double[] longitudes, float[] colors, float[] outlinecolors, int pointcount, float opacity, int invert, int linkloop);

	protected final native boolean addobjectmaskcircle(int groupindex, double latitude, double longitude, float radius, int segments, float[] colors, float[] outlinecolors, int fillColor, float opacity,
			int invert, int linkloop);

	protected final native boolean removeobject(int groupindex);

	protected final native void removeallobjects();

	protected final native boolean addgpsuserpoi(int id, String title, double latitude, double longitude, int fixedString, int charCount, int hardIcon, int width, int height, int objectIndex, int
			fac, int style, int scale);

	protected final native boolean addgpsuserpoifromarray(int id, byte[] args, double ccp_lon, double ccp_lat, int ccp_radius, int width, int right, int height, int bottom, int hot_y, int fac,
			int style, int scale, int zDrawingOrder);

	protected final native void addcustomiconext(int id, double latitude, double longitude, int heading_less, int speed_less, int width, int height);

	protected final native boolean bringtofrontcustompoi(int id, boolean toFront);

	protected final native boolean addsearchresultpoi(int id, int groupindex, double latitude, double longitude, int shouldAdd, int fixedPOI);

	protected final native int setoffportrequest(double right, double top, float left, float bottom, int fillcolor, int linewidth, String linecolor);

	protected final native int setoffportbboxrequest(double filename, double top, double left, double originATB, int right, int bottom, String e);

	protected final native void deletecustompoi(int id);

	protected final native void deletecustompois(int[] requestids);

	protected final native void deleteallcustompois();

	protected final native int getcustompoi(double latitude, double longitude, double radius);

	protected final native void setpoiviewState(boolean poiId, boolean parentID, boolean exists);

	protected final native void setdrawingorder(int[] order);

	protected final native int[] getdrawingorder();

	protected final native SKMapPOI getmappoi(double x, double y);

	protected final native int[] getclustercustompois(double latitude, double longitude, double radius);

	protected final native ArrayList<SKMapPOI> getclustermappois(double latitude, double longitude, double radius);

	protected final native void setactiveclusteritem(int circle, int scissors, int direction, boolean visible);

	protected final native boolean updatecustompoifromarray(int id, byte[] data, int width, int height, int fac, int style);

	protected final native boolean updatecustompoi(int id, double latitude, double longitude, int fixedString, int charCount, int hardIcon, int width, int height, int objectIndex, String title);

	protected final native void showstreetnamesaspopups(boolean enabled);

	protected final native void switchstyle(String folderPath, String stylePath, int hardIcon, int textureSize);

	private native void parsestyle(int mask, String folderPath, String stylePath, int hardIcon, int textureSize, int width, boolean was_detected);

	private native void testcrash();

	protected final native void setrefreshrateforcustomtraffic(int refreshRate);

	protected final native void usecustomtraffic(boolean customTraffic);

	protected final native void showtrafficincidentsfromzoomthreshold(boolean show, int zoomThreshold);

	protected final native void settrafficincidentsclustering(boolean clustering);

	protected final native void rendertraffic(int refreshRate);

	protected final native boolean setcustomccpicon(String iconPath);

	protected final native boolean setcustomccpiconfromarray(byte[] data, int width, int height);

	protected final native boolean setccpanimation(int animationType, int duration, int delay, boolean continuous, float scale, int repeatCount, float[] color);

	protected final native boolean stopccpanimation();

	protected final native void setpoiiconvisibility(boolean clustering);

	protected final native void deselectclusterobjects();

	protected final native void renderbicyclelanes(boolean showBicycleLanes);

	protected final native void renderonewayarrows(boolean showOneWayArrows);

	protected final native void renderhousenumbers(boolean showNameTags);

	protected final native int setinternalization(int groupIndex, int freeLabelSpace, boolean isClustering, boolean centerOnPosition);

	protected final native void fastswitchstyle(String stylePath);

	protected final native void loadfaststyle(int style);

	protected final native void unloadfaststyle();

	protected final native boolean isccpatposition(double latitude, double longitude, double altitude);

	protected final native boolean setcameracenterposition(float val);

	protected final native boolean setcamerarotationangle(float val);

	protected final native boolean setcameradistance(float val);

	protected final native boolean setframerate(float val);

	protected final native boolean reportnewheading(double newscale);

	private native void setdensity(float density);

	protected final native void showtrackpoints(int groupindex, SKTracksPoint[] hardPOI1, float[] silentOption);

	protected final native void showtrackelementmetas();

	protected final native long forwardtrackelementgeometry(SKTrackElement from, float[] value);

	protected final native boolean cleartrackelementgeometry(SKTrackElement track);

	protected final native void fittrackinview(long trackId, boolean on);

	protected final native int[] getobjectlocation(int autoCompleteLimit, int minimumSearchLength, int groupIndex, boolean animated);

	protected final native int[] getclustercenterindex(double latitude, double longitude);

	protected final native int getobjectatlocation(double latitude, double longitude);

	protected final native int getobjectatscreenlocation(float x, float y);

	protected final native SKElevationData getelevationat(double right, double left, boolean view);

	protected final native void centeronposition(float heading, boolean animated, int topMargin);

	protected final native boolean followpositions(boolean loop);

	protected final native boolean setfollowermode(int mode);

	protected final native int getclustertype(double distanceToItemCenter, double itemRect, double itemCluster);

	protected final native boolean switchview(boolean b);

	protected final native boolean setviewterrain(boolean updateMap);

	protected final native void setno3dplain(boolean b);

	protected final native void showaccuracycircle(boolean fillObject);

	protected final native boolean reportnewdeviceorientation(int deviceOrientation);

	protected final native int setmaplanguage(int requiredChecksum);

	protected final native int setmapfallbacklanguage(int requiredChecksum);

	protected final native boolean usepositionsmoothing(boolean mShowUserTrajectory);

	/**
	 * Its first two elements become the SKCoordinate passed to onMapRegionChanged, and the array
	 * is also kept for the next frame's comparison.
	 */
	protected final native double[] getviewpositiongps();

	protected final native void setangle(float radians, boolean animated, int mHeading);

	protected final native double[] screentogps(double pointX, double pointY);

	protected final native double[] gpstoscreen(double latitude, double longitude);

	protected final native double[] screentomercator(double pointX, double pointY);

	protected final native double[] gpstomercator(double latitude, double longitude);

	/**
	 * realreachcallback reads elements 0 and 1 of the result for each corner.
	 */
	protected final native double[] mercatortogps(double pointX, double pointY);

	protected final native double[] mercatortoscreen(double pointX, double pointY);

	protected final native void setboundingbox(double top, double bottom, double left, double zoom, float animated, int right, int duration);

	protected final native float getangle();

	protected final native void setzoom(float zoom, boolean invertPinch, int invertCompass);

	protected final native float getzoom();

	protected final native float getscale();

	/**
	 * Turns the engine's scale times pinchScale into the zoom target sent during a pinch.
	 */
	protected final native float scaletozoom(float value);

	protected final native void zoominat(double x, double y, float zoom, boolean animated, int duration);

	protected final native void zoomout(float upButton, boolean left, int rightRecords);

	protected final native void setzoomlimits(float minZoom, float maxZoom);

	protected final native void setheading(float heading, boolean animated);

	protected final native void setheadingtrianglemode(int mode);

	protected final native void setviewposition(double latitude, double longitude, boolean animated, int duration);

	protected final native void setnorthindicator(boolean show, int posX, int posY, int width, int height);

	protected final native void centeronpositiononly(boolean centered, int routeID);

	/**
	 * The holding byte follows the same phases as notifypositiontouch: 1 while pinching or
	 * rotating and 2 on release.
	 */
	private native void notifytargettouch(int targetType, float radius, byte holding);

	/**
	 * Called only from onTouchEvent, with raw pixel positions cut to int.
	 */
	private native void notifypositiontouch(int x, int y, byte holding);

	private native void setanimationspeedfactor(int targetType, float value);

	/**
	 * Set once per animation type in initGLView.
	 */
	private native void setinitialspeedfactor(int targetType, float value);

	private native void setinertiadeceleration(int targetType, float value);

	/**
	 * stopAllAnimations calls this for position, zoom and angle on each new touch.
	 */
	protected final native void stopanimation(int animateType);

	protected final native void realreachswitch(boolean isVisible);

	protected final native boolean setrealreach(byte layerType, byte displacement, byte contextStringIDs, float left, double offsetY, double offsetMeters, float[] colorRadii, boolean supportCell);

	protected final native void fitrealreachinview(int minX, int minY, int maxX, int maxY, boolean animated, int duration);

	protected final native int[] getrealreachboundingbox();

	/**
	 * calls to Native methods for HeatMap
	 */

	protected final native void heatmapswitch(boolean visible, int size, int[] colors, boolean useSlope);

	/**
	 * captures the screenshot from map view
	 */
	private void captureScreenshot(GL10 gl) {

		// Both buffers hold one int per pixel; a 1080x1920 view needs about 2 million ints each.
		int[] screenshotBuffer = new int[width * height];
		int[] argbBuffer = new int[width * height];
		IntBuffer buffer = IntBuffer.wrap(screenshotBuffer);
		buffer.position(0);

		// Reads RGBA bytes into ints; on a little-endian device each int then holds A, B, G and R
		// from the high byte to the low byte.
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

		// Row i of the GL image, whose origin is at the bottom left, goes to row height-1-i of the
		// bitmap, whose origin is at the top; with a height of 100, row 0 becomes row 99. k always
		// equals i.
		for (int i = 0, k = 0; i < height; i++, k++) {
			for (int j = 0; j < width; j++) {
				int pix = screenshotBuffer[i * width + j];
				// Swaps red and blue and keeps alpha and green: 0xFF332211 becomes 0xFF112233.
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0xff0000;
				int pix1 = (pix & 0xff00ff00) | pr | pb;
				// Writes the swapped pixel into the flipped row in the same column.
				argbBuffer[(height - k - 1) * width + j] = pix1;
			}
		}

		// The ARGB ints now match ARGB_8888, so the bitmap shows the colours and orientation seen
		// on screen.
		screenshotBitmap = Bitmap.createBitmap(argbBuffer, width, height, Bitmap.Config.ARGB_8888);

	}

	/**
	 * flag to signal next callback to disable multi level rotation
	 */
	private boolean mightClearMultiLevelRotateFlag;

	/**
	 * for counting rotation for multi level rotation
	 */
	private float sumOfValues;

	/**
	 * for counting pinch values for multi level rotation
	 */
	private float sumOfPinchValues;

	/**
	 * the latest visible map region
	 */
	SKCoordinateRegion visibleRegion = new SKCoordinateRegion(new SKCoordinate(13.385000228881836, 52.51665115356445), 17);

	/**
	 * map scale view
	 */
	SKMapScaleView scaleView;

}
