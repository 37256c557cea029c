package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.navigation.SKAdvisorSettings;
import com.zentatec.ngx.tracks.SKTrackElement;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKStreamReader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Class SKRouteManager is used to calculate and control different aspect of
 * the route.
 */
public final class SKRouteManager {

    /**
     * The instance of SKRouteManager that will be used
     */
    private volatile static SKRouteManager instance;

    /**
     * The Constant LOG_TAG used to log
     */
    private static final String LOG_TAG = "SKRouteManager";

    /**
     * The route listener.
     */
    private SKRouteListener routeListener;

    static {
        // The native library must be loaded before any native method of this class is called, so
        // loading happens once when the class is initialised.
        System.loadLibrary("ngnative");
        instance = null;
    }

    /**
     * The constructor registers the four callback method names with the native side. Renaming any
     * of those private methods, or changing its parameter list, breaks the callbacks even though
     * nothing in Java calls them.
     */
    private SKRouteManager() {
        setroutecallbacks("com/zentatec/ngx/routing/SKRouteManager", "routecompletecallback", "allroutescompletedcallback", "serverlikecomputationcompletecallback", "onlineroutecomputationhanging");
    }

    /**
     * Gets the single instance of SKRouteManager.
     *
     * @return single instance of SKRouteManager
     */
    public static SKRouteManager getInstance() {
        // Double-checked locking. The field is volatile, so a thread that sees a non-null value
        // also sees a fully built instance. Only one thread can run the constructor and its
        // callback registration.
        if (instance == null) {
            synchronized (SKRouteManager.class) {
                if (instance == null) {
                    instance = new SKRouteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Route complete callback that is set in native part.
     *
     * @param status             the status
     * @param uniqueId           current route id
     * @param routeLengthInCM    the route length
     * @param routeTimeInSeconds the route time in seconds
     * @param isCurrentRoute     the completion flag reported for the route
     */
    private void routecompletecallback(int status, int uniqueId, int routeLengthInCM, int routeTimeInSeconds, boolean isCurrentRoute) {
        // Invoked from native code. With no listener set, the result is logged and then dropped.
        SKLogging.writeLog("SKRouteManager", "RouteCompleteCallback Distance=" + routeLengthInCM + " Status=" + status + " CompleteRoute=" + isCurrentRoute + " " + uniqueId, SKLogging.LOG_DEBUG);
        // Status 600 is a computed route; any other status is the error code of a failed one.
        if (routeListener != null) {
            if (status == 600) {
                routeListener.onRouteCalculationCompleted(getrouteinfo(uniqueId));
            } else {
                routeListener.onRouteCalculationFailed(SKRouteListener.SKRoutingErrorCode.forInt(status));
            }
        }
    }

    /**
     * Sets the audio advisor settings, held in the SDK's initialisation settings.
     *
     * @param advisorSettings the advisor settings
     */
    public void setAudioAdvisorSettings(SKAdvisorSettings advisorSettings) {
        SKMaps.getInstance().getMapInitSettings().setAdvisorSettings(advisorSettings);
    }

    /**
     * Gets the audio advisor settings given at initialisation.
     *
     * @return the advisor settings
     */
    public SKAdvisorSettings getAudioAdvisorSettings() {
        return SKMaps.getInstance().getMapInitSettings().getAdvisorSettings();
    }

    /**
     * All routes completed callback.
     */
    private void allroutescompletedcallback() {
        if (routeListener != null) {
            routeListener.onAllRoutesCompleted();
        }
    }

    /**
     * Callback for a completed server-like route computation.
     *
     * @param status           the status
     * @param routeComputation the route computation id
     */
    private void serverlikecomputationcompletecallback(int status, int routeComputation) {
        // The listener gets the engine's JSON answer of the computation.
        if (routeListener != null) {
            routeListener.onServerLikeRouteCalculationCompleted(getonboardjsonanswer());
        }
    }

    /**
     * Online route computation hanging callback.
     *
     * @param routeComputation the route computation id
     */
    private void onlineroutecomputationhanging(int routeComputation) {
        if (routeListener != null) {
            routeListener.onOnlineRouteComputationHanging(routeComputation);
        }
    }

    /**
     * Sets the callback listener.
     *
     * @param routeListener the new callback listener
     */
    public final void setRouteListener(SKRouteListener routeListener) {
        // A single listener is kept. Setting a new one replaces the previous one, and passing null
        // silences every callback.
        this.routeListener = routeListener;
    }

    /**
     * @param routeSettings SKRouteSettings that will be used for route computation
     */
    public final void calculateRoute(SKRouteSettings routeSettings) {
        // A null settings object does nothing: no route is cleared and no native call is made.
        if (routeSettings != null) {
            // The previous routes are cleared before the new request is issued, so results from
            // the earlier calculation do not mix with the new ones.
            clearCurrentRoute();

            // The via points go to the native calls as parallel longitude (x) and latitude (y)
            // arrays, empty when there are none.
            double[] xpoints = new double[0];
            double[] ypoints = new double[0];
            if (routeSettings.getViaPoints() != null) {
                xpoints = new double[routeSettings.getViaPoints().size()];
                ypoints = new double[xpoints.length];
                for (int v = 0; v < xpoints.length; v++) {
                    xpoints[v] = routeSettings.getViaPoints().get(v).getPosition().getLongitude();
                    ypoints[v] = routeSettings.getViaPoints().get(v).getPosition().getLatitude();
                }
            }

            int[] arguments;
            if (routeSettings.getAlternativeRouteModes() != null) {
                // The layout is 22 fixed slots, followed by 10 slots per alternative mode. For
                // example, 2 alternatives give 22 + 2 * 10 = 42 ints, with the alternatives
                // starting at index 22.
                arguments = new int[22 + ((routeSettings.getAlternativeRouteModes().size()) * 10)];
            } else {
                arguments = new int[22];
            }
            int currentPosition = 0;

            // expose route
            arguments[currentPosition++] = routeSettings.isRouteExposed() ? 1 : 0;
            // route type- online, offline, hybrid
            arguments[currentPosition++] = routeSettings.getRouteConnectionMode().getValue();
            // route mode- car, fastest,shortest, pedestrian, bicycle
            arguments[currentPosition++] = routeSettings.getRouteMode().getValue();
            // This slot is fixed at 1 and does not come from the settings. The position of every
            // slot is what the native side reads, so slots must not be reordered, inserted or
            // removed without changing that side too.
            arguments[currentPosition++] = 1;
            // route corridor width in meters
            arguments[currentPosition++] = routeSettings.getRouteCorridorWidthInMeters();
            // wait for corridor download
            arguments[currentPosition++] = routeSettings.isWaitForCorridorDownload() ? 1 : 0;
            // download route corridor
            arguments[currentPosition++] = routeSettings.getDownloadRouteCorridor() ? 1 : 0;
            // destination is point
            arguments[currentPosition++] = routeSettings.getDestinationIsPoint() ? 1 : 0;
            // avoid toll roads
            arguments[currentPosition++] = routeSettings.isTollRoadsAvoided() ? 1 : 0;
            // avoid highways
            arguments[currentPosition++] = routeSettings.isHighWaysAvoided() ? 1 : 0;
            // avoid ferries
            arguments[currentPosition++] = routeSettings.isAvoidFerries() ? 1 : 0;
            // consider slopes
            arguments[currentPosition++] = routeSettings.isUseRoadSlopes() ? 1 : 0;
            // number of routes
            arguments[currentPosition++] = routeSettings.getNoOfRoutes();
            // should return countries
            arguments[currentPosition++] = routeSettings.isCountryCodesReturned() ? 1 : 0;
            // return extended points
            arguments[currentPosition++] = routeSettings.isExtendedPointsReturned() ? 1 : 0;
            // request advices
            arguments[currentPosition++] = routeSettings.isRequestAdvices() ? 1 : 0;
            // Fixed zero slots keep the following fields at their expected positions.
            arguments[currentPosition++] = 0;
            arguments[currentPosition++] = 0;
            // filter alternatives
            arguments[currentPosition++] = routeSettings.isFilterAlternatives() ? 1 : 0;
            // Another fixed zero slot. Together with the fields before it, the base block fills
            // indexes 0 to 21.
            arguments[currentPosition++] = 0;
            // Walk along the bicycle and avoid cycle-ways
            arguments[currentPosition++] = routeSettings.isBicycleWalkAvoided() ? 1 : 0;
            // Go by bicycle anywhere (go by bicycle on walkways and squares not allowed)
            arguments[currentPosition++] = routeSettings.isBicycleCarryAvoided() ? 1 : 0;

            // The coordinates are packed as start longitude, start latitude, destination
            // longitude, destination latitude. Longitude comes before latitude in each pair. A
            // null start or destination coordinate throws a NullPointerException here.
            double[] coordinates = new double[4];
            SKCoordinate start = routeSettings.getStartCoordinate();
            SKCoordinate destination = routeSettings.getDestinationCoordinate();

            int j = 0;
            coordinates[j++] = start.getLongitude();
            coordinates[j++] = start.getLatitude();
            coordinates[j++] = destination.getLongitude();
            coordinates[j] = destination.getLatitude();

            if (routeSettings.getAlternativeRouteModes() != null) {
                // The alternatives start right after the 22 base slots. Each loop iteration writes
                // exactly 10 values, matching the size computed when the array was allocated.
                int i = 22;
                for (SKRouteAlternativeSettings alternativeRouteSettings : routeSettings.getAlternativeRouteModes()) {
                    // route mode- car, fastest,shortest, pedestrian, bicycle
                    arguments[i++] = alternativeRouteSettings.getRouteMode().getValue();
                    // avoid toll roads
                    arguments[i++] = alternativeRouteSettings.isTollRoadsAvoided()? 1: 0;
                    // avoid highways
                    arguments[i++] = alternativeRouteSettings.isHighWaysAvoided()? 1: 0;
                    // avoid ferries
                    arguments[i++] = alternativeRouteSettings.isFerriesAvoided()? 1: 0;
                    // Offsets 4 and 5 of each block are always sent as 0.
                    arguments[i++] = 0;
                    arguments[i++] = 0;
                    // consider slopes
                    arguments[i++] = alternativeRouteSettings.isRoadSlopesUsed()? 1: 0;
                    // Walk along the bicycle and avoid cycle-ways
                    arguments[i++] = alternativeRouteSettings.isBicycleWalkAvoided()? 1: 0;
                    // Go by bicycle anywhere (go by bicycle on walkways and squares not allowed)
                    arguments[i++] = alternativeRouteSettings.isBicycleCarryAvoided()? 1: 0;
                    // how many routes to compute in this mode
                    arguments[i++] = alternativeRouteSettings.getNumberOfRoutesInThisMode();
                }
                SKLogging.writeLog(LOG_TAG, " Calculate route setroutewithdifferentmodes " + routeSettings.toString(), SKLogging.LOG_ERROR);
                // An alternatives list that is set but empty still takes this branch, with a
                // 22-int array.
                setroutewithdifferentmodes(arguments, coordinates, xpoints, ypoints);
            } else {
                SKLogging.writeLog(LOG_TAG, " Calculate route setroute " + routeSettings.toString(), SKLogging.LOG_ERROR);
                setroute(arguments, coordinates, xpoints, ypoints);
            }
        }
    }

    /**
     * Used to issue a route request by onboard request
     *
     * @param requestString the request string
     */
    public final void calculateRouteByOnboardRequest(String requestString) {
        setroutebyonboardrequest(requestString);
    }

    /**
     * Used to get the answer of the route request by onboard request
     */
    public final SKRouteJsonAnswer getRouteAsJson() {
        return getonboardjsonanswer();
    }

    /**
     * Clear all current calculated routes.
     */
    public final void clearCurrentRoute() {
        SKLogging.writeLog(LOG_TAG, "Clear current route", SKLogging.LOG_DEBUG);
        // The false argument clears all routes, not only the alternatives.
        clearroutes(false);
    }

    /**
     * Clear all route alternative routes.
     */
    public final void clearRouteAlternatives() {
        clearroutes(true);
    }

    /**
     * Gets the number of current calculated routes.
     *
     * @return the number of current routes
     */
    public final int getNumberOfRoutes() {
        return getnumberofroutes();
    }

    /**
     * Sets the current route by index.
     *
     * @param routeIndex the route index
     * @return true, if successful
     */
    public final boolean setCurrentRoute(int routeIndex) {
        // The index is first turned into a unique id, because the native selection works by unique
        // id.
        int routeId = getrouteidfromindex(routeIndex);
        return setcurrentroutebyuniqueid(routeId);
    }

    /**
     * Sets the current route, given by the uniqueId.
     *
     * @param uniqueId the unique id
     * @return true, if successful, otherwise, false
     */
    public final boolean setCurrentRouteByUniqueId(int uniqueId) {
        return setcurrentroutebyuniqueid(uniqueId);
    }

    /**
     * Gets the list of countries traversed by the route given by its unique id.
     *
     * @param uniqueID the unique identifier of the route
     * @return the countries traversed by route
     */
    public final List<String> getCountriesTraversedByRouteByUniqueId(int uniqueID) {
        // Arrays.asList returns a fixed-size view, so callers cannot add to or remove from the
        // list. If the native call returns null, Arrays.asList throws a NullPointerException.
        return Arrays.asList(getroutebyuniqueidastraversedcountries(uniqueID));
    }

    /**
     * Gets the list of route position as extended positions. The route position has latitude and longitude, and also additional info for each point that contains information, according to the connection mode used
     * Note! The route points may not be the same in the map view,
     * because there may be simplified.
     *
     * @param uniqueId the route unique id
     * @return list of route extended points, for given route
     */
    public final List<SKExtendedRoutePosition> getExtendedRoutePointsForRoute(int uniqueId) {
        SKLogging.writeLog(LOG_TAG, "Route with extended points routeID=" + uniqueId, SKLogging.LOG_DEBUG);
        // As with the country list, a null native result throws, and the returned list is fixed-size.
        return Arrays.asList(getroutebyuniqueidasextendedpoints(uniqueId));
    }

    /**
     * Gets the list of coordinates which represents path of the route with id
     * given.
     *
     * @param uniqueId the route unique id
     * @return the list of route coordinates
     */
    public final List<SKCoordinate> getRoutePointsForRoute(int uniqueId) {
        // This returns null when the native side gives no data, and also when decoding fails.
        byte[] result = getroutebyuniqueidasgpspoints(uniqueId);
        if (result != null) {
            return decodeRoutePoints(result);
        }
        return null;
    }


    /**
     * Gets the route information for route whose unique id is given.
     *
     * @param uniqueId the unique id
     * @return the route information as SKRouteInfo object
     */
    public final SKRouteInfo getRouteInfo(int uniqueId) {
        return getrouteinfo(uniqueId);
    }

    /**
     * Zooms on current route.
     */
    public final void zoomMapToCurrentRoute() {
        // The defaults use a scale of 1 on both axes and no padding.
        zoomtoroute(1.0f, 1.0f, 0, 0, 0, 0);
    }

    /**
     * Use this function to see the whole displayed map view
     *
     * @param wScalefactor scale factor for displayed view width
     * @param hScalefactor scale factor for displayed view height
     * @param paddingTop   padding top
     * @param paddingLeft  padding left
     * @param paddingBot   padding bottom
     * @param paddingRight padding right
     */
    public final void zoomToRoute(float wScalefactor, float hScalefactor, int paddingTop, int paddingLeft, int paddingBot, int paddingRight) {
        zoomtoroute(wScalefactor, hScalefactor, paddingTop, paddingLeft, paddingBot, paddingRight);
    }

    /**
     * Set route to current map view from GPX file
     *
     * @param filePath    the file path
     * @param timeout     the timeout
     * @param addToMemory should be true if we want to save in memory the GPX file
     * @param keepGPXPath should be true if we want to keep the GPX file path
     * @param animation   if we want to animate the map view, then true
     */
    public final void setRouteFromGPXFile(final String filePath, final int timeout,
                                          final boolean addToMemory, final boolean keepGPXPath,
                                          final boolean animation) {
        // Existing routes are cleared before the GPX route is loaded.
        clearCurrentRoute();
        setroutefromgpxfile(filePath, timeout, addToMemory, keepGPXPath, animation);
    }

    /**
     * Creates a route from a GPX track element
     *
     * @param element    the track element
     * @param triesCount the maximum number of tries
     * @param timeout    the timeout
     */
    public final boolean createRouteFromTrackElement(final SKTrackElement element, final int triesCount,
                                                     final int timeout) {
        clearCurrentRoute();
        return createroutefromtrackelement(element, triesCount, timeout);
    }

    /**
     * Inform if the network connection is available or not.
     *
     * @param internetAvailable true if the network connection is available; false otherwise
     */
    public final void informAboutInternetStatus(boolean internetAvailable) {
        informaboutinternetstatus(internetAvailable);
    }

    /**
     * This calls the no-argument advice overload. It returns null rather than an empty list when
     * the native side has no advices.
     */
    public final List<SKRouteAdvice> getAdviceList() {
        SKRouteAdvice[] routeAdvices = getadvicelist();
        if (routeAdvices != null) {
            return Arrays.asList(routeAdvices);
        }
        return null;
    }

    /**
     * Decodes the serialized route coordinates.
     *
     * @param result the serialized route points
     * @return the list of route coordinates, or null if reading fails
     */
    private static List<SKCoordinate> decodeRoutePoints(byte[] result) {
        //decode the route coordinates
        DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(result));
        try {
            // read number of values
            final int arrayLen = SKStreamReader.readInt(dataStream);
            SKLogging.writeLog(LOG_TAG, "ROUTE POINTS COORDINATES NUMBER  " + arrayLen, SKLogging.LOG_DEBUG);
            final List<SKCoordinate> routeCoordinatesList = new ArrayList<SKCoordinate>();
            // Each pair is read as longitude first, then latitude.
            for (int i = 0; i < arrayLen; i = i + 2) {
                double longitudeValue = SKStreamReader.readDouble(dataStream);
                double latitudeValue = SKStreamReader.readDouble(dataStream);
                SKCoordinate coordinate = new SKCoordinate(longitudeValue, latitudeValue);
                routeCoordinatesList.add(coordinate);
            }
            return routeCoordinatesList;
        } catch (IOException e) {
            // On a read error, any points already decoded are thrown away and null is returned.
            SKLogging.writeLog(LOG_TAG, " AN ERROR HAS OCCURED WHILE READING THE ROUTE POINTS " + e.getMessage(), SKLogging.LOG_ERROR);
        }
        return null;
    }

    /**
     * Save route to cache used to reduce the computations for routes for which we have waypoints, distance and time
     * information.
     *
     * @param uniqueId the unique id
     * @return true, if successful, otherwise false;
     */
    public final boolean saveRouteToCache(int uniqueId) {
        SKLogging.writeLog(LOG_TAG, " Save route to cache RouteID = " + uniqueId, SKLogging.LOG_DEBUG);
        // The outcome is logged both before and after the call, so cache problems can be traced
        // per route id.
        boolean result = saveroutetocache(uniqueId);
        SKLogging.writeLog(LOG_TAG, " Route with ID  " + uniqueId + " saved to cache  = " + result, SKLogging.LOG_DEBUG);
        return result;
    }

    /**
     * Remove route from cache.
     *
     * @param uniqueId the unique id
     */
    public final void removeRouteFromCache(int uniqueId) {
        SKLogging.writeLog(LOG_TAG, " Remove from cache route with ID = " + uniqueId, SKLogging.LOG_DEBUG);
        removeroutefromcache(uniqueId);
    }

    /**
     * Clear all saved routes from cache.
     */
    public final void clearAllRoutesFromCache() {
        SKLogging.writeLog(LOG_TAG, " Delete all routes from cache ", SKLogging.LOG_DEBUG);
        clearallroutesfromcache();
    }

    /**
     * Load route from cache.
     *
     * @param uniqueId the unique id
     */
    public final void loadRouteFromCache(int uniqueId) {
        SKLogging.writeLog(LOG_TAG, " Load route  with ID = " + uniqueId + " from cache ", SKLogging.LOG_DEBUG);
        loadroutefromcache(uniqueId);
    }

    /* Declarations for native methods. */

    /**
     * Sets the route callbacks.
     *
     * @param objectClassName         the object class name, that is used to receive
     *                                callbacks.The class where this native method is called.
     * @param routecompletecallback   the routecompletecallback method name
     * @param allroutescompleted      all routes callback method name
     * @param serverlikecomputationend the callback method name for serverlike
     *                                computation ended
     * @param serverlikecomputationlimit  the callback method name for a hanging
     *                                online route computation
     * @return the native result
     */
    private native int setroutecallbacks(String objectClassName, String routecompletecallback,
                                         String allroutescompleted, String serverlikecomputationend,
                                         String serverlikecomputationlimit);

    /**
     * Sets the route, using native route object. XCoordinates and ycoordinates
     * hold the via points.
     *
     * @param arguments   the route settings
     * @param coordinates the route coordinates
     * @param xcoordinates the via point longitudes
     * @param ycoordinates the via point latitudes
     */
    private native void setroute(int[] arguments, double[] coordinates, double[] xcoordinates, double[] ycoordinates);

    private native void setroutewithdifferentmodes(int[] arguments, double[] coordinates, double[] xcoordinates, double[] ycoordinates);

    /**
     * Native method for zoom to route.
     *
     * @param wScalefactor the w scalefactor
     * @param hScalefactor the h scalefactor
     * @param paddingTop   the padding top
     * @param paddingLeft  the padding left
     * @param paddingBot   the padding bot
     * @param paddingRight the padding right
     */
    private native void zoomtoroute(float wScalefactor, float hScalefactor, int paddingTop, int paddingLeft, int paddingBot, int paddingRight);


    /**
     * Native method for inform about internet status.
     *
     * @param internetAvailable true if the internet is available; false otherwise
     */
    private native void informaboutinternetstatus(boolean internetAvailable);

    /**
     *
     * @param gpxPath
     * @param gpxTrackName
     * @param timeout
     * @param addToMemory
     * @param keepGpxPath
     * @param animation
     */
    private native void setroutefromgpxtrack(String gpxPath, String gpxTrackName, int timeout, boolean addToMemory, boolean keepGpxPath, boolean animation);

    /**
     * Sets route from a GPX file
     * @param path
     * @param timeout
     * @param addToMemory
     * @param keepGpxPath
     * @param animation
     */
    private native void setroutefromgpxfile(String path, int timeout, boolean addToMemory, boolean keepGpxPath, boolean animation);

    /**
     * Creates a route from a track element
     * @param element
     * @param triesCount
     * @param timeout
     */
    private native boolean createroutefromtrackelement(SKTrackElement element, int triesCount, int timeout);

    /**
     * Native method for get the route information.
     *
     * @param uniqueID the route unique id
     * @return the routeinfo
     */
    private native SKRouteInfo getrouteinfo(int uniqueID);

    /**
     * Native method for set the route from a JSON String
     *
     * @param buffer the route request string
     */
    private native void setroutebyonboardrequest(String buffer);

    /**
     * Native method for get the route as a JSON string
     *
     * @return the route as a JSON string
     */
    private native SKRouteJsonAnswer getonboardjsonanswer();

    /**
     * Clear all routes.
     *
     * @param alternativeRouteOnly clear only route alternative routes.
     */
    private native void clearroutes(boolean alternativeRouteOnly);

    /**
     * Native method for get the number of current routes.
     *
     * @return the number of current route
     */
    private native int getnumberofroutes();

    /**
     * Native method for get the route unique id giver its index. Unique id is
     * used internal to identify the routes, using the index as param.
     *
     * @param index the route index
     * @return the route unique id
     */
    private native int getrouteidfromindex(int index);

    /**
     * Native method for get the countries traversed by route.
     *
     * @param index the route index
     * @return the countries traversed by route
     */
    private native String[] getcountriestraversedbyroute(int index);

    /**
     * Native method for get the countries traversed by route.
     *
     * @param uniqueID index the route unique id
     * @return the countries traversed by route
     */
    private native String[] getroutebyuniqueidastraversedcountries(int uniqueID);

    /**
     * Native method for get the route given by unique id as an array of
     * SKExtendedRoutePosition objects
     *
     * @param uniqueId the route unique id
     * @return the route as extended points, that contains also additional data, according to route settings
     */
    private native SKExtendedRoutePosition[] getroutebyuniqueidasextendedpoints(int uniqueId);

    /**
     * Native method for getting the route points.
     *
     * @param uniqueId the route unique id
     * @return the coordinates list, as an array of bytes, representing a
     * serialized array.
     */
    private native byte[] getroutebyuniqueidasgpspoints(int uniqueId);

    /**
     * Native method for set the current route, given by its unique id
     *
     * @param uniqueId the unique id
     * @return true, if successful
     */
    private native boolean setcurrentroutebyuniqueid(int uniqueId);

    private native int getstatusoflastroutecomputation();

    private native void allowrouterendering(boolean allow);

    private native byte[] getadvicelist(boolean onlyWhenChanged);

    private native int getcurrentrouteindex();

    /**
     * Native method for get the route given by unique id as mercator points
     *
     * @param uniqueId the route unique id
     * @return an array of bytes representing mercator points
     */
    private native byte[] getroutebyuniqueidasmercatorpoints(int uniqueId);

    private native void simulateroute(double latitude, double longitude);

    /**
     * Native method method for get the list of advices for the current routes.
     *
     * @return the advice list, as an array of SKRouteAdvice objects
     */
    private native SKRouteAdvice[] getadvicelist();

    private native boolean saveroutetocache(int uniqueId);

    private native void removeroutefromcache(int uniqueId);

    private native void clearallroutesfromcache();

    private native void loadroutefromcache(int uniqueId);

}
