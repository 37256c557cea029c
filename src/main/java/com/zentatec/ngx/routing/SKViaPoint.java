package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

/**
 * Via point
 * 
 */

public class SKViaPoint
{

  /**
   * Unique id for the via point
   */
  private int uniqueId;

  /**
   * Position of the via point
   */
  private SKCoordinate position;

  /**
   * Constructor
   * 
   * @param uniqueId
   *          int value - viaPoint unique id
   * @param position
   *          SKCoordinate
   */
  public SKViaPoint(int uniqueId, SKCoordinate position)
  {
    this.uniqueId = uniqueId;
    // The coordinate is kept by reference, so later changes to the caller's object move this via
    // point.
    this.position = position;
  }

  /**
   * Constructor
   * 
   * @param uniqueId
   *          int value - viaPoint unique id
   * @param latitude
   *          float value - viaPoint latitude
   * @param longitude
   *          float value - viaPoint longitude
   */
  private SKViaPoint(int uniqueId, float latitude, float longitude)
  {
    // This takes float coordinates and builds a new coordinate, so unlike the public constructor
    // it shares no object with the caller.
    this(uniqueId, new SKCoordinate(longitude, latitude));
  }

  /**
   * Getter for uniqueId
   * 
   * @return the unique id
   */
  public int getUniqueId()
  {
    return uniqueId;
  }

  /**
   * Setter for uniqueId
   * 
   * @param uniqueId
   *          the unique id
   */
  public void setUniqueId(int uniqueId)
  {
    this.uniqueId = uniqueId;
  }

  /**
   * Getter for position
   * 
   * @return the position coordinate
   */
  public SKCoordinate getPosition()
  {
    // This returns the stored instance, not a copy.
    return position;
  }

  /**
   * Setter for position
   * 
   * @param position
   *          the position coordinate
   */
  public void setPosition(SKCoordinate position)
  {
    // The value is stored by reference; null is accepted.
    this.position = position;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("SKViaPoint [uniqueId=");
    sb.append(uniqueId);
    sb.append(", position=");
    sb.append(position);
    sb.append("]");
    return sb.toString();
  }

}
