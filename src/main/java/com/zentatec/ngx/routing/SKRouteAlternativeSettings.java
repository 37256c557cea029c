package com.zentatec.ngx.routing;

/**
 * A plain settings holder whose flags all default to false. Only the route mode is fixed at
 * construction.
 */
public class SKRouteAlternativeSettings
{
	/** The SKRouteMode */
	private SKRouteSettings.SKRouteMode routeMode;

	/** Specifies if Route Between Points should avoid toll roads */
	private boolean tollRoadsAvoided;

	/** Specifies if Route Between Points should avoid highways type of roads */
	private boolean highWaysAvoided;

	/** Specifies if Route Between Points should avoid ferries */
	private boolean ferriesAvoided;

	/** Specifies if Route Between Points should avoid walking with the bicycle */
	private boolean bicycleWalkAvoided;

	/**
	 * Specifies if Route Between Points should avoid carrying the bicycle
	 */
	private boolean bicycleCarryAvoided;

	/**
	 * Specifies if Route Between Points should use road slopes or not
	 */
	private boolean roadSlopesUsed;

	/**
	 * Specifies the number of routes you need in this mode.
	 */
	private int numberOfRoutesInThisMode = 1;
	
	/**
	 * Creates a new SKRouteAlternativeSettings object.
	 * 
	 * @param routeMode
	 *            the route mode
	 */
	public SKRouteAlternativeSettings(SKRouteSettings.SKRouteMode routeMode)
	{
		super();
		this.routeMode = routeMode;
	}

	/**
	 * Gets the SKRouteMode.
	 * 
	 * @return the routeMode
	 */
	public SKRouteSettings.SKRouteMode getRouteMode()
	{
		return routeMode;
	}

	/**
	 * Checks if Route Between Points should avoid walking with the bicycle.
	 * 
	 * @return the bicycleWalkAvoided
	 */
	public boolean isBicycleWalkAvoided()
	{
		return bicycleWalkAvoided;
	}

	/**
	 * Sets option to specify if Route Between Points should avoid walking with
	 * the bicycle or not.
	 * 
	 * @param bicycleWalkAvoided
	 *            the bicycleWalkAvoided to set
	 */
	public void setBicycleWalkAvoided(boolean bicycleWalkAvoided)
	{
		this.bicycleWalkAvoided = bicycleWalkAvoided;
	}

	/**
	 * Checks if Route Between Points should avoid carrying the bicycle.
	 * 
	 * @return the bicycleCarryAvoided
	 */
	public boolean isBicycleCarryAvoided()
	{
		return bicycleCarryAvoided;
	}

	/**
	 * Sets option to specify if Route Between Points should avoid carrying the
	 * bicycle or not.
	 * 
	 * @param bicycleCarryAvoided
	 *            the bicycleCarryAvoided to set
	 */
	public void setBicycleCarryAvoided(boolean bicycleCarryAvoided)
	{
		this.bicycleCarryAvoided = bicycleCarryAvoided;
	}

	/**
	 * Checks if Route Between Points should avoid highways type of roads.
	 * 
	 * @return the highWaysAvoided
	 */
	public boolean isHighWaysAvoided()
	{
		return highWaysAvoided;
	}

	/**
	 * Sets option to specify if Route Between Points should avoid highway type
	 * of roads or not.
	 * 
	 * @param highWaysAvoided
	 *            the highWaysAvoided to set
	 */
	public void setHighWaysAvoided(boolean highWaysAvoided)
	{
		this.highWaysAvoided = highWaysAvoided;
	}

	/**
	 * Sets option to specify if Route Between Points should avoid toll type of
	 * roads or not.
	 * 
	 * @param tollRoadsAvoided
	 */
	public void setTollRoadsAvoided(boolean tollRoadsAvoided)
	{
		this.tollRoadsAvoided = tollRoadsAvoided;
	}

	/**
	 * Checks if Route Between Points should avoid toll roads.
	 * 
	 * @return the tollRoadsAvoided
	 */
	public boolean isTollRoadsAvoided()
	{
		return tollRoadsAvoided;
	}

	/**
	 * Checks if Route Between Points should avoid ferries.
	 * 
	 * @return the ferriesAvoided
	 */
	public boolean isFerriesAvoided()
	{
		return ferriesAvoided;
	}

	/**
	 * Sets option to specify if Route Between Points should avoid ferry type of
	 * roads or not.
	 * 
	 * @param ferriesAvoided
	 *            the ferriesAvoided to set
	 */
	public void setFerriesAvoided(boolean ferriesAvoided)
	{
		this.ferriesAvoided = ferriesAvoided;
	}

	/**
	 * Sets option to specify if Route Between Points should use road slopes or
	 * not.
	 * 
	 * @param roadSlopesUsed
	 *            the roadSlopesUsed to set
	 */
	public void setRoadSlopesUsed(boolean roadSlopesUsed)
	{
		this.roadSlopesUsed = roadSlopesUsed;
	}

	/**
	 * Checks if Route Between Points should use road slopes or not.
	 * 
	 * @return the roadSlopesUsed
	 */
	public boolean isRoadSlopesUsed()
	{
		return roadSlopesUsed;
	}

	/**
	 * Checks how many routes you need in this mode.
	 * 
	 * @return the numberOfRoutesInThisMode
	 */
	public int getNumberOfRoutesInThisMode()
	{
		return numberOfRoutesInThisMode;
	}

	/**
	 * Sets how many routes you need in this mode.
	 * 
	 * @param numberOfRoutesInThisMode
	 *            the numberOfRoutesInThisMode to set
	 */
	public void setNumberOfRoutesInThisMode(int numberOfRoutesInThisMode)
	{
		this.numberOfRoutesInThisMode = numberOfRoutesInThisMode;
	}

	/**
	 * numberOfRoutesInThisMode is not included in this output.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("SKRouteAlternativeSettings [routeMode=");
		builder.append(routeMode);
		builder.append(", tollRoadsAvoided=");
		builder.append(tollRoadsAvoided);
		builder.append(", highWaysAvoided=");
		builder.append(highWaysAvoided);
		builder.append(", ferriesAvoided=");
		builder.append(ferriesAvoided);
		builder.append(", bicycleWalkAvoided=");
		builder.append(bicycleWalkAvoided);
		builder.append(", bicycleCarryAvoided=");
		builder.append(bicycleCarryAvoided);
		builder.append(", roadSlopesUsed=");
		builder.append(roadSlopesUsed);
		builder.append("]");
		return builder.toString();
	}

}
