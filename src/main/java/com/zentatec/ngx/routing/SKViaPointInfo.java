package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

/**
 * Structure containing information about one via point
 * 
 */

public class SKViaPointInfo
{
  /**
   * Unique id of the via point
   */
  private int uniqueId;

  /**
   * Estimated Time of Arrival in seconds
   */
  private int estimatedTimeOfArrival;

  /**
   * Distance from via point to destination
   */
  private int distanceToDestination;

  /**
   * Coordinate specified by the user
   */
  private SKCoordinate position;

  /**
   * Matched coordinate (the corresponding map coordinate of the user specified coordinates)
   */
  private SKCoordinate matchedPosition;

  /**
   * Getter method for uniqueId
   * 
   * @return current unique id
   */
  public int getUniqueId()
  {
    return uniqueId;
  }

  /**
   * Setter method for uniqueId
   * 
   * @param uniqueId
   *          the unique id to be set
   */
  public void setUniqueId(int uniqueId)
  {
    this.uniqueId = uniqueId;
  }

  /**
   * Getter method for estimatedTimeOfArrival
   * 
   * @return estimated time of arrival in seconds
   */
  public int getEstimatedTimeOfArrival()
  {
    return estimatedTimeOfArrival;
  }

  /**
   * Setter method for estimatedTimeOfArrival
   * 
   * @param estimatedTimeOfArrival
   *          estimated time of arrival in seconds
   */
  public void setEstimatedTimeOfArrival(int estimatedTimeOfArrival)
  {
    this.estimatedTimeOfArrival = estimatedTimeOfArrival;
  }

  /**
   * Getter method for distanceToDestination
   * 
   * @return distance from via point to destination
   */
  public int getDistanceToDestination()
  {
    return distanceToDestination;
  }

  /**
   * Setter method for distanceToDestination
   * 
   * @param distanceToDestination
   *          distance from via point to destination
   */
  public void setDistanceToDestination(int distanceToDestination)
  {
    this.distanceToDestination = distanceToDestination;
  }

  /**
   * Getter method for position
   * 
   * @return coordinate specified by the user
   */
  public SKCoordinate getPosition()
  {
    return position;
  }

  /**
   * Setter method for position
   * 
   * @param position
   *          coordinate specified by the user
   */
  public void setPosition(SKCoordinate position)
  {
    this.position = position;
  }

  /**
   * Getter method for matchedPosition
   * 
   * @return matched position
   */
  public SKCoordinate getMatchedPosition()
  {
    return matchedPosition;
  }

  /**
   * Setter method for matchedPosition
   * 
   * @param matchedPosition
   *          matched position
   */
  public void setMatchedPosition(SKCoordinate matchedPosition)
  {
    this.matchedPosition = matchedPosition;
  }

  /**
   * Constructor
   * 
   * @param uniqueId
   *          unique id
   * @param estimatedTimeOfArrival
   *          estimated time of arrival in seconds
   * @param distanceToDestination
   *          distance from via point to destination
   * @param latitude
   *          coordinate specified by the user: latitude
   * @param longitude
   *          coordinate specified by the user: longitude
   * @param matchedLatitude
   *          matched coordinate: latitude
   * @param matchedLongitude
   *          matched coordinate: longitude
   */
  public SKViaPointInfo(int uniqueId, int estimatedTimeOfArrival, int distanceToDestination, float latitude, float longitude,
      float matchedLatitude, float matchedLongitude)
  {
    // Both coordinates are built fresh from the float arguments. This object therefore owns them,
    // and no caller instance is shared.
    super();
    this.uniqueId = uniqueId;
    this.estimatedTimeOfArrival = estimatedTimeOfArrival;
    this.distanceToDestination = distanceToDestination;
    // The user-given position and the matched position are kept apart, so the two can be compared
    // to see how far the point was moved.
    this.position = new SKCoordinate(longitude, latitude);
    this.matchedPosition = new SKCoordinate(matchedLongitude, matchedLatitude);
  }

  @Override
  public String toString()
  {
    // This uses string concatenation rather than a StringBuilder; the output format follows the
    // other settings classes.
    return "SKViaPointInfo [uniqueId=" + uniqueId + ", estimatedTimeOfArrival=" + estimatedTimeOfArrival + ", distanceToDestination="
        + distanceToDestination + ", position=" + position + ", matchedPosition=" + matchedPosition + "]";
  }

}
