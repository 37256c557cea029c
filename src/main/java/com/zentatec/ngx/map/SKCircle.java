package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

import java.util.Arrays;

/**
 * Describes a circle to be added on the map surface.
 * 
 */
public class SKCircle {

	/**
	 * Units are not fixed here; the map engine interprets this value.
	 */
	private float radius = 100f;

	private int identifier;
	private SKCoordinate circleCenter;
	private int numberOfPoints;
	/**
	 * RGBA components in the 0 to 1 range; the default is opaque black.
	 */
	private float[] color = new float[] { 0f, 0f, 0f, 1f };
	private float[] outlineColor = new float[] { 0f, 0f, 0f, 1f };
	private int outlineSize = 4;
	private float maskedObjectScale = 0f;
	private boolean withMask = false;
	private int outlineDottedPixelsSolid = 6;
	private int outlineDottedPixelsSkip = 0;

	/**
	 * Gets a numerical value that is used as an identifier of the circle
	 * 
	 * @return the unique identifier
	 */
	public int getIdentifier() {
		return identifier;
	}

	/**
	 * Sets a numerical value that is used as an identifier of the circle
	 * 
	 * @param identifier
	 *            the unique identifier
	 */
	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}

	/**
	 * Get the circle's coordinates
	 * 
	 * @return the coordinates where the circle will be added
	 */
	public SKCoordinate getCircleCenter() {
		return circleCenter;
	}

	/**
	 * Set the circle's coordinates
	 * 
	 * @param circleCenter
	 *            the coordinates where the circle will be added
	 */
	public void setCircleCenter(SKCoordinate circleCenter) {
		this.circleCenter = circleCenter;
	}

	/**
	 * Gets the circle's radius value, default value is of 100
	 * 
	 * @return the radius
	 */
	public float getRadius() {
		return radius;
	}

	/**
	 * Sets the circle's radius value
	 * 
	 * @param radius
	 *            the radius
	 */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Gets the number of points used for drawing the circle
	 * 
	 * @return the number of points
	 */
	public int getNumberOfPoints() {
		return numberOfPoints;
	}

	/**
	 * Sets the number of vertex that define the circle
	 * 
	 * @param numberOfPoints
	 *            used for drawing the circle
	 */
	public void setNumberOfPoints(int numberOfPoints) {
		this.numberOfPoints = numberOfPoints;
	}

	/**
	 * Gets the circle's color. Array of 4 float values if the RGBA
	 * <p>
	 * Default is of Black RGBA {0.0f,0.0f,0.0f,1.0f}
	 * </p>
	 * 
	 * @return the circle's color
	 */
	public float[] getColor() {
		// Returns the internal array itself, so changes to it alter this circle.
		return color;
	}

	/**
	 * Sets the circle's color. Array of 4 float values if the RGBA, where each
	 * value should be between 0.0 - 1.0
	 * <p>
	 * Default is of Black RGBA {0.0f,0.0f,0.0f,1.0f}
	 * </p>
	 * 
	 * @param color
	 *            the circle's color
	 */
	public void setColor(float[] color) {
		if (color != null) {
			// Stored as a copy so later edits to the caller's array do not change the circle. The
			// length is not checked against 4.
			this.color = Arrays.copyOf(color, color.length);
		}
	}

	/**
	 * Gets the color of the circle's outline. Array of 4 float values if the
	 * RGBA, where each value should be between 0.0 - 1.0
	 * <p>
	 * Default is of Black RGBA {0.0f,0.0f,0.0f,1.0f}
	 * </p>
	 * 
	 * @return the color of the outline
	 */
	public float[] getOutlineColor() {
		// Returns the internal array itself, so changes to it alter this circle.
		return outlineColor;
	}

	/**
	 * Sets the color of the circle's outline. Array of 4 float values if the
	 * RGBA, where each value should be between 0.0 - 1.0
	 * <p>
	 * Default is of Black RGBA {0.0f,0.0f,0.0f,1.0f}
	 * </p>
	 * 
	 * @param outlineColor
	 *            the color of the outline
	 */
	public void setOutlineColor(float[] outlineColor) {
		if (outlineColor != null) {
			this.outlineColor = Arrays.copyOf(outlineColor, outlineColor.length);
		}
	}

	/**
	 * Gets the size of the circle's outline
	 * <p>
	 * Default value is of 4
	 * </p>
	 * 
	 * @return the size in pixels of the outline
	 */
	public int getOutlineSize() {
		return outlineSize;
	}

	/**
	 * Sets the size of the circle's outline
	 * <p>
	 * Default value is of 4
	 * </p>
	 * 
	 * @param outlineSize
	 *            the size in pixels for the outline
	 */
	public void setOutlineSize(int outlineSize) {
		this.outlineSize = outlineSize;
	}

	/**
	 * Gets how many dotted pixels should compose the dotted border for the
	 * circles added to the map.
	 * <p>
	 * Default value is of 6
	 * </p>
	 * 
	 * @return the number of pixels
	 */
	public int getOutlineDottedPixelsSolid() {
		return outlineDottedPixelsSolid;
	}

	/**
	 * Sets how many dotted pixels should compose the dotted border for the
	 * circles added to the map.
	 * <p>
	 * Default value is of 6
	 * </p>
	 * 
	 * @param outlineDottedPixelsSolid
	 *            the number of pixels
	 */
	public void setOutlineDottedPixelsSolid(int outlineDottedPixelsSolid) {
		this.outlineDottedPixelsSolid = outlineDottedPixelsSolid;
	}

	/**
	 * Gets how many dotted pixels should be skipped for the dotted border
	 * composed for the circles added to the map.
	 * <p>
	 * Default value is of 0
	 * </p>
	 * 
	 * 
	 * @return the number of pixels
	 */
	public int getOutlineDottedPixelsSkip() {
		return outlineDottedPixelsSkip;
	}

	/**
	 * Sets how many dotted pixels should be skipped for the dotted border
	 * composed for the circles added to the map.
	 * <p>
	 * Default value is of 0
	 * </p>
	 * 
	 * @param outlineDottedPixelsSkip
	 *            the number of pixels
	 */
	public void setOutlineDottedPixelsSkip(int outlineDottedPixelsSkip) {
		this.outlineDottedPixelsSkip = outlineDottedPixelsSkip;
	}

	/**
	 * Gets the scale of the masked object
	 * <p>
	 * Default value is of 0
	 * </p>
	 * 
	 * @return the scale of the masked object
	 */
	public float getMaskedObjectScale() {
		return maskedObjectScale;
	}

	/**
	 * Sets the scale of the masked object. Set this value only if the masked reprezentation of the circle is to be displayed
	 * <p>
	 * Default value is of 0
	 * </p>
	 * 
	 * @param maskedObjectScale
	 *            the scale used to display the masked object
	 */
	public void setMaskedObjectScale(float maskedObjectScale) {
		// Any call, even with 0, turns the mask on, and nothing turns it back off.
		this.withMask = true;
		this.maskedObjectScale = maskedObjectScale;
	}

	/**
	 * Gets whether or not the circle has the masked representation attribute set
	 * 
	 * @return <code>true</code> if the masked representation attribute is set, <code>false</code> otherwise
	 */
	public boolean isWithMask() {
		return withMask;
	}

}
