package com.zentatec.ngx.routing;

import com.zentatec.ngx.SKCoordinate;

/**
 * Represents a via point. Via points are locations on a map that navigation
 * should pass
 * 
 */
public class SKViaPoint {

	/**
	 * The via point id. Every via point id should be unique
	 */
	private int uniqueId;

	/**
	 * The via point position on the map that will affect the route
	 */
	private SKCoordinate position;

	/**
	 * Constructor
	 * 
	 * @param uniqueId
	 *            the unique id of the via point
	 * @param position
	 *            the via point location coordinate
	 */
	public SKViaPoint(int uniqueId, SKCoordinate position) {
		super();
		this.uniqueId = uniqueId;
		// Stores the caller's coordinate by reference, so changes the caller makes later move this
		// via point too.
		this.position = position;
	}

	/**
	 * Constructor taking the coordinates as floats
	 * 
	 * @param uniqueId
	 *            the unique id of the via point
	 * @param latitude
	 *            via point latitude
	 * @param longitude
	 *            via point longitude
	 */
	@SuppressWarnings("unused")
	private SKViaPoint(int uniqueId, float latitude, float longitude) {
		// Widens the floats to the coordinate constructor, which cannot restore precision the
		// float already lost.
		this(uniqueId, new SKCoordinate(latitude, longitude));
	}

	/**
	 * Get the unique id of the via point
	 * 
	 * @return the uniqueId
	 */
	public int getUniqueId() {
		return this.uniqueId;
	}

	/**
	 * Set the unique id of the via point
	 * 
	 * @param uniqueId
	 *            the uniqueId to set
	 */
	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Get the position of the via point
	 * 
	 * @return the position
	 */
	public SKCoordinate getPosition() {
		return this.position;
	}

	/**
	 * Set the position of the via point
	 * 
	 * @param position
	 *            the position to set
	 */
	public void setPosition(SKCoordinate position) {
		this.position = position;
	}

	/**
	 * Retrieve the latitude of the position
	 * @return the latitude
	 */
	private float getLatitude() {
		// Narrows the double to float, so precision beyond float is lost; a null position throws
		// NullPointerException.
		return (float) this.position.getLatitude();
	}

	/**
	 * Retrieve the longitude of the position
	 * @return the longitude
	 */
	private float getLongitude() {
		return (float) this.position.getLongitude();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SKViaPoint [uniqueId=");
		builder.append(this.uniqueId);
		builder.append(", position=");
		builder.append(this.position);
		builder.append("]");
		return builder.toString();
	}

}
