package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

/**
 * Listener for elevation retrieving operations.
 * 
 */
public interface SKElevationListener {

	/**
	 * Called when the elevation of a point is successfully retrieved.
	 * 
	 * @param coordinate
	 *            the reference coordinate used to retrieve the elevation data
	 * @param elevation
	 *            the elevation of the reference coordinate
	 */
	public void onRetrievedElevation(SKCoordinate coordinate, float elevation);

	/**
	 * Called when the elevation of a point couldn't be retrieved.
	 * 
	 * @param coordinate
	 *            the reference coordinate used to retrieve the elevation data
	 */
	public void onFailedToRetrieveElevation(SKCoordinate coordinate);
}
