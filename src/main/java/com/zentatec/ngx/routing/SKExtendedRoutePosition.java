package com.zentatec.ngx.routing;

import com.zentatec.ngx.positioner.SKPosition;

/**
 * Position information with additional data for an extended route
 * 
 */
public class SKExtendedRoutePosition extends SKPosition {

	/** Surface type at the position */
	private int surfaceType;
	
	/** Elevation at current position */
	private int elevation;
	
	/** Isstairs means if the current position is on part of route where there are stairs */
	private boolean isStairs;
	
	/**
	 * Instantiates a new SKExtendedRoutePosition object.
	 * @param latitude the latitude of the current position 
	 * @param longitude the longitude of the current position
	 * @param surfaceType the surface type at current position 
	 * @param elevation the elevation at current position 
	 * @param isStairs true if there are stairs near the current position, false otherwise 
	 */
	public SKExtendedRoutePosition(double latitude, double longitude, int surfaceType,
			int elevation, boolean isStairs) {
		// Only latitude and longitude reach SKPosition; heading, speed and the rest keep whatever
		// defaults SKPosition assigns.
		super(latitude, longitude);
		this.surfaceType = surfaceType;
		this.elevation = elevation;
		this.isStairs = isStairs;
	}
	
	/**
	 * Gets the value for the surface type
	 * @return the surface type at current position
	 */
	public int getSurfaceType() {
		return surfaceType;
	}
	
	/**
	 * Sets the surface type
	 * @param surfaceType the surface type at current position
	 */
	public void setSurfaceType(int surfaceType) {
		this.surfaceType = surfaceType;
	}
	
	/**
	 * Gets the elevation
	 * @return the elevation at current position
	 */
	public int getElevation() {
		return elevation;
	}
	
	/**
	 * Sets elevation
	 * @param elevation the elevation at current position
	 */
	public void setElevation(int elevation) {
		this.elevation = elevation;
	}
	
	/**
	 * Checks if current position is on part of route where there are stairs
	 * @return true if current position is on part of route where there are stairs, false if not
	 */
	public boolean isStairs() {
		return isStairs;
	}
	
	/**
	 * Sets if current position is on part of route where there are stairs or not
	 * @param isStairs true if current position is on part of route where there are stairs, false if not
	 */
	public void setStairs(boolean isStairs) {
		this.isStairs = isStairs;
	}

	@Override
	public String toString() {
		// Lists only the extended fields; no coordinates from SKPosition appear in the output.
		StringBuilder builder = new StringBuilder();
		builder.append("SKExtendedRoutePosition [surfaceType=")
				.append(surfaceType).append(", elevation=").append(elevation)
				.append(", isStairs=").append(isStairs).append("]");
		return builder.toString();
	}
	
}
