package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

import java.util.List;

/**
 * a set of settings used when calculating a route
 */
public class SKRouteSettings {

	/** the shortest car route for calculating a route */
	public static final byte SKROUTE_CAR_SHORTEST = 0x00;

	/** the fastest car route for calculating a route */
	public static final byte SKROUTE_CAR_FASTEST = 0x01;

	/** the most efficient car route for calculating a route */
	public static final byte SKROUTE_EFFICIENT = 0x02;

	/** the pedestrian route for calculating a route */
	public static final byte SKROUTE_PEDESTRIAN = 0x03;

	/** the fastest bicycle route for calculating a route */
	public static final byte SKROUTE_BICYCLE_FASTEST = 0x04;

	/** the shortest bicycle route for calculating a route */
	public static final byte SKROUTE_BICYCLE_SHORTEST = 0x05;

	/** the quietest bicycle route for calculating a route */
	public static final byte SKROUTE_BICYCLE_QUIETEST = 0x06;

	/** use online routing for route calculation */
	public static final byte SKROUTE_CONNECTION_ONLINE = 0x00;

	/** use offline routing for route calculation */
	public static final byte SKROUTE_CONNECTION_OFFLINE = 0x01;

	/** use hybrid routing for route calculation */
	public static final byte SKROUTE_CONNECTION_HYBRID = 0x02;

	/**
	 * the start point of the route for which the navigation is required
	 */
	private SKCoordinate startCoordinate = new SKCoordinate(0.0, 0.0);

	/**
	 * the destination point of the route for which the navigation is required
	 */
	private SKCoordinate destinationCoordinate = new SKCoordinate(0.0, 0.0);

	/**
	 * the route mode to be used while calculating the route
	 */
	private byte routeMode = 1;

	/**
	 * the alternative route modes for an alternative route
	 */
	private List<SKRouteAlternativeSettings> alternativeRouteModes;

	/**
	 * set the route to use offline, online or hybrid mode
	 */
	private byte routeConnectionMode = 2;

	/**
	 * the width of the route corridor to be downloaded
	 */
	private int routeCorridorWidthInMeters = 2000;

	/**
	 * specifies if the library should download a route corridor alongside the
	 * route.
	 */
	private boolean downloadRouteCorridor = true;

	/**
	 * specifies if the route calculation waits for the route corridor to be
	 * downloaded
	 */
	private boolean waitForCorridorDownload = false;

	/**
	 * specifies if the destination needs to be reached as a point
	 */
	private boolean destinationIsPoint = true;

	/**
	 * if set to true, the toll roads won't be included
	 */
	private boolean tollRoadsAvoided = false;

	/**
	 * if set to true, the highways won't be included
	 */
	private boolean highWaysAvoided = false;

	/**
	 * if set to true, the ferries won't be included
	 */
	private boolean avoidFerries = false;
	/**
	 * Values above 1 switch calculateRoute to the multi-mode request when alternative modes are
	 * also set.
	 */
	private int noOfRoutes = 1;

	/**
	 * if set to true, the codes of countries that the route goes through will
	 * be returned
	 */
	private boolean countryCodesReturned = false;

	/**
	 * if set to true, the extended points will be returned
	 */
	private boolean extendedPointsReturned = false;

	/**
	 * intermediate points to route through
	 */
	private List<SKCoordinate> viaPoints;

	/**
	 * if it should use the slope of the road
	 */
	private boolean useRoadSlopes;

	/**
	 * if the route is exposed or just a temporary route
	 */
	private boolean routeExposed;

	/**
	 * if requesting advices or not
	 */
	private boolean requestAdvices = true;

	/**
	 * if it should filter the resulted alternatives
	 */
	private boolean filterAlternatives;
	/**
	 * Both bicycle flags are left to the Java default of false; the constructor does not set them.
	 */
	private boolean bicycleWalkAvoided;
	private boolean bicycleCarryAvoided;

	/**
	 * Sets the same values as the field initialisers, so both must be changed together to alter a
	 * default. routeExposed defaults to true here, overriding the field's implicit false.
	 */
	public SKRouteSettings() {
		// load default data
		routeMode = SKROUTE_CAR_FASTEST;
		routeConnectionMode = SKROUTE_CONNECTION_HYBRID;
		routeCorridorWidthInMeters = 2000;
		downloadRouteCorridor = true;
		waitForCorridorDownload = false;
		destinationIsPoint = true;
		// Start and destination default to (0, 0), not null, so calculateRoute can read them, but
		// an unset route is still requested.
		startCoordinate = new SKCoordinate(0.0, 0.0);
		destinationCoordinate = new SKCoordinate(0.0, 0.0);
		tollRoadsAvoided = false;
		highWaysAvoided = false;
		avoidFerries = false;
		noOfRoutes = 1;
		countryCodesReturned = false;
		extendedPointsReturned = false;
		useRoadSlopes = false;
		noOfRoutes = 1;
		routeExposed = true;
		filterAlternatives = false;
		requestAdvices = true;
	}

	/**
	 * Returns the starting point coordinates
	 * 
	 * @return the starting point coordinates
	 */
	public SKCoordinate getStartCoordinate() {
		return startCoordinate;
	}

	/**
	 * Sets the starting point coordinates
	 * 
	 * @param startCoordinate
	 *            the starting point coordinates
	 */
	public void setStartCoordinate(SKCoordinate startCoordinate) {
		this.startCoordinate = startCoordinate;
	}

	/**
	 * Returns the destination point coordinates
	 * 
	 * @return the destination point coordinate
	 */
	public SKCoordinate getDestinationCoordinate() {
		return destinationCoordinate;
	}

	/**
	 * Sets the destination point coordinates
	 * 
	 * @param destinationCoordinate
	 *            the destination point coordinate
	 */
	public void setDestinationCoordinate(SKCoordinate destinationCoordinate) {
		this.destinationCoordinate = destinationCoordinate;
	}

	/**
	 * Returns the route mode
	 * 
	 * @return SKROUTE_CAR_SHORTEST, SKROUTE_CAR_FASTEST, SKROUTE_EFFICIENT,
	 *         SKROUTE_PEDESTRIAN, SKROUTE_BICYCLE_FASTEST,
	 *         SKROUTE_BICYCLE_SHORTEST and SKROUTE_BICYCLE_QUIETEST
	 */
	public byte getRouteMode() {
		return routeMode;
	}

	/**
	 * Sets the route mode
	 * 
	 * @param routeMode
	 *            SKROUTE_CAR_SHORTEST, SKROUTE_CAR_FASTEST, SKROUTE_EFFICIENT,
	 *            SKROUTE_PEDESTRIAN, SKROUTE_BICYCLE_FASTEST,
	 *            SKROUTE_BICYCLE_SHORTEST and SKROUTE_BICYCLE_QUIETEST
	 */
	public void setRouteMode(byte routeMode) {
		this.routeMode = routeMode;
	}

	/**
	 * Returns the list of alternative route modes
	 * 
	 * @return the list of alternative route modes
	 */
	public List<SKRouteAlternativeSettings> getAlternativeRouteModes() {
		// The stored list is returned as is, so changes by the caller affect later calculations.
		return alternativeRouteModes;
	}

	/**
	 * Sets the list of alternative route modes
	 * 
	 * @param alternativeRouteModes
	 *            the list of alternative route modes
	 */
	public void setAlternativeRouteModes(List<SKRouteAlternativeSettings> alternativeRouteModes) {
		// The list is stored by reference, not copied; its size sets the length of the native
		// settings array at calculation time.
		this.alternativeRouteModes = alternativeRouteModes;
	}

	/**
	 * Returns the route connection mode
	 * 
	 * @return the route connection mode SKROUTE_CONNECTION_ONLINE,
	 *         SKROUTE_CONNECTION_OFFLINE, SKROUTE_CONNECTION_HYBRID
	 */
	public byte getRouteConnectionMode() {
		return routeConnectionMode;
	}

	/**
	 * Sets the route connection mode
	 * 
	 * @param routeConnectionMode
	 *            the route connection mode SKROUTE_CONNECTION_ONLINE,
	 *            SKROUTE_CONNECTION_OFFLINE, SKROUTE_CONNECTION_HYBRID
	 */
	public void setRouteConnectionMode(byte routeConnectionMode) {
		this.routeConnectionMode = routeConnectionMode;
	}

	/**
	 * Returns if route corridor is automatically downloaded
	 * 
	 * @return true, if route corridor will be automatically downloaded or false
	 *         otherwise
	 */
	public boolean getDownloadRouteCorridor() {
		return downloadRouteCorridor;
	}

	/**
	 * Sets if route corridor will be automatically downloaded or not
	 * 
	 * @param downloadRouteCorridor
	 *            true, if route corridor will be automatically downloaded or
	 *            false otherwise
	 */
	public void setDownloadRouteCorridor(boolean downloadRouteCorridor) {
		this.downloadRouteCorridor = downloadRouteCorridor;
	}

	/**
	 * Returns the route corridor width in meters
	 * 
	 * @return the route corridor width in meters
	 */
	public int getRouteCorridorWidthInMeters() {
		return routeCorridorWidthInMeters;
	}

	/**
	 * Sets the route corridor width
	 * 
	 * @param routeCorridorWidthInMeters
	 *            the route corridor width in meters
	 */
	public void setRouteCorridorWidthInMeters(int routeCorridorWidthInMeters) {
		this.routeCorridorWidthInMeters = routeCorridorWidthInMeters;
	}

	/**
	 * Returns if the route calculation has to wait for corridor download to
	 * complete
	 * 
	 * @return true, if route calculation waits until corridor download is
	 *         finished or false otherwise
	 */
	public boolean isWaitForCorridorDownload() {
		return waitForCorridorDownload;
	}

	/**
	 * Sets if the route calculation has to wait for corridor download to
	 * complete
	 * 
	 * @param waitForCorridorDownload
	 *            true, if route calculation waits until corridor download is
	 *            finished or false otherwise
	 */
	public void setWaitForCorridorDownload(boolean waitForCorridorDownload) {
		this.waitForCorridorDownload = waitForCorridorDownload;
	}

	/**
	 * Returns if the destination has to be reached as a point
	 * 
	 * @return true, if the destination has to be reached as a point or false
	 *         otherwise
	 */
	public boolean getDestinationIsPoint() {
		return destinationIsPoint;
	}

	/**
	 * Sets if the destination has to be reached as a point
	 * 
	 * @param destinationIsPoint
	 *            true, if the destination has to be reached as a point or false
	 *            otherwise
	 */
	public void setDestinationIsPoint(boolean destinationIsPoint) {
		this.destinationIsPoint = destinationIsPoint;
	}

	/**
	 * Sets if toll roads are avoided during route calculation or not
	 * 
	 * @param tollRoadsAvoided
	 *            true, if toll roads are avoided during route calculation or
	 *            false otherwise
	 */
	public void setTollRoadsAvoided(boolean tollRoadsAvoided) {
		this.tollRoadsAvoided = tollRoadsAvoided;
	}

	/**
	 * Returns if toll roads are avoided during route calculation
	 * 
	 * @return true, if toll roads are avoided during route calculation or false
	 *         otherwise
	 */
	public boolean isTollRoadsAvoided() {
		return tollRoadsAvoided;
	}

	/**
	 * Returns if highways are avoided during route calculation
	 * 
	 * @return true, if highways are avoided during route calculation or false
	 *         otherwise
	 */
	public boolean isHighWaysAvoided() {
		return highWaysAvoided;
	}

	/**
	 * Sets if the highways are avoided during route calculation
	 * 
	 * @param highWaysAvoided
	 *            true, if highways are avoided during route calculation or
	 *            false otherwise
	 */
	public void setHighWaysAvoided(boolean highWaysAvoided) {
		this.highWaysAvoided = highWaysAvoided;
	}

	/**
	 * Returns if ferries are avoided during route calculation
	 * 
	 * @return true, if ferries are avoided during route calculation or false
	 *         otherwise
	 */
	public boolean isAvoidFerries() {
		return avoidFerries;
	}

	/**
	 * Sets if the ferries are avoided during route calculation
	 * 
	 * @param avoidFerries
	 *            true, if ferries are avoided during route calculation or false
	 *            otherwise
	 */
	public void setAvoidFerries(boolean avoidFerries) {
		this.avoidFerries = avoidFerries;
	}

	/**
	 * Returns if the slopes are used during route calculation
	 * 
	 * @return true, if the slopes are used during route calculation or false
	 *         otherwise
	 */
	public boolean isUseRoadSlopes() {
		return useRoadSlopes;
	}

	/**
	 * Sets if the slopes has to be used during route calculation
	 * 
	 * @param useRoadSlopes
	 *            true, if the slopes has to be used during route calculation or
	 *            false otherwise
	 */
	public void setUseRoadSlopes(boolean useRoadSlopes) {
		this.useRoadSlopes = useRoadSlopes;
	}

	/**
	 * Returns the number of routes to be returned after the route calculation
	 * 
	 * @return the number of routes to be returned after the route calculation
	 */
	public int getNoOfRoutes() {
		return noOfRoutes;
	}

	/**
	 * Sets how many routes should be calculated for the specified source -
	 * destination coordinates
	 * 
	 * @param noOfRoutes
	 *            the number of routes to be returned after the route
	 *            calculation
	 */
	public void setNoOfRoutes(int noOfRoutes) {
		// Not validated; zero or a negative count still takes the single-route path in
		// calculateRoute.
		this.noOfRoutes = noOfRoutes;
	}

	/**
	 * Returns if country codes will be returned during route calculation
	 * 
	 * @return true, if country codes will be returned during route calculation
	 *         or false otherwise
	 */
	public boolean isCountryCodesReturned() {
		return countryCodesReturned;
	}

	/**
	 * Sets if country codes will be returned during route calculation or not
	 * 
	 * @param countryCodesReturned
	 *            true, if country codes will be returned during route
	 *            calculation or false otherwise
	 */
	public void setCountryCodesReturned(boolean countryCodesReturned) {
		this.countryCodesReturned = countryCodesReturned;
	}

	/**
	 * Returns if extended points will be returned during route calculation
	 * 
	 * @return true, if extended points will be returned during route
	 *         calculation or false otherwise
	 */
	public boolean isExtendedPointsReturned() {
		return extendedPointsReturned;
	}

	/**
	 * Sets if extended points will be returned during route calculation or not
	 * 
	 * @param extendedPointsReturned
	 *            true, if extended points will be returned during route
	 *            calculation or not
	 */
	public void setExtendedPointsReturned(boolean extendedPointsReturned) {
		this.extendedPointsReturned = extendedPointsReturned;
	}

	public boolean isRequestAdvices() {
		return requestAdvices;
	}


	public void setRequestAdvices(boolean requestAdvices) {
		this.requestAdvices = requestAdvices;
	}

	/**
	 * intermediate points to route through
	 * @return the via points
	 */
	public List<SKCoordinate> getViaPoints() {
		return viaPoints;
	}

	/**
	 * intermediate points to route through
	 * @param viaPoints
	 */
	public void setViaPoints(List<SKCoordinate> viaPoints) {
		// Stored by reference; calculateRoute reads it only when a route is calculated, so later
		// changes to the list still take effect.
		this.viaPoints = viaPoints;
	}
	public boolean isRouteExposed() {
		return routeExposed;
	}

	/**
	 * specify if this route is just a temporary route or not, default true
	 * @param exposeRoute
	 */
	public void setRouteExposed(boolean exposeRoute) {
		this.routeExposed = exposeRoute;
	}

	/**
	 * specify if the resulted alternatives should be filtered or not
	 * @param filterAlternatives
	 */
	public void setFilterAlternatives(boolean filterAlternatives) {
		this.filterAlternatives = filterAlternatives;
	}

	/**
	 * returns if the resulted alternatives should be filtered, default false
	 * @return
	 */
	public boolean isFilterAlternatives() {
		return filterAlternatives;
	}

	/**
	 * if it's set it wouldn't take into account walking segments for bicycle route calculation Default false
	 * @return
	 */
	public boolean isBicycleWalkAvoided() {
		return bicycleWalkAvoided;
	}
	public void setBicycleWalkAvoided(boolean bicycleWalkAvoided) {
		this.bicycleWalkAvoided = bicycleWalkAvoided;
	}

	/**
	 * if it's set it wouldn't take into account carry segments for bicycle route calculation Default false
	 * @return
	 */
	public boolean isBicycleCarryAvoided() {
		return bicycleCarryAvoided;
	}
	public void setBicycleCarryAvoided(boolean bicycleCarryAvoided) {
		this.bicycleCarryAvoided = bicycleCarryAvoided;
	}

	/**
	 * This text is written to the log by calculateRoute on every request, so it includes every
	 * field sent to native code.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SKRouteSettings [startCoordinate=");
		builder.append(startCoordinate);
		builder.append(", destinationCoordinate=");
		builder.append(destinationCoordinate);
		builder.append(", routeMode=");
		builder.append(routeMode);
		builder.append(", alternativeRouteModes=");
		builder.append(alternativeRouteModes);
		builder.append(", routeConnectionMode=");
		builder.append(routeConnectionMode);
		builder.append(", downloadRouteCorridor=");
		builder.append(downloadRouteCorridor);
		builder.append(", routeCorridorWidthInMeters=");
		builder.append(routeCorridorWidthInMeters);
		builder.append(", waitForCorridorDownload=");
		builder.append(waitForCorridorDownload);
		builder.append(", destinationIsPoint=");
		builder.append(destinationIsPoint);
		builder.append(", tollRoadsAvoided=");
		builder.append(tollRoadsAvoided);
		builder.append(", highWaysAvoided=");
		builder.append(highWaysAvoided);
		builder.append(", avoidFerries=");
		builder.append(avoidFerries);
		builder.append(", noOfRoutes=");
		builder.append(noOfRoutes);
		builder.append(", countryCodesReturned=");
		builder.append(countryCodesReturned);
		builder.append(", extendedPointsReturned=");
		builder.append(extendedPointsReturned);
		builder.append(", viaPoints=");
		builder.append(viaPoints);
		builder.append(", useRoadSlopes=");
		builder.append(useRoadSlopes);
		builder.append(", exposeRoute=");
		builder.append(routeExposed);
		builder.append(", filterAlternatives=");
		builder.append(filterAlternatives);
		builder.append(", requestAdvices=");
		builder.append(requestAdvices);
		builder.append(", bicycleWalk= ");
		builder.append(bicycleWalkAvoided);
		builder.append(", bicycleCarryAvoided= ");
		builder.append(bicycleCarryAvoided);
		builder.append("]");
		return builder.toString();
	}
}
