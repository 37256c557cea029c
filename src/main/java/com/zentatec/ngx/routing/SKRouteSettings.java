package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

import java.util.List;

/**
 * Structure containing route generation parameters
 * 
 */

public class SKRouteSettings
{
  /**
   * Defines the types of routes that can be computed
   */
  public enum SKRouteMode
  {
    /**
     * calculate the shortest route for a vehicle
     */
    CAR_SHORTEST(0),

    /**
     * calculate the fastest route for a vehicle
     */
    CAR_FASTEST(1),

    /**
     * calculate the most efficient route for a vehicle
     */
    EFFICIENT(2),

    /**
     * calculate a route for a pedestrian
     */
    PEDESTRIAN(3),

    /**
     * calculate the fastest route for a bicycle
     */
    BICYCLE_FASTEST(4),

    /**
     * calculate the shortest route for a bicycle
     */
    BICYCLE_SHORTEST(5),

    /**
     * calculate the most quiet route for a bicycle
     */
    BICYCLE_QUIETEST(6),

    /**
     * calculate the fastest route for a bus
     */
    BUS_FASTEST(12),

    /**
     * calculate the fastest route for a car and bus
     */
    CAR_BUS_FASTEST(13);

    /**
     * private integer value
     */
    private int value;

    /**
     * private constructor
     * 
     * @param value
     *          integer route mode
     */
    private SKRouteMode(int value)
    {
      // Each constant's integer is fixed at declaration and is what getValue returns, so changing
      // a number changes what forInt accepts.
      this.value = value;
    }

    /**
     * helper method used to get the enumerated value from the integer value
     * 
     * @param value
     *          integer input value
     * @return a SKRouteMode enumerated value
     */
    public static SKRouteMode forInt(int value)
    {
      // This is a linear scan over values(). The codes are not contiguous (6 is followed by 12),
      // so they cannot be used as array indexes.
      for (SKRouteMode mode : values())
      {
        if (mode.getValue() == value)
        {
          return mode;
        }
      }
      // Any integer without a matching constant, such as 7 or 11, fails here instead of mapping to
      // a default mode.
      throw new IllegalArgumentException("Invalid SKRouteMode value : " + value);
    }

    /**
     * @return integer value
     */
    public final int getValue()
    {
      return value;
    }
  }

  /**
   * Defines the way computation is done (online or offline)
   */
  public enum SKRouteConnectionMode
  {
    /** route computed online */
    ONLINE(0),
    /** route computed offline */
    OFFLINE(1),
    /** hybrid route computation */
    HYBRID(2);

    /**
     * private integer value
     */
    private int value;

    /**
     * private constructor
     * 
     * @param value
     *          integer connection mode
     */
    private SKRouteConnectionMode(int value)
    {
      // Each constant's integer is fixed at declaration; getValue and forInt both depend on it.
      this.value = value;
    }

    /**
     * @return integer value
     */
    public final int getValue()
    {
      return value;
    }

    /**
     * helper method used to get the enumerated value from the integer value
     * 
     * @param value
     *          integer input value
     * @return a SKRouteConnectionMode enumerated value
     */
    public static SKRouteConnectionMode forInt(int value)
    {
      // This is a linear scan over values(). The codes run 0 to 2, but lookup matches by value,
      // not by ordinal.
      for (SKRouteConnectionMode mode : values())
      {
        if (mode.getValue() == value)
        {
          return mode;
        }
      }
      // Any code outside 0, 1 and 2 fails here instead of falling back to a mode.
      throw new IllegalArgumentException("Invalid SKRouteConnectionMode value : " + value);
    }
  }

  /**
   * Route start coordinate
   */
  private SKCoordinate startCoordinate = new SKCoordinate(0.0, 0.0);

  /**
   * Route destination coordinate
   */
  private SKCoordinate destinationCoordinate = new SKCoordinate(0.0, 0.0);

  /**
   * Route mode used for route calculation
   */
  private SKRouteMode routeMode;

  /**
   * Route connection mode used for route calculation
   */
  private SKRouteConnectionMode routeConnectionMode;

  /**
   * boolean specifying whether route corridor is downloaded or not
   */
  private boolean downloadRouteCorridor;

  /**
   * Route corridor width in meters
   */
  private int routeCorridorWidthInMeters;

  /**
   * boolean specifying if the caller thread will be blocked until the corridor containing the route is downloaded
   */
  private boolean waitForCorridorDownload;

  /**
   * Boolean specifying if the destination coordinate models a POI or not
   */
  private boolean destinationIsPoint;

  /**
   * Boolean specifying if tolls must be avoided on computed routes
   */
  private boolean tollRoadsAvoided;

  /**
   * Boolean specifying if highways must be avoided on computed routes
   */
  private boolean highWaysAvoided;

  /**
   * Boolean specifying if ferries must be avoided on computed routes
   */
  private boolean avoidFerries;

  /**
   * Boolean specifying if walking sections are avoided for bicycle routes
   */
  private boolean bicycleWalkAvoided;

  /**
   * Boolean specifying if carrying sections are avoided for bicycle routes
   */
  private boolean bicycleCarryAvoided;

  /**
   * Boolean specifying if country codes are returned within the instruction list
   */
  private boolean countryCodesReturned;

  /**
   * Boolean specifying if all route points are returned within the instruction list
   */
  private boolean extendedPointsReturned;

  /**
   * Boolean specifying whether the advices to be loaded from the server or not. Enabled by default.
   */
  private boolean requestAdvices = true;

  /**
   * Boolean specifying if the route will be exposed in the list of result shown to the user in preview mode or directly
   * offered for navigation
   */
  private boolean exposeRoute;

  /**
   * No of routes to be recomputed relative to the start point
   */
  private int noOfRoutes = 1;

  /**
   * List of alternative route settings
   */
  private List<SKRouteAlternativeSettings> alternativeRouteModes;

  /**
   * List of via points
   */
  private List<SKViaPoint> viaPoints;

  /**
   * boolean used to specify whether the returned route contains slopes for road
   */
  private boolean useRoadSlopes;

  /**
   * The filterAlternatives is used to return the best route calculated using the given modes. Default false
   */
  private boolean filterAlternatives;

  /**
   * Default constructor
   */
  public SKRouteSettings()
  {
    // These assignments repeat the field initializers and override them. The constructor is the
    // place that fixes every default, for example a 2000 m corridor and the HYBRID connection
    // mode. The bicycle flags, the alternative list and the via point list are not set here, so
    // they stay false and null.
    startCoordinate = new SKCoordinate(0.0, 0.0);
    destinationCoordinate = new SKCoordinate(0.0, 0.0);
    routeMode = SKRouteMode.CAR_FASTEST;
    routeConnectionMode = SKRouteConnectionMode.HYBRID;
    routeCorridorWidthInMeters = 2000;
    downloadRouteCorridor = true;
    waitForCorridorDownload = false;
    destinationIsPoint = true;
    tollRoadsAvoided = false;
    highWaysAvoided = false;
    avoidFerries = false;
    countryCodesReturned = false;
    extendedPointsReturned = false;
    useRoadSlopes = false;
    noOfRoutes = 1;
    exposeRoute = true;
    filterAlternatives = false;
    requestAdvices = true;
  }

  /**
   * @return the startCoordinate
   */
  public SKCoordinate getStartCoordinate()
  {
    // This returns the stored instance itself. Changing its latitude or longitude changes these
    // settings directly.
    return startCoordinate;
  }

  /**
   * @param startCoordinate
   *          the startCoordinate to set
   */
  public void setStartCoordinate(SKCoordinate startCoordinate)
  {
    // If an instance is already held, the incoming values are copied into it, so the caller's
    // object is never kept. A null argument therefore throws NullPointerException when its
    // latitude is read.
    if (this.startCoordinate == null)
    {
      // This branch runs only when no coordinate is held yet; it stores a copy instead of the
      // caller's object.
      this.startCoordinate = SKCoordinate.copyOf(startCoordinate);
    }
    else
    {
      this.startCoordinate.setLatitude(startCoordinate.getLatitude());
      this.startCoordinate.setLongitude(startCoordinate.getLongitude());
    }
  }

  /**
   * @return the destinationCoordinate
   */
  public SKCoordinate getDestinationCoordinate()
  {
    // This returns the stored instance itself, so mutating it changes these settings.
    return destinationCoordinate;
  }

  /**
   * @param destinationCoordinate
   *          the destinationCoordinate to set
   */
  public void setDestinationCoordinate(SKCoordinate destinationCoordinate)
  {
    // This follows the same copy-into-existing rule as setStartCoordinate. A null argument throws
    // NullPointerException here as well.
    if (this.destinationCoordinate == null)
    {
      this.destinationCoordinate = SKCoordinate.copyOf(destinationCoordinate);
    }
    else
    {
      this.destinationCoordinate.setLatitude(destinationCoordinate.getLatitude());
      this.destinationCoordinate.setLongitude(destinationCoordinate.getLongitude());
    }
  }

  /**
   * @return the routeMode
   */
  public SKRouteMode getRouteMode()
  {
    return routeMode;
  }

  /**
   * @param routeMode
   *          the routeMode to set
   */
  public void setRouteMode(SKRouteMode routeMode)
  {
    this.routeMode = routeMode;
  }

  /**
   * @return the alternativeRouteModes
   */
  public List<SKRouteAlternativeSettings> getAlternativeRouteModes()
  {
    // This may be null, since no default list is created. The returned reference is the caller's
    // own list.
    return alternativeRouteModes;
  }

  /**
   * @param alternativeRouteModes
   *          the alternativeRouteModes to set
   */
  public void setAlternativeRouteModes(List<SKRouteAlternativeSettings> alternativeRouteModes)
  {
    // The list is kept by reference, not copied, so later edits to it by the caller show up in
    // these settings.
    this.alternativeRouteModes = alternativeRouteModes;
  }

  /**
   * @return the routeConnectionMode
   */
  public SKRouteConnectionMode getRouteConnectionMode()
  {
    return routeConnectionMode;
  }

  /**
   * @param routeConnectionMode
   *          the routeConnectionMode to set
   */
  public void setRouteConnectionMode(SKRouteConnectionMode routeConnectionMode)
  {
    this.routeConnectionMode = routeConnectionMode;
  }

  /**
   * @return the downloadRouteCorridor
   */
  public boolean getDownloadRouteCorridor()
  {
    return downloadRouteCorridor;
  }

  /**
   * @param downloadRouteCorridor
   *          the downloadRouteCorridor to set
   */
  public void setDownloadRouteCorridor(boolean downloadRouteCorridor)
  {
    this.downloadRouteCorridor = downloadRouteCorridor;
  }

  /**
   * @return the routeCorridorWidthInMeters
   */
  public int getRouteCorridorWidthInMeters()
  {
    return routeCorridorWidthInMeters;
  }

  /**
   * @param routeCorridorWidthInMeters
   *          the routeCorridorWidthInMeters to set
   */
  public void setRouteCorridorWidthInMeters(int routeCorridorWidthInMeters)
  {
    // No range check is made here; any int, including zero or a negative value, is stored as
    // given.
    this.routeCorridorWidthInMeters = routeCorridorWidthInMeters;
  }

  /**
   * @return the waitForCorridorDownload
   */
  public boolean isWaitForCorridorDownload()
  {
    return waitForCorridorDownload;
  }

  /**
   * @param waitForCorridorDownload
   *          the waitForCorridorDownload to set
   */
  public void setWaitForCorridorDownload(boolean waitForCorridorDownload)
  {
    this.waitForCorridorDownload = waitForCorridorDownload;
  }

  /**
   * @return the destinationIsPoint
   */
  public boolean getDestinationIsPoint()
  {
    return destinationIsPoint;
  }

  /**
   * @param destinationIsPoint
   *          the destinationIsPoint to set
   */
  public void setDestinationIsPoint(boolean destinationIsPoint)
  {
    this.destinationIsPoint = destinationIsPoint;
  }

  /**
   * @param tollRoadsAvoided
   *          the tollRoadsAvoided to set
   */
  public void setTollRoadsAvoided(boolean tollRoadsAvoided)
  {
    this.tollRoadsAvoided = tollRoadsAvoided;
  }

  /**
   * @return the tollRoadsAvoided
   */
  public boolean isTollRoadsAvoided()
  {
    return tollRoadsAvoided;
  }

  /**
   * @return the highWaysAvoided
   */
  public boolean isHighWaysAvoided()
  {
    return highWaysAvoided;
  }

  /**
   * @param highWaysAvoided
   *          the highWaysAvoided to set
   */
  public void setHighWaysAvoided(boolean highWaysAvoided)
  {
    this.highWaysAvoided = highWaysAvoided;
  }

  /**
   * @return the avoidFerries
   */
  public boolean isAvoidFerries()
  {
    return avoidFerries;
  }

  /**
   * @param avoidFerries
   *          the avoidFerries to set
   */
  public void setAvoidFerries(boolean avoidFerries)
  {
    this.avoidFerries = avoidFerries;
  }

  /**
   * @return the useRoadSlopes
   */
  public boolean isUseRoadSlopes()
  {
    return useRoadSlopes;
  }

  /**
   * @param useRoadSlopes
   *          the useRoadSlopes to set
   */
  public void setUseRoadSlopes(boolean useRoadSlopes)
  {
    this.useRoadSlopes = useRoadSlopes;
  }

  /**
   * @return the noOfRoutes
   */
  public int getNoOfRoutes()
  {
    return noOfRoutes;
  }

  /**
   * @param noOfRoutes
   *          the noOfRoutes to set
   */
  public void setNoOfRoutes(int noOfRoutes)
  {
    // No check is made against the alternative route list; the value is stored as given. The
    // default is 1.
    this.noOfRoutes = noOfRoutes;
  }

  /**
   * @return the countryCodesReturned
   */
  public boolean isCountryCodesReturned()
  {
    return countryCodesReturned;
  }

  /**
   * @param countryCodesReturned
   *          the countryCodesReturned to set
   */
  public void setCountryCodesReturned(boolean countryCodesReturned)
  {
    this.countryCodesReturned = countryCodesReturned;
  }

  /**
   * @return the extendedPointsReturned
   */
  public boolean isExtendedPointsReturned()
  {
    return extendedPointsReturned;
  }

  /**
   * @param extendedPointsReturned
   *          the extendedPointsReturned to set
   */
  public void setExtendedPointsReturned(boolean extendedPointsReturned)
  {
    this.extendedPointsReturned = extendedPointsReturned;
  }

  /**
   * @return the requestAdvices boolean
   */
  public boolean isRequestAdvices()
  {
    return requestAdvices;
  }

  /**
   * @param requestAdvices
   *          the requestAdvices to set
   */
  public void setRequestAdvices(boolean requestAdvices)
  {
    this.requestAdvices = requestAdvices;
  }

  /**
   * @return the viaPoints
   */
  public List<SKViaPoint> getViaPoints()
  {
    // This may be null, since no default list is created. The returned reference is the caller's
    // own list.
    return viaPoints;
  }

  /**
   * @param viaPoints
   *          the viaPoints to set
   */
  public void setViaPoints(List<SKViaPoint> viaPoints)
  {
    // The list is kept by reference, not copied; null is accepted.
    this.viaPoints = viaPoints;
  }

  /**
   * @return the exposeRoute
   */
  public boolean isRouteExposed()
  {
    return exposeRoute;
  }

  /**
   * @param exposeRoute
   *          the exposeRoute to set
   */
  public void setRouteExposed(boolean exposeRoute)
  {
    this.exposeRoute = exposeRoute;
  }

  /**
   * @return the filterAlternatives
   */
  public boolean isFilterAlternatives()
  {
    return filterAlternatives;
  }

  /**
   * @param filterAlternatives
   *          the filterAlternatives to set
   */
  public void setFilterAlternatives(boolean filterAlternatives)
  {
    this.filterAlternatives = filterAlternatives;
  }

  /**
   * @param bicycleAvoidWalk
   *          the bicycle walk option to set
   */
  public void setBicycleWalkAvoided(boolean bicycleAvoidWalk)
  {
    this.bicycleWalkAvoided = bicycleAvoidWalk;
  }

  /**
   * @return true if bicycle walk rule is avoided
   */
  public boolean isBicycleWalkAvoided()
  {
    return bicycleWalkAvoided;
  }

  /**
   * @param bicycleAvoidCarry
   *          the bicycle carry option to set
   */
  public void setBicycleCarryAvoided(boolean bicycleAvoidCarry)
  {
    this.bicycleCarryAvoided = bicycleAvoidCarry;
  }

  /**
   * @return true if bicycle carry rule is avoided
   */
  public boolean isBicycleCarryAvoided()
  {
    return bicycleCarryAvoided;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("SKRouteSettings [startCoordinate=");
    sb.append(startCoordinate);
    sb.append(", destinationCoordinate=");
    sb.append(destinationCoordinate);
    sb.append(", routeMode=");
    sb.append(routeMode);
    sb.append(", routeConnectionMode=");
    sb.append(routeConnectionMode);
    sb.append(", downloadRouteCorridor=");
    sb.append(downloadRouteCorridor);
    sb.append(", routeCorridorWidthInMeters=");
    sb.append(routeCorridorWidthInMeters);
    sb.append(", waitForCorridorDownload=");
    sb.append(waitForCorridorDownload);
    sb.append(", destinationIsPoint=");
    sb.append(destinationIsPoint);
    sb.append(", tollRoadsAvoided=");
    sb.append(tollRoadsAvoided);
    sb.append(", highWaysAvoided=");
    sb.append(highWaysAvoided);
    sb.append(", avoidFerries=");
    sb.append(avoidFerries);
    sb.append(", bicycleWalkAvoided=");
    sb.append(bicycleWalkAvoided);
    sb.append(", bicycleCarryAvoided=");
    sb.append(bicycleCarryAvoided);
    sb.append(", countryCodesReturned=");
    sb.append(countryCodesReturned);
    sb.append(", extendedPointsReturned=");
    sb.append(extendedPointsReturned);
    sb.append(", requestAdvices=");
    sb.append(requestAdvices);
    sb.append(", exposeRoute=");
    sb.append(exposeRoute);
    sb.append(", noOfRoutes=");
    sb.append(noOfRoutes);
    sb.append(", alternativeRouteModes=");
    sb.append(alternativeRouteModes);
    sb.append(", viaPoints=");
    sb.append(viaPoints);
    sb.append(", useRoadSlopes=");
    sb.append(useRoadSlopes);
    sb.append(", filterAlternatives=");
    sb.append(filterAlternatives);
    sb.append("]");

    // The lists are rendered through their own toString, and null fields print as "null".
    return sb.toString();
  }

}
