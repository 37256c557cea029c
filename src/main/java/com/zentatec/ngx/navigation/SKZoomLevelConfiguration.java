package com.zentatec.ngx.navigation;

/**
 * POJO class storing a zoom level configuration.
 * 
 *  
 */
public class SKZoomLevelConfiguration {

	private float minSpeed;

	private float maxSpeed;

	private float zoomLevel;

	/**
	 * Creates an instance of SKZoomLevelConfiguration.
	 * 
	 * @param minSpeed
	 *            The minimum speed that must be reached, in order to activate
	 *            the zoom level.
	 * @param maxSpeed
	 *            The maximum speed that must be reached, in order to activate
	 *            the zoom level.
	 * @param zoomLevel
	 *            The value of the zoom level.
	 */
	public SKZoomLevelConfiguration(float minSpeed, float maxSpeed, float zoomLevel) {
		// No check is made that minSpeed is at most maxSpeed, or that either value is
		// non-negative; the values are stored as given.
		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;
		this.zoomLevel = zoomLevel;
	}

	/**
	 * Returns the minimum speed that must be reached in order to activate a given zoom level.
	 * @return minSpeed
	 */
	public float getMinSpeed() {
		return minSpeed;
	}

	/**
	 * Sets the minimum speed that must be reached in order to activate a given zoom level.
	 * @param minSpeed
	 */
	public void setMinSpeed(float minSpeed) {
		// Can make minSpeed greater than maxSpeed; nothing here rejects that.
		this.minSpeed = minSpeed;
	}

	/**
	 * Returns the maximum speed that must be reached in order to activate a given zoom level.
	 * @return maxSpeed
	 */
	public float getMaxSpeed() {
		return maxSpeed;
	}
	
	/**
	 * Sets the maximum speed that must be reached in order to activate a given zoom level.
	 * @param maxSpeed
	 */
	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	/**
	 * The value of the zoom level.
	 * @return zoomLevel
	 */
	public float getZoomLevel() {
		return zoomLevel;
	}
	
	/**
	 * Sets the value of the zoom level.
	 * @param zoomLevel
	 */
	public void setZoomLevel(float zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	@Override
	public String toString() {
		// Floats print in Java's default form, for example 12.5 or 0.0.
		return "SKZoomLevelConfiguration{" + "minSpeed=" + minSpeed + ", maxSpeed=" + maxSpeed
				+ ", zoomLevel=" + zoomLevel + '}';
	}
	
}
