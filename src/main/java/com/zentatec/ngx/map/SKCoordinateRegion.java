package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

/**
 * Holds the data about a map region
 * 
 */
public class SKCoordinateRegion {

	private SKCoordinate center;
	private float zoomLevel;

	public SKCoordinateRegion() {
		// The no-argument constructor gives a non-null center with a zoom level of 0.
		center = new SKCoordinate();

	}

	/**
	 * Class's constructor
	 * 
	 * @param center
	 *            the coordinate for the region
	 * @param zoomLevel
	 *            the zoom level of the region
	 */
	public SKCoordinateRegion(SKCoordinate center, float zoomLevel) {
		// The center is kept by reference, not copied.
		this.center = center;
		this.zoomLevel = zoomLevel;
	}

	/**
	 * Gets the coordinates of the center of the region
	 * 
	 * @return the coordinates of the center
	 */
	public SKCoordinate getCenter() {
		return center;
	}

	/**
	 * Sets the coordinates of the center of the region
	 * 
	 * @param center
	 *            the coordinates of the center
	 */
	public void setCenter(SKCoordinate center) {
		this.center = center;
	}

	/**
	 * Gets the zoom level of the region
	 * 
	 * @return the zoom level
	 */
	public float getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * Sets the zoom level of the region
	 * 
	 * @param zoomLevel
	 *            the zoom level
	 */
	public void setZoomLevel(float zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("SKCoordinateRegion [center=").append(center);
		builder.append(", zoomLevel=").append(zoomLevel).append("]");
		return builder.toString();
	}
}
