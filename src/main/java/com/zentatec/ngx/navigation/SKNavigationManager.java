package com.zentatec.ngx.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.zentatec.ngx.map.SKMapSettings;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

/**
 * Manage the navigation functionality
 */
public final class SKNavigationManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed manager.
     */
    private volatile static SKNavigationManager instance = null;

    private SKNavigationListener navigationListener;

    private SKMapSurfaceView mapSurfaceView;

    private BroadcastReceiver orientationReceiver;

    private Context orientationReceiverContext;

    private boolean navigating;

    private SKNavigationSettings navigationSettings;

    private SKNavigationState navigationState;

    /**
     * Get current instance of SKNavigationManager, that implements the singleton pattern
     *
     * @return the instance of the class SKNavigationManager
     */
    public static SKNavigationManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (SKNavigationManager.class) {
                if (instance == null) {
                    instance = new SKNavigationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Setup the initial route listeners
     */
    private SKNavigationManager() {
        // Registers this class's private methods by name as the engine's callbacks. Renaming or
        // changing the signature of any listed method breaks the native link, and the order of
        // names must match the native parameters.
        setupnavigation("com/zentatec/ngx/navigation/SKNavigationManager",
                "updatefreedrivestatecallback", "updateroutestate", "reroutingcallback",
                "destinationreached", "speedexceeded", "signalnewadvice", "viaPointReachedCallback",
                "fcdTripStartedCallback", "tunnelevent");
        // Traffic updates are bound to trafficUpdatedCallback, which ignores them.
        settrafficcallbacks("com/zentatec/ngx/navigation/SKNavigationManager", "trafficUpdatedCallback");
    }

    /**
     * Set current navigation listener
     * 
     * @param navigationListener navigation listener
     */
    public final void setNavigationListener(SKNavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Set current map view
     * 
     * @param mapView current map view
     */
    public final void setMapView(SKMapSurfaceView mapView) {
        this.mapSurfaceView = mapView;
    }

    /**
     * Start navigation
     *
     * @param navigationSettings navigation settings
     */
    public final void startNavigation(SKNavigationSettings navigationSettings) {
        SKLogging.writeLog("SKNavigationManager", "Start navigation ", SKLogging.LOG_DEBUG);
        // Kept so that stopNavigation can undo the options chosen here. stopNavigation assumes
        // startNavigation ran first.
        this.navigationSettings = navigationSettings;

        // Each session creates and registers the orientation receiver, only when a map view is
        // already set. Call setMapView before startNavigation, or rotations are not forwarded.
        if (orientationReceiver == null && mapSurfaceView != null) {
            orientationReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    // Maps the display rotation to the engine's orientation values: 0 is portrait,
                    // 90 is landscape right, 180 is upside-down portrait, 270 is landscape left.
                    // Any other value is reported as unknown.
                    switch (wm.getDefaultDisplay().getRotation()) {
                        case Surface.ROTATION_0:
                            setdeviceorientation(SKMapSurfaceView.ORIENTATION_PORTRAIT);
                            break;
                        case Surface.ROTATION_90:
                            setdeviceorientation(SKMapSurfaceView.ORIENTATION_LANDSCAPE_RIGHT);
                            break;
                        case Surface.ROTATION_180:
                            setdeviceorientation(SKMapSurfaceView.ORIENTATION_PORTRAIT_UPSIDEDOWN);
                            break;
                        case Surface.ROTATION_270:
                            setdeviceorientation(SKMapSurfaceView.ORIENTATION_LANDSCAPE_LEFT);
                            break;

                        default:
                            setdeviceorientation(SKMapSurfaceView.ORIENTATION_UNKNOWN);
                            break;
                    }
                }
            };
            // Configuration-changed broadcasts include rotation, so the orientation is read again
            // on each one.
            IntentFilter filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
            orientationReceiverContext = mapSurfaceView.getContext();
            orientationReceiverContext.registerReceiver(orientationReceiver, filter);
        }
        // Thresholds come straight from the settings. Both default to 0 there.
        setspeedlimitincity(navigationSettings.getSpeedWarningThresholdInCity());
        setspeedlimitoutsidecity(navigationSettings.getSpeedWarningThresholdOutsideCity());
        SKLogging.writeLog("SKNavigationManager", "CCP Position vertical alignment "
                + navigationSettings.getPositionerVerticalAlignment(), SKLogging.LOG_ERROR);
        setnavigationpan(navigationSettings.getPositionerVerticalAlignment(),
                navigationSettings.getPositionerHorizontalAlignment());

        if (navigationSettings.isShowRealGPSPositions()) {
            debugpositions(true, false);
        }
        // The kilometre case has no break on purpose: it logs, then falls into default, so both it
        // and any other unit select engine unit 2. Miles with feet selects 4, and miles with yards
        // selects 3.
        switch (navigationSettings.getDistanceUnit()) {
            case DISTANCE_UNIT_KILOMETER_METERS:
                SKLogging.writeLog("SKNavigationManager", "Measurement unit km meters ", SKLogging.LOG_DEBUG);
            default:
                setmeasurementunit(2);
                break;
            case DISTANCE_UNIT_MILES_FEET:
                SKLogging.writeLog("SKNavigationManager", "Measurement unit miles feet ", SKLogging.LOG_DEBUG);
                setmeasurementunit(4);
                break;
            case DISTANCE_UNIT_MILES_YARDS:
                SKLogging.writeLog("SKNavigationManager", "Measurement unit miles yard ", SKLogging.LOG_DEBUG);
                setmeasurementunit(3);
                break;
        }

        // The navigation type chooses the positioner: 2 is simulation, 1 is replay from a file,
        // and any other value, including 0, is real GPS. File replay starts at once from
        // fileNavigationPath.
        if (navigationSettings.getNavigationType() == SKNavigationSettings.SKNavigationType.SIMULATION) {
            SKLogging.writeLog("SKNavigationManager", "Simulation navigation ", SKLogging.LOG_DEBUG);
            selectpositioner(SKNavigationSettings.SKNavigationType.SIMULATION.getValue());
        } else if (navigationSettings.getNavigationType() == SKNavigationSettings.SKNavigationType.FILE) {
            selectpositioner(SKNavigationSettings.SKNavigationType.FILE.getValue());
            SKLogging.writeLog("SKNavigationManager", "File simulation "
                    + navigationSettings.getFileNavigationPath(), SKLogging.LOG_DEBUG);
            startpositionreplay(navigationSettings.getFileNavigationPath());
        } else {
            SKLogging.writeLog("SKNavigationManager", "Real navigation ", SKLogging.LOG_DEBUG);
            selectpositioner(SKNavigationSettings.SKNavigationType.REAL.getValue());
        }
        // The map follows the position in navigation mode. stopNavigation resets this to NONE.
        if (mapSurfaceView != null) {
            mapSurfaceView.getMapSettings().setFollowerMode(SKMapSettings.SKMapFollowerMode.NAVIGATION);
        }
        setsplitroute(navigationSettings.isSplitRouteEnabled());
        setautozoom(true);
        setmatchedmode(true);
        // The engine starts navigating before the simulation starts. Route simulation is started
        // only after navigate(true).
        navigate(true);

        if (navigationSettings.getNavigationType() == SKNavigationSettings.SKNavigationType.SIMULATION){
            SKLogging.writeLog("SKNavigationManager", "Start route simulation ", SKLogging.LOG_DEBUG);
            startroutesimulation();
        }

        // The flag is set last, so isNavigationMode reports true only after every setup step above
        // has run.
        navigating = true;
    }

    /**
     * Stop navigation
     */
    public final void stopNavigation() {
        SKLogging.writeLog("SKNavigationManager", "Exit navigation ", SKLogging.LOG_DEBUG);
        // Road blocks added during the session are cleared on exit.
        unblockallroads();
        // The receiver is unregistered from the context it was registered with, if any. Android
        // throws IllegalArgumentException when the receiver is not registered there. The
        // exception is ignored so shutdown continues.
        if (orientationReceiverContext != null) {
            try {
                orientationReceiverContext.unregisterReceiver(orientationReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
        orientationReceiver = null;
        orientationReceiverContext = null;
        navigate(false);
        setmatchedmode(false);
        setautozoom(false);
        // Clearing the last state makes the next session's first route update report both visual
        // advices as changed.
        navigationState = null;
        if (navigationSettings.isShowRealGPSPositions()) {
            debugpositions(false, false);
        }
        // Only simulation and file replay need stopping. Either way the positioner then returns to
        // real GPS (0).
        boolean isSimulation = navigationSettings.getNavigationType() == SKNavigationSettings.SKNavigationType.SIMULATION;
        boolean isReplay = navigationSettings.getNavigationType() == SKNavigationSettings.SKNavigationType.FILE;

        if (isSimulation) {
            stoproutesimulation();
        } else if (isReplay) {
            stoppositionreplay();
        }
        selectpositioner(SKNavigationSettings.SKNavigationType.REAL.getValue());
        // Restores a free, north-up map and forces a redraw so the navigation view does not
        // linger.
        if (mapSurfaceView != null) {
            mapSurfaceView.getMapSettings().setFollowerMode(SKMapSettings.SKMapFollowerMode.NONE);
            mapSurfaceView.rotateTheMapToNorth();
            mapSurfaceView.requestRender();
        }
        navigating = false;
    }

    /**
     * Check if the navigation mode has started
     *
     * @return true if the navigation mode has started else false
     */
    public final boolean isNavigationMode() {
        return navigating;
    }

    /**
     * Block road around given coordinate
     * 
     * @param coordinate coordinate
     */
    public final void blockRoad(double coordinate) {
        // Passed through unchanged to the engine. The single double argument is whatever the
        // engine expects for the block.
        blockroads(coordinate);
    }

    /**
     * Unblock all roads
     */
    public final void unblockAllRoads() {
        unblockallroads();
    }

    /**
     * Increase simulation speed
     * 
     * @param speed speed value
     */
    public final void increaseSimulationSpeed(int speed) {
        // The step value is passed as given to the engine, with no range check here.
        increaseroutesimulationspeed(speed);
    }

    /**
     * Decrease simulation speed
     * 
     * @param speed speed value
     */
    public final void decreaseSimulationSpeed(int speed) {
        decreaseroutesimulationspeed(speed);
    }

    /**
     * Format the given distance
     * 
     * @param distance distance
     * @return formatted distance
     */
    public final String formatDistance(int distance) {
        return formatdistancefordisplay(distance);
    }

    /**
     * Get current speed
     * 
     * @return current speed
     */
    public final double getCurrentSpeed() {
        return getcurrentspeed();
    }

    /**
     * Speak speed limit's warning for current position
     */
    public final void giveSpeedLimitAudioInfo() {
        sayspeedlimit();
    }

    /**
     * Set map navigation pan
     * 
     * @param verticalPan vertical pan
     * @param horizontalPan horizontal pan
     */
    public final void setMapNavigationPan(float verticalPan, float horizontalPan) {
        setnavigationpan(verticalPan, horizontalPan);
    }

    /**
     * Method used for drawing a visual advice image
     * 
     * @param crossingDescriptor the crossing descriptor used for drawing
     * @param pngFilePath the file path
     * @param colorScheme the colors used
     * @return true if the image has been created
     */
    public final boolean renderVisualAdviceImage(SKCrossingDescriptor crossingDescriptor, String pngFilePath,
            SKVisualAdviceColor colorScheme) {
        // Any missing argument returns false without calling the engine. Missing angle arrays are
        // replaced by empty arrays, because the engine receives arrays, not null.
        if (crossingDescriptor == null || pngFilePath == null || colorScheme == null) {
            return false;
        }
        return rendercrossingadviceinpngfile(crossingDescriptor.getCrossingType(), crossingDescriptor.getRouteAngle(),
                crossingDescriptor.isTurnToRight(), crossingDescriptor.isDirectionUK(),
                crossingDescriptor.getAllowedRoutesAngles() != null ? crossingDescriptor
                        .getAllowedRoutesAngles() : new float[0],
                crossingDescriptor.getForbiddenRoutesAngles() != null ? crossingDescriptor
                        .getForbiddenRoutesAngles() : new float[0], pngFilePath, colorScheme.getAllowedStreetColor(),
                colorScheme.getForbiddenStreetColor(), colorScheme.getRouteStreetColor(),
                colorScheme.getBackgroundColor());
    }

    /**
     * Native method called by the navigation engine when the route state has changed
     *
     * @param streetLabels current advice and street names
     * @param streetAudioFiles current advice audio files
     * @param streetData current advice time and distance remaining info
     * @param speedValues first advice speed and speed limit info
     * @param firstCrossingDescriptor first crossing descriptor
     * @param nextCrossingDescriptor second crossing descriptor
     *             {@link SKCrossingDescriptor}
     */
    private void updateroutestate(String[] streetLabels, String[] streetAudioFiles, int[] streetData,
            double[] speedValues, SKCrossingDescriptor firstCrossingDescriptor, SKCrossingDescriptor nextCrossingDescriptor) {
        // Engine callback. The arrays are read by fixed position: streetLabels needs at least 9
        // entries, streetData 12, and speedValues 2. Shorter arrays throw
        // ArrayIndexOutOfBoundsException.
        SKNavigationState state = new SKNavigationState();
        String currentStreetName = streetLabels[0];
        String nextStreetName = streetLabels[1];
        String nextAdviceCurrentStreetName = streetLabels[2];
        String nextAdviceNextStreetName = streetLabels[3];

        // Only non-null street names go through unicode replacement. Null names are stored as
        // null.
        if (currentStreetName != null) {
            currentStreetName = SKUtils.replaceUnicodes(currentStreetName);
        }
        if (nextStreetName != null) {
            nextStreetName = SKUtils.replaceUnicodes(nextStreetName);
        }
        if (nextAdviceCurrentStreetName != null) {
            nextAdviceCurrentStreetName = SKUtils.replaceUnicodes(nextAdviceCurrentStreetName);
        }
        if (nextAdviceNextStreetName != null) {
            nextAdviceNextStreetName = SKUtils.replaceUnicodes(nextAdviceNextStreetName);
        }
        state.setCurrentAdviceCurrentStreetName(currentStreetName);
        state.setCurrentAdviceNextStreetName(nextStreetName);
        state.setNextAdviceCurrentStreetName(nextAdviceCurrentStreetName);
        state.setNextAdviceNextStreetName(nextAdviceNextStreetName);

        state.setCountryCode(streetLabels[4]);
        state.setCurrentAdviceVisualAdviceFile(streetLabels[5]);
        state.setNextAdviceVisualAdviceFile(streetLabels[6]);
        state.setCurrentAdviceExitNumber(streetLabels[7]);
        state.setAdviceInstruction(streetLabels[8]);
        state.setCurrentAdviceAudioAdvices(streetAudioFiles);
        // The flags arrive as ints, and only the value 1 counts as true.
        state.setLastAdvice(streetData[0] == 1);
        state.setCurrentAdviceTimeToDestination(streetData[1]);
        state.setCurrentAdviceDistanceToDestination(streetData[2]);
        state.setShowSignPost(streetData[3] == 1);
        state.setCurrentAdviceCurrentOsmStreetType(SKNavigationState.SKStreetType.forInt(streetData[4]));
        state.setCurrentAdviceNextOsmStreetType(SKNavigationState.SKStreetType.forInt(streetData[5]));
        state.setCurrentAdviceDistanceToAdvice(streetData[6]);
        state.setNextAdviceDistanceToAdvice(streetData[7]);
        state.setNextAdviceCurrentOsmStreetType(SKNavigationState.SKStreetType.forInt(streetData[8]));
        state.setNextAdviceNextOsmStreetType(SKNavigationState.SKStreetType.forInt(streetData[9]));
        state.setDistanceToDestination(streetData[10]);
        state.setAdviceID(streetData[11]);
        state.setCurrentSpeed(speedValues[0]);
        state.setCurrentSpeedLimit(speedValues[1]);
        state.setFirstCrossingDescriptor(firstCrossingDescriptor);
        state.setSecondCrossingDescriptor(nextCrossingDescriptor);

        // Every update is forwarded first. The change detection below only decides whether
        // onVisualAdviceChanged fires as well.
        if (navigationListener != null) {
            navigationListener.onUpdateNavigationState(state);
        }
        // No previous state means this is the first update of the session, so both advices are
        // reported as changed.
        if (navigationState == null) {
            if (navigationListener != null) {
                navigationListener.onVisualAdviceChanged(true, true, state);
            }
        } else {
            boolean firstVisualAdviceChanged = false;
            boolean secondVisualAdviceChanged = false;
            boolean countryCodeChanged = false;
            // A change of next-street type is treated as a change of that advice's crossing
            // descriptor. The enums are compared by identity.
            boolean firstCrossingDescriptorChanged =
                    state.getCurrentAdviceNextOsmStreetType() != navigationState.getCurrentAdviceNextOsmStreetType();
            boolean secondCrossingDescriptorChanged =
                    state.getNextAdviceNextOsmStreetType() != navigationState.getNextAdviceNextOsmStreetType();

            String currentVisualAdvice = state.getCurrentAdviceVisualAdviceFile();
            // For the first advice a change is counted only when both files are non-null and
            // differ. A switch to or from null is not counted.
            if (currentVisualAdvice != null && navigationState.getCurrentAdviceVisualAdviceFile() != null) {
                if (!navigationState.getCurrentAdviceVisualAdviceFile().equals(currentVisualAdvice)) {
                    firstVisualAdviceChanged = true;
                }
            }
            String nextVisualAdvice = state.getNextAdviceVisualAdviceFile();
            String previousNextVisualAdvice = navigationState.getNextAdviceVisualAdviceFile();
            // For the second advice, a switch between null and non-null also counts as a change,
            // unlike the first advice.
            if (nextVisualAdvice != null && previousNextVisualAdvice != null) {
                if (!previousNextVisualAdvice.equals(nextVisualAdvice)) {
                    secondVisualAdviceChanged = true;
                }
            } else if (!(previousNextVisualAdvice == null && nextVisualAdvice == null)) {
                secondVisualAdviceChanged = true;
            }
            String countryCode = state.getCountryCode();
            // A country change forces both advices to redraw. It counts only when both codes are
            // non-null.
            if (countryCode != null && navigationState.getCountryCode() != null
                    && !navigationState.getCountryCode().equals(countryCode)) {
                countryCodeChanged = true;
            }
            firstVisualAdviceChanged =
                    firstVisualAdviceChanged || countryCodeChanged || firstCrossingDescriptorChanged;
            secondVisualAdviceChanged =
                    secondVisualAdviceChanged || countryCodeChanged || secondCrossingDescriptorChanged;
            // The listener hears about the change only if at least one advice changed.
            if ((firstVisualAdviceChanged || secondVisualAdviceChanged) && navigationListener != null) {
                navigationListener.onVisualAdviceChanged(firstVisualAdviceChanged, secondVisualAdviceChanged, state);
            }
        }
        // Stored as the baseline for the next comparison. It is also cleared in stopNavigation.
        navigationState = state;
    }

    /**
     * Native method called by the navigation engine when the free drive state has changed
     * 
     * @param streetStrings label, country info
     * @param streetData street type
     * @param streetValues current speed, current speed limit
     */
    private void updatefreedrivestatecallback(String[] streetStrings, int[] streetData, double[] streetValues) {
        SKLogging.writeLog("SKNavigationManager", "update free drive state callback", SKLogging.LOG_DEBUG);
        if (navigationListener != null) {
            // Note the order: streetStrings[1] is the country code and streetStrings[0] is the
            // street name. Both arrays need at least 2 entries.
            navigationListener.onFreeDriveUpdated(streetStrings[1], streetStrings[0], streetData[0], streetValues[0],
                    streetValues[1]);
        }
    }

    /**
     * Native method called by the navigation engine when destination has been reached
     */
    private void destinationreached() {
        if (navigationListener != null) {
            navigationListener.onDestinationReached();
        }
    }

    /**
     * Native method called by the navigation engine when the rerouting has started
     */
    private void reroutingcallback() {
        SKLogging.writeLog("SKNavigationManager", " reroutingcallback ", SKLogging.LOG_DEBUG);
        if (navigationListener != null) {
            navigationListener.onReRoutingStarted();
        }
    }

    /**
     * Native method called by the navigation engine when the speed limit has been exceeded
     * 
     * @param countryCodeArray country code
     * @param alarmOn speed limit warning
     */
    private void speedexceeded(String[] countryCodeArray, boolean alarmOn) {
        if (navigationListener != null) {
            navigationListener.onSpeedExceeded(countryCodeArray, alarmOn);
        }
    }

    /**
     * Native method called by the navigation engine when a new advice has been signaled
     * 
     * @param audioFilePathArray audio file path
     * @param spokenText text spoken
     * @return always true
     */
    private boolean signalnewadvice(String[] audioFilePathArray, boolean spokenText) {
        if (navigationListener != null) {
            navigationListener.onSignalNewAdvice(audioFilePathArray, spokenText);
        }
        // Always returns true to the engine, whether or not a listener is set.
        return true;
    }

    /**
     * Native method called by the navigation engine when a via point has been reached
     * 
     * @param index via point index
     */
    private void viaPointReachedCallback(int index) {
        if (navigationListener != null) {
            navigationListener.onViaPointReached(index);
        }
    }

    /**
     * Native method called by the navigation engine when a tunnel event occurs
     * 
     * @param isTunnelEvent true if is tunnel event else false
     */
    private void tunnelevent(boolean isTunnelEvent) {
        if (navigationListener != null) {
            navigationListener.onTunnelEvent(isTunnelEvent);
        }
    }

    /**
     * Native callback for traffic updates; ignored.
     */
    private void trafficUpdatedCallback(int trafficFlag, int newElements, int removedElements, int currentElements) {
    }

    /**
     * Native method called by the navigation engine when a trip has started
     * 
     * @param tripID trip Id
     */
    private void fcdTripStartedCallback(String tripID) {
        if (navigationListener != null) {
            navigationListener.onFcdTripStarted(tripID);
        }
    }

    // native methods
    private native int setupnavigation(String navigationMgrCcp, String freeDriveStateCallback,
            String routeStateCallback, String reroutingStateCallback, String destinationReachedCallback,
            String speedLimitCallback, String advicesCallback, String viaPointReachedCallback,
            String fcdTripStartedCallback, String tunnelEventCallback);

    private native int settrafficcallbacks(String navigationMgrCcp, String trafficCallback);

    private native boolean startpositionreplay(String fileRealPath);

    private native boolean pausepositionreplay();

    private native boolean resumepositionreplay();

    private native boolean stoppositionreplay();

    private native boolean setreplayrate(double rate);

    private native boolean startroutesimulation();

    private native boolean pauseroutesimulation();

    private native boolean resumeroutesimulation();

    private native boolean stoproutesimulation();

    private native boolean increaseroutesimulationspeed(int stepSpeed);

    private native boolean decreaseroutesimulationspeed(int stepSpeed);

    private native boolean setroutesimulationspeed(int speed);

    private native void setspeedlimitoutsidecity(double speedLimit);

    private native void setspeedlimitincity(double speedLimit);

    private native void sayspeedlimit();

    private native void setprenavigationflag(boolean isPreNavigation);

    private native boolean navigate(boolean navigate);

    private native void setnavigationpan(float verticalPanning, float horizontalPanning);

    private native void unblockallroads();

    private native boolean setmatchedmode(boolean shouldBeMatched);

    private native void setautozoom(boolean shouldBeAutoZoomed);

    private native void blockroads(double coordinate);

    private native String formatdistancefordisplay(int distance);

    private native void setmeasurementunit(int measurementUnit);

    private native boolean rendercrossingadviceinpngfile(int crossingType, float routeAngle, boolean isTurnToRight,
            boolean isDirectionUK, float[] allowedRoutesAngless, float[] forbiddenRouteAngles, String pathToPngFile,
            float[] allowedStreetColor, float[] forbiddenStreetColor, float[] routeStreetColor, float[] backgroundColor);

    private native String getdefaultcrossingadviceinpngfile();

    private native void setsplitroute(boolean splitRoute);

    private native boolean getsplitroutestatus();

    private native boolean selectpositioner(int positionerToUse);

    private native int getpositionerinuse();

    private native double getcurrentspeed();

    private native boolean debugpositions(boolean appLocationActive, boolean deviceLocationActive);

    private native int getgpsaccuracy();

    private native boolean blockincident(int trafficIncidentId);

    private native boolean unblockincident(int trafficIncidentId);

    private native void reroutewithtraffic();

    private native void setdeviceorientation(int rotation);

    // end of native methods

    static {
        // Loaded in the static initialiser so the native methods are bound before any instance
        // exists.
        System.loadLibrary("ngnative");
    }
}
