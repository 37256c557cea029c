package com.zentatec.ngx.routing;

import android.util.Log;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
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
 * 
 *         This class provide a number of methods for managing routes during the
 *         navigation process
 */
public final class SKRouteManager {

	static {
		// Loaded once when the class is initialised, before any native method below can be called;
		// every native declaration in this class binds to this library.
		System.loadLibrary("ngnative");
	}

	/**
	 * the route listener
	 */
	private SKRouteListener routeListener;

	/**
	 * instance of SKRouteManager
	 */
	private static volatile SKRouteManager instance = null;

	/**
	 * 
	 * Private constructor of SKRouteManager
	 * 
	 */
	private SKRouteManager() {
		// set the callback functions
		setroutecallbacks("com/zentatec/ngx/routing/SKRouteManager", "routecompletecallback", "allroutescompletedcallback",
				"serverlikecomputationcompletecallback", "onlineroutecomputationhanging");
	}

	/**
	 * Returns a SKRouteManager instance
	 * 
	 * @return instance of SKRouteManager
	 */
	public static SKRouteManager getInstance() {
		// Double-checked locking: the first check skips the lock once the instance exists, and it
		// is correct only because the field is volatile.
		if (instance == null) {
			synchronized (SKRouteManager.class) {
				// Checked again under the lock so that two threads racing past the first check
				// cannot both build an instance and both register the native callbacks.
				if (instance == null) {
					instance = new SKRouteManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Sets a listener for SKRouteManager
	 * 
	 * @param routeListener
	 */
	public final void setRouteListener(SKRouteListener routeListener) {
		// A single listener; setting a new one replaces the old, and null silently turns every
		// callback into a no-op.
		this.routeListener = routeListener;
	}

	/**
	 * Calculate a route based on informations from {@link SKRouteSettings}
	 * 
	 * @param route
	 */
	public final void calculateRoute(SKRouteSettings route) {
		// A null settings object is ignored without any callback, so a caller waiting for
		// completion will wait forever.
		if (route != null) {
			// clear any old route that was calculated
			clearCurrentRoute();
			// Empty arrays rather than null are passed to native code when there are no via
			// points, so the native side always receives two arrays of equal length.
			double[] viaPointsLongitude = new double[0];
			double[] viaPointsLatitude = new double[0];
			List<SKCoordinate> coordinateList = route.getViaPoints();

			if (coordinateList != null) {
				viaPointsLongitude = new double[coordinateList.size()];
				viaPointsLatitude = new double[coordinateList.size()];
				if (route.getViaPoints() != null) {
					viaPointsLongitude = new double[coordinateList.size()];
					viaPointsLatitude = new double[coordinateList.size()];
					int i = 0;
					// Longitude and latitude go into parallel arrays at the same index; a null
					// element in the via point list throws here, after the old route has already
					// been cleared.
					for (SKCoordinate coordinate : coordinateList) {
						viaPointsLongitude[i] = coordinate.getLongitude();
						viaPointsLatitude[i] = coordinate.getLatitude();
						i++;
					}
				}
			}
			int[] settings;
			if (route.getAlternativeRouteModes() == null) {
				// The first 22 slots are fixed settings; each alternative mode appends a block of
				// 10. For example, 2 alternative modes give 22 + 2 * 10 = 42 ints.
				settings = new int[22];
			} else {
				settings = new int[22 + route.getAlternativeRouteModes().size() * 10];
			}
			// Slot positions are a contract with native code; moving, inserting or removing an
			// index shifts the meaning of every later value.
			settings[0] = route.isRouteExposed() ? 1 : 0;
			settings[1] = route.getRouteConnectionMode();
			settings[2] = route.getRouteMode();
			// Always 1 in this call path; it is not taken from the settings object.
			settings[3] = 1;
			settings[4] = route.getRouteCorridorWidthInMeters();
			settings[5] = route.isWaitForCorridorDownload() ? 1 : 0;
			settings[6] = route.getDownloadRouteCorridor() ? 1 : 0;
			settings[7] = route.getDestinationIsPoint() ? 1 : 0;
			settings[8] = route.isTollRoadsAvoided() ? 1 : 0;
			settings[9] = route.isHighWaysAvoided() ? 1 : 0;
			settings[10] = route.isAvoidFerries() ? 1 : 0;
			settings[11] = route.isUseRoadSlopes() ? 1 : 0;
			// Written as a raw count, not a flag; it also chooses between setroute and
			// setroutewithdifferentmodes below.
			settings[12] = route.getNoOfRoutes();
			settings[13] = route.isCountryCodesReturned() ? 1 : 0;
			settings[14] = route.isExtendedPointsReturned() ? 1 : 0;
			settings[15] = route.isRequestAdvices() ? 1 : 0;
			// Slots 16, 17 and 19 are always sent as 0 from here.
			settings[16] = 0;
			settings[17] = 0;
			settings[18] = route.isFilterAlternatives() ? 1 : 0;
			settings[19] = 0;
			settings[20] = route.isBicycleWalkAvoided() ? 1 : 0;
			settings[21] = route.isBicycleCarryAvoided() ? 1 : 0;

			double[] coordinates = new double[4];
			// Start and destination must be non-null or this throws; both default to (0, 0) in
			// SKRouteSettings, so an unset route is still sent as (0, 0) to (0, 0).
			coordinates[0] = route.getStartCoordinate().getLongitude();
			coordinates[1] = route.getStartCoordinate().getLatitude();
			coordinates[2] = route.getDestinationCoordinate().getLongitude();
			coordinates[3] = route.getDestinationCoordinate().getLatitude();

			// With one route or fewer, any alternative modes stay zero-filled in the tail of the
			// array and are ignored by this call, though the array is still sized for them.
			if (route.getNoOfRoutes() <= 1) {
				SKLogging.writeLog("SKRouteManager", " Calculate route setroute " + route.toString(), 2);
				setroute(settings, coordinates, viaPointsLongitude, viaPointsLatitude);
			} else {
				if (route.getAlternativeRouteModes() != null) {
					// Blocks start right after the 22 fixed slots, so block k occupies indices 22
					// + 10k to 31 + 10k; the order follows the list's iteration order.
					int i = 22;
					for (SKRouteAlternativeSettings alternativeRouteModes : route.getAlternativeRouteModes()) {
						settings[i] = alternativeRouteModes.getRouteMode();
						settings[i + 1] = alternativeRouteModes.isTollRoadsAvoided() ? 1 : 0;
						settings[i + 2] = alternativeRouteModes.isHighWaysAvoided() ? 1 : 0;
						settings[i + 3] = alternativeRouteModes.isFerriesAvoided() ? 1 : 0;
						// Offsets 4 and 5 of each block are always sent as 0.
						settings[i + 4] = 0;
						settings[i + 5] = 0;
						settings[i + 6] = alternativeRouteModes.isRoadSlopesUsed() ? 1 : 0;
						settings[i + 7] = alternativeRouteModes.isBicycleWalkAvoided() ? 1 : 0;
						settings[i + 8] = alternativeRouteModes.isBicycleCarryAvoided() ? 1 : 0;
						// The last slot of each block is how many routes to compute in that mode.
						settings[i + 9] = alternativeRouteModes.getNumberOfRoutesInThisMode();
						i = i + 10;
					}
					SKLogging.writeLog("SKRouteManager", " Calculate route setroutewithdifferentmodes " + route.toString(), 2);
					setroutewithdifferentmodes(settings, coordinates, viaPointsLongitude, viaPointsLatitude);
				} else {
					SKLogging.writeLog("SKRouteManager", " Calculate route setroute " + route.toString(), 2);
					setroute(settings, coordinates, viaPointsLongitude, viaPointsLatitude);
				}
			}
		}
	}


	/**
	 * Clears current route
	 */
	public final void clearCurrentRoute() {
		// clear all the routes
		SKLogging.writeLog("SKRouteManager", "Clear current route", 0);
		// Passing false clears every route, not only the alternatives.
		clearroutes(false);
	}

	/**
	 * Clears all alternative routes from current route
	 */
	public final void clearRouteAlternatives() {
		clearroutes(true);
	}

	/**
	 * Returns the number of routes calculated
	 * 
	 * @return number of routes calculated
	 */
	public final int getNumberOfRoutes() {
		return getnumberofroutes();
	}

	/**
	 * Zoom map to current route
	 */
	public final void zoomMapToCurrentRoute() {
		// The 1.0 zoom factors and zero margins are the defaults used when no custom values are
		// given.
		zoomtoroute(1.0f, 1.0f, 0, 0, 0, 0);
	}

	/**
	 * Zoom map to current route with customized values
	 * 
	 * @param top1
	 *            the amount of pixels to leave as space between the screen and
	 *            the route on the top
	 * @param left
	 *            the amount of pixels to leave as space between the screen and
	 *            the route on the left
	 * @param bottom
	 *            the amount of pixels to leave as space between the screen and
	 *            the route on the bottom
	 * @param right
	 *            the amount of pixels to leave as space between the screen and
	 *            the route on the right
	 */
	public final void zoomToRoute(float zLevel1To2, float zLevel2To3, int top1, int left, int bottom, int right) {
		// The margins are logged in the order left, bottom, right, top, which is not the parameter
		// order.
		SKLogging.writeLog("SKRouteManager", " Zoom to route " + zLevel1To2 + " " + zLevel2To3 + " " + left + 
				" " + bottom + "  " + right + "  " + top1, 0);
		zoomtoroute(zLevel1To2, zLevel2To3, top1, left, bottom, right);
	}

	/**
	 * Returns the route info for route with the specified # if no route was
	 * calculated or the uniqueId doesn't match a uniqueId available in the
	 * calculated routes, it will return null
	 * 
	 * @param uniqueId
	 *            the route unique ID
	 * @return the route info for route with the specified #
	 */
	public final SKRouteInfo getRouteInfo(int uniqueId) {
		SKRouteInfo routeInfo = getrouteinfo(uniqueId);
		if (routeInfo != null) {
			// The unique id is stamped onto the returned object here; the native result is not
			// relied on to carry it.
			routeInfo.setUniqueId(uniqueId);
		}
		return routeInfo;
	}
	

	/**
	 * Sets the route with the index specified as the current route, all
	 * navigation data after this point assumes this route as the current one
	 * 
	 * @param routeIndex
	 *            the index of the route that needs to be set as the current
	 *            route
	 * @return true, if the route is successfully changed to the one specified by
	 *         the index, otherwise, false
	 */
	public final boolean setCurrentRoute(final int routeIndex) {
		// The index is first mapped to a unique id, so the success result reflects whatever id
		// native code returns for that index.
		return setcurrentroutebyuniqueid(getrouteidfromindex(routeIndex));
	}

	/**
	 * Sets the route with the unique id as the current route, all navigation
	 * data after this point assumes this route as the current one
	 * 
	 * @param uniqueId
	 *            uniqueId for the route that needs to be set as current
	 * @return true | false depending on the success of the operation
	 */
	public final boolean setCurrentRouteByUniqueId(final int uniqueId) {
		return setcurrentroutebyuniqueid(uniqueId);
	}

	/**
	 * Returns a list of country codes that the specified route by its uniqueId
	 * traverses
	 * 
	 * @param uniqueId
	 *            indicate what route to use
	 * @return a list of country codes that the specified route by its uniqueId
	 *         traverses
	 */
	public final List<String> getCountriesTraversedByRouteByUniqueId(final int uniqueId) {
		// Arrays.asList gives a fixed-size list backed by the array; a null array from native code
		// throws here instead of returning null.
		return Arrays.asList(getroutebyuniqueidastraversedcountries(uniqueId));
	}

	/**
	 * Returns a list of extended points for the specified route uniqueId
	 * 
	 * @param uniqueId
	 *            indicate what route to use
	 * @return a list of extended points for the specified route uniqueId
	 */
	public final List<SKExtendedRoutePosition> getExtendedRoutePointsForRoute(final int uniqueId) {
		SKLogging.writeLog("SKRouteManager", "Route with extended points routeID=" + uniqueId, 0);
		// Like the country list, this is fixed-size and throws if native code returns null.
		return Arrays.asList(getroutebyuniqueidasextendedpoints(uniqueId));
	}

	/**
	 * Returns a list of coordinates for the specified route uniqueId
	 * 
	 * @param uniqueId
	 *            route uniqueId indicate what route to use
	 * @return a list of coordinates for the specified route uniqueId
	 */
	public final List<SKCoordinate> getCoordinatesForRoute(final int uniqueId) {
		byte[] byteArray = getroutebyuniqueidasgpspoints(uniqueId);
		// Returns null both when native code gives no data and when parsing fails, so callers
		// cannot tell the two apart.
		if (byteArray != null) {
			List<SKCoordinate> coordsList = parseCoordinates(byteArray);
			return coordsList;
		} else {
			return null;
		}
	}

	/**
	 * Returns a the advice list for the current route
	 * 
	 * @return a the advice list for the current route
	 */
	public final List<SKRouteAdvice> getAdviceList(SKMaps.SKDistanceUnitType distanceUnit) {
		// Kilometres falls through into the default branch, so it and any unlisted unit both use
		// unit 2; only the two mile units choose 3 and 4. The unit must be set before
		// getadvicelist, which reads it.
		switch (distanceUnit) {
		case DISTANCE_UNIT_KILOMETER_METERS:
			SKLogging.writeLog("SKRouteManager", "Measurement unit 2 ", 2);
		default:
			setmeasurementunit(2);
			break;
		case DISTANCE_UNIT_MILES_YARDS:
			SKLogging.writeLog("SKRouteManager", "Measurement unit 3 ", 2);
			setmeasurementunit(3);
			break;
		case DISTANCE_UNIT_MILES_FEET:
			SKLogging.writeLog("SKRouteManager", "Measurement unit 4 ", 2);
			setmeasurementunit(4);
			break;
		}
		SKRouteAdvice[] adviceList = getadvicelist();
		if (adviceList != null) {
			// The list is backed by the native array, so the setAdviceInstruction calls below
			// change the same objects that are returned.
			List<SKRouteAdvice> returnList = Arrays.asList(adviceList);
			for (SKRouteAdvice instruction : returnList) {
				String advice = instruction.getAdviceInstruction();
				char[] adviceCharArray = advice.toCharArray();
				// change the string first char to upper
				if (adviceCharArray.length > 0 && Character.isLetter(adviceCharArray[0])) {
					adviceCharArray[0] = Character.toUpperCase(adviceCharArray[0]);
					advice = String.valueOf(adviceCharArray);
					advice = advice.replace("\\n", "\n");
				}

				instruction.setAdviceInstruction(advice);
			}
			return returnList;
		} else {
			return null;
		}
	}

	/**
	 * Creates a route from a trackElement (element from a gpx file)
	 * 
	 * @param trackElement
	 *            - the SKTrackElement element containing the route
	 * @param routeMode
	 *            - the route mode (SKROUTE_CAR_SHORTEST, SKROUTE_CAR_FASTEST,
	 *            SKROUTE_EFFICIENT,SKROUTE_PEDESTRIAN,
	 *            SKROUTE_BICYCLE_FASTEST,SKROUTE_BICYCLE_SHORTEST,SKROUTE_BICYCLE_QUIETEST)
	 *            to be used while calculating the route
	 * @param onlineRoute
	 *            - if the route is for online, hybrid usage
	 * @param downloadRouteCorridor
	 *            - if the route needs to download a corridor
	 * @param waitForCorridor
	 *            - if the route calculation waits for the corridor download
	 * @return - the result reported by the native route creation
	 */
	public final boolean createRouteFromTrackElement(SKTrackElement trackElement, int routeMode, boolean onlineRoute, boolean downloadRouteCorridor,
			boolean waitForCorridor) {
		// Any existing route is cleared even if the native track-based creation then fails.
		clearCurrentRoute();
		Log.e("SKRouteManager", "GPX track navigation is available for commercial use with a enterprise license");
		return createroutefromtrackelement(trackElement, routeMode, onlineRoute, downloadRouteCorridor, waitForCorridor);
	}

	public final void calculateRouteByOnboardRequest(String requestJSON) {
		setroutebyonboardrequest(requestJSON);

	}

	public final SKRouteJsonAnswer getRouteAsJson() {
		return getonboardjsonanswer();
	}

	/**
	 * Informs the engine about the internet connection status
	 */
	public final void informAboutInternetStatus(boolean isOnline) {
		informaboutinternetstatus(isOnline);
	}

	/**
	 * Parse coordinates from byte array
	 * 
	 * @param byteArray
	 * @return the parsed coordinates, or null if reading fails
	 */
	private static List<SKCoordinate> parseCoordinates(byte[] byteArray) {
		// Expected layout: an int count, then pairs of doubles, longitude before latitude.
		DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(byteArray));
		try {
			int listSize = SKStreamReader.readInt(dataInputStream);
			SKLogging.writeLog("SKRouteManager", "ROUTE POINTS COORDINATES NUMBER  " + listSize, 0);
			List<SKCoordinate> coordinateList = new ArrayList<SKCoordinate>();
			// The loop steps by 2, so the count is read as the number of doubles: a count of 6
			// yields 3 coordinates. An odd count reads one extra double pair.
			for (int i = 0; i < listSize; i = i + 2) {
				double longitude = SKStreamReader.readDouble(dataInputStream);
				double latitude = SKStreamReader.readDouble(dataInputStream);
				SKCoordinate coordinate = new SKCoordinate(longitude, latitude);
				coordinateList.add(coordinate);

			}
			return coordinateList;
		} catch (IOException exception) {
			SKLogging.writeLog("SKRouteManager", " AN ERROR HAS OCCURED WHILE READING THE ROUTE POINTS " + exception.getMessage(), 2);
		}
		return null;
	}

	/**
	 * Callback function called by the library after a route calculation
	 * 
	 * @param status
	 *            the status of the calculation request
	 * @param UniqueId
	 * @param distance
	 *            the length of the route calculated
	 * @param measurementUnit
	 * @param reason
	 *            if the route is complete
	 */
	private void routecompletecallback(int status, int UniqueId, int distance, int measurementUnit, boolean reason) {
		// Called from native code by the name registered in the constructor; renaming or changing
		// this signature breaks the callback. The listener argument order differs from this
		// parameter order.
		SKLogging.writeLog("SKRouteManager", "RouteCompleteCallback Distance=" + distance + " Status=" + status + " CompleteRoute=" + reason + " " + UniqueId, 0);
		if (routeListener != null) {
			routeListener.onRouteCalculationCompleted(status, distance, measurementUnit, reason, UniqueId);
		}
	}

	/**
	 * Callback function called by the library after all the routes are
	 * calculated
	 */
	private void allroutescompletedcallback() {
		if (routeListener != null) {
			routeListener.onAllRoutesCompleted();
		}
	}

	/**
	 * Callback function called by the library after a server like route
	 * computation is completed
	 */
	private void serverlikecomputationcompletecallback(int routeID, int returnCode) {
		if (routeListener != null) {
			routeListener.onServerLikeRouteCalculationCompleted(routeID);
		}
	}

	/**
	 * Callback function called by the library when an online route calculation
	 * is hanging
	 */
	private void onlineroutecomputationhanging(int returnCode) {
		if (routeListener != null) {
			routeListener.onOnlineRouteComputationHanging(returnCode);
		}
	}

	/**
	 * Save specified route to cache
	 * @param routeID
	 * @return true if the route has been saved to cache
	 */
	public final boolean saveRouteToCache(int routeID) {
		SKLogging.writeLog("SKRouteManager", " Save route to cache RouteID = " + routeID, 0);
		boolean result = saveroutetocache(routeID);
		SKLogging.writeLog("SKRouteManager", " Route with ID  " + routeID + " saved to cache  = " + result, 0);
		return result;
	}

	/**
	 * Delete specified route from cache
	 * @param routeID
	 */
	public final void removeRouteFromCache(int routeID) {
		SKLogging.writeLog("SKRouteManager", " Remove from cache route with ID = " + routeID, 0);
		removeroutefromcache(routeID);
	}

	/**
	 * Removes all the routes that has been saved to cache
	 */
	public final void clearAllRoutesFromCache() {
		SKLogging.writeLog("SKRouteManager", " Delete all routes from cache ", 0);
		clearallroutesfromcache();
	}

	/**
	 * Loads the specified route from the map cache
	 * @param routeID
	 */
	public final void loadRouteFromCache(int routeID) {
		SKLogging.writeLog("SKRouteManager", " Load route  with ID = " + routeID + " from cache ", 0);
		loadroutefromcache(routeID);
	}

	/**
	 * Sets the callback methods from native layer
	 * 
	 * @param className
	 *            the class name where the callback methods are defined
	 * @param routeCompleteMethod
	 *            the method that is called when route calculation finish
	 * @param allCompleteMethod
	 *            the method that is called when all routes calculation finish
	 * @param serverLikeRouteCompleteMethod
	 *            the method that is called when a server like route computation
	 *            completes
	 * @param routeOnlineComputationHanging
	 *            the method that is called when an online route computation is
	 *            hanging
	 */
	private native int setroutecallbacks(String className, String routeCompleteMethod, String allCompleteMethod,
			String serverLikeRouteCompleteMethod, String routeOnlineComputationHanging);

	/**
	 * Starts the route computation
	 * 
	 * @param settings
	 *            - int[] indicating details about the route to be calculated
	 * @param coordinates
	 *            - double[] with the start and destination points
	 */
	private native void setroute(int[] settings, double[] coordinates, double[] viaPointsLongitude, double[] viaPointsLatitude);

	/**
	 * Builds a route taking into account the traffic
	 * 
	 * @param settings
	 *            an array describing the route settings
	 * @param coordinates
	 *            an array with the start and destination points
	 * @param startHeading
	 * @param endHeading
	 */
	private native void setroutewithtraffic(int[] settings, double[] coordinates, double[] startHeading, double[] endHeading);

	/**
	 * @param settings
	 * @param coordinates
	 */
	private native void setroutewithdifferentmodes(int[] settings, double[] coordinates, double[] viaPointsLongitude, double[] viaPointsLatitude) ;

	/**
	 * native method responsible for zooming the map to the current route
	 * 
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 */
	private native void zoomtoroute(float zLevel1To2, float zLevel2To3, int top, int left, int bottom, int right);

	/**
	 * Sets the traffic mode
	 * 
	 * @param traffic
	 *            - int traffic mode
	 */
	private native void settrafficrouting(int traffic);

	/**
	 * informs the engine about the internet connection status
	 * 
	 * @param isOnline
	 */
	private native void informaboutinternetstatus(boolean isOnline);

	/**
	 * calculates a route that equals with the provided gpx file
	 * 
	 * @param fullPathOfFileName
	 * @param FileNameWithoutExtension
	 * @param routeMode
	 * @param onlineRoute
	 * @param downloadRouteCorridor
	 * @param waitForCorridor
	 */
	private native void setroutefromgpxtrack(String fullPathOfFileName, String FileNameWithoutExtension, int routeMode, boolean onlineRoute,
			boolean downloadRouteCorridor, boolean waitForCorridor);

	/**
	 * calculates a route that equals with the provided gpx file
	 * 
	 * @param gpxFullPathFileName
	 * @param routeMode
	 * @param onlineRoute
	 * @param downloadRouteCorridor
	 * @param waitForCorridor
	 */
	private native void setroutefromgpxfile(String gpxFullPathFileName, int routeMode, boolean onlineRoute, boolean downloadRouteCorridor,
			boolean waitForCorridor);

	/**
	 * calculates a route that equals with the provided track element
	 * 
	 * @param trackElement
	 * @param routeMode
	 * @param onlineRoute
	 * @param downloadRouteCorridor
	 * @param waitForCorridor
	 */
	private native boolean createroutefromtrackelement(SKTrackElement trackElement, int routeMode, boolean onlineRoute, boolean downloadRouteCorridor,
			boolean waitForCorridor);

	/**
	 * returns the route info for route with the specified # if no route was
	 * calculated or the uniqueId doesn't match a one available of course, it
	 * will return null
	 */
	private native SKRouteInfo getrouteinfo(int uniqueId);

	/**
	 * sets a route by an onboard request
	 * 
	 * @param request
	 */
	private native void setroutebyonboardrequest(String request);
	/**
	 * returns the json answer in case the route to be set by the onboard
	 * service otherwise null
	 */
	private native SKRouteJsonAnswer getonboardjsonanswer();

	/**
	 * clear routes, if onlyAlternatives is false, it will clear all routes, if
	 * it's true, it will clear only the alternative routes.
	 * 
	 * @param onlyAlternatives
	 */
	private native void clearroutes(boolean onlyAlternatives);

	/**
	 * Returns the number of routes calculated
	 * 
	 * @return the number of routes calculated
	 */
	private native int getnumberofroutes();

	/**
	 * Returns the id of the route placed at the specified routeIndex
	 * 
	 * @param routeIndex
	 */
	private native int getrouteidfromindex(int routeIndex);

	/**
	 * returns a list of countries the current route traverses
	 * 
	 * @param routeID
	 */
	private native String[] getcountriestraversedbyroute(int routeID);

	/**
	 * returns a list of countries the route whose uniqueID matches traverses
	 * 
	 * @param uniqueID
	 */
	private native String[] getroutebyuniqueidastraversedcountries(int uniqueID);

	/**
	 * returns a list of extended points for the specified uniqueID
	 * 
	 * @param uniqueID
	 */
	private native SKExtendedRoutePosition[] getroutebyuniqueidasextendedpoints(int uniqueID);

	/**
	 * get a route by uniqueID as a set of gps points
	 * 
	 * @param uniqueID
	 */
	private native byte[] getroutebyuniqueidasgpspoints(int uniqueID);

	/**
	 * sets the specified route (uniqueID) as the current one
	 * 
	 * @param uniqueID
	 * @return true | false depending on the success of the operation
	 */
	private native boolean setcurrentroutebyuniqueid(int uniqueID);

	/**
	 * get status of the last route computation
	 */
	private native int getstatusoflastroutecomputation();

	/**
	 * enables route rendering (if true) or disables the route rendering ( if
	 * false)
	 * 
	 * @param enable
	 */
	private native void allowrouterendering(boolean enable);

	/**
	 * Retrieves the advice list for the last computed route as raw data
	 */
	private native byte[] getadvicelist(boolean returnValue);

	/**
	 * Returns the current route index
	 */
	private native int getcurrentrouteindex();

	/**
	 * returns one of the routes as mercator points
	 * 
	 * @param uniqueID
	 */
	private native byte[] getroutebyuniqueidasmercatorpoints(int uniqueID);

	/**
	 * simulates the steering through the middle of the current route
	 * 
	 * @param speedx
	 * @param positionx
	 */
	private native void simulateroute(double speedx, double positionx);

	/**
	 * sets the measurement unit used for the advice list
	 */
	private native void setmeasurementunit(int measurementUnit);

	/**
	 * method that returns the advice list for the current route
	 * 
	 * @return array of SKRouteAdvice Objects
	 */
	private native SKRouteAdvice[] getadvicelist();
	
	/**
	 * method that saves the specified route in cache
	 * 
	 * @param routeId
	 *            the id of the route that will be saved
	 * @return true if the routes has been saved successfully false if not
	 */
	private native boolean saveroutetocache(int routeId);
	
	/**
	 * method that deletes the specified route from cache
	 * 
	 * @param routeId
	 *            the id of the route that will be deleted
	 */
	private native void removeroutefromcache(int routeId);
	
	/**
	 * method that deletes all the routes that has been saved to cache
	 */
	private native void clearallroutesfromcache();
	
	/**
	 *  loads the specified route from cache
	 *  
	 * @param	routeID
	 * 
	 */
	private native void loadroutefromcache(int routeID);
}
