package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

import java.util.Arrays;

/**
 * Holds the entities built to be drawn on map. Those are all possible workable parameters and attributes for a the representation of a circle on map.
 */
public class SKCircle {

	/**
	 * The center of the circle
	 */
	private SKCoordinate center;

	/**
	 * The radius of the circle
	 */
	private float radius = 100;

	/**
	 * Number of points that will form the circle.
	 */
	private int numberOfPoints;

	/**
	 * The color of the circle fill <br>
	 * Note: Default color is black
	 */
	private float[] color = { 0.0f, 0.0f, 0.0f, 1.0f };

	/**
	 * The color of the circle outline <br>
	 * Note: Default color is black
	 */
	private float[] outlineColor = { 0.0f, 0.0f, 0.0f, 1.0f };

	/**
	 * Represents the width of the circle outline <br>
	 * Note: 4 is the default value
	 */
	private int outlineSize = 4;

	/**
	 * The portion of the scaled circle visible when looking through the mask
	 */
	private float maskedObjectScale;

	/**
	 * The number of pixels solid for the outline (dashed line)
     * Default value is 6
	 */
	private int outlineDottedPixelsSolid = 6;

	/**
	 * The number of pixels skipped for the outline (dashed line)
     * Default value is 0
	 */
	private int outlineDottedPixelsSkip = 0;

    /**
     * Set once a masked object scale has been given
     */
    private boolean withMask;

	/**
	 * Returns the center of the circle
	 * 
	 * @return center of the circle
	 */
	public SKCoordinate getCircleCenter() {
		// Null until setCircleCenter is called, as the constructor sets no center.
		return center;
	}

	/**
	 * Sets the center of the circle
	 * 
	 * @param center
	 *            center of the circle
	 */
	public void setCircleCenter(SKCoordinate center) {
		this.center = center;
	}

	/**
	 * Returns the radius of the circle
	 * 
	 * @return circle radius
	 */
	public float getRadius() {
		return radius;
	}

	/**
	 * Sets the radius of the circle
	 * 
	 * @param radius
	 *            circle radius
	 */
	public void setRadius(float radius) {
		// Starts at 100. No range check is applied, so zero or negative values are stored as
		// given.
		this.radius = radius;
	}

	/**
	 * Returns the number of points that are used to draw the circle
	 * 
	 * @return circle number of points
	 */
	public int getNumberOfPoints() {
		// Returns 0 until set. This class applies no minimum.
		return numberOfPoints;
	}

	/**
	 * Sets the number of points to use when drawing the circle
	 * 
	 * @param numberOfPoints
	 *            circle number of points
	 */
	public void setNumberOfPoints(int numberOfPoints) {
		this.numberOfPoints = numberOfPoints;
	}

	/**
	 * Returns the circle color
	 * 
	 * @return circle color
	 */
	public float[] getColor() {
		// Returns the stored array itself, so writes into it change this circle's color.
		return color;
	}

	/**
	 * Sets the circle color
	 * 
	 * @param color
	 *            circle color
	 */
	public void setColor(float[] color) {
		// A null color is ignored, so the previous color stays, black by default.
		if (color != null) {
			// Copied so later changes to the caller's array do not reach this circle. The length
			// is kept as given, with no check for four components.
			this.color = Arrays.copyOf(color, color.length);
		}
	}

	/**
	 * Returns the circle outline color
	 * 
	 * @return circle outline color
	 */
	public float[] getOutlineColor() {
		return outlineColor;
	}

	/**
	 * Sets the circle outline color
	 * 
	 * @param outlineColor
	 *            circle outline color
	 */
	public void setOutlineColor(float[] outlineColor) {
		// A null outline color is ignored and the previous one stays.
		if (outlineColor != null) {
			// Copied like the fill color, with the caller's array length kept.
			this.outlineColor = Arrays.copyOf(outlineColor, outlineColor.length);
		}
	}

	/**
	 * Returns the circle outline size
	 * 
	 * @return circle outline size
	 */
	public int getOutlineSize() {
		return outlineSize;
	}

	/**
	 * Sets the circle outline size
	 * 
	 * @param outlineSize
	 *            circle outline size
	 */
	public void setOutlineSize(int outlineSize) {
		// Stored without a range check.
		this.outlineSize = outlineSize;
	}

	/**
	 * Returns the number of solid pixels for the circle outline
	 * 
	 * @return circle outline solid pixels
	 */
	public int getOutlineDottedPixelsSolid() {
		return outlineDottedPixelsSolid;
	}

	/**
	 * Sets the number of solid pixels for the circle outline
	 * 
	 * @param outlineDottedPixelsSolid
	 *            circle outline number of solid pixels
	 */
	public void setOutlineDottedPixelsSolid(int outlineDottedPixelsSolid) {
		this.outlineDottedPixelsSolid = outlineDottedPixelsSolid;
	}

	/**
	 * Returns the number of skipped pixels for the circle outline
	 * 
	 * @return circle outline skipped pixels
	 */
	public int getOutlineDottedPixelsSkip() {
		return outlineDottedPixelsSkip;
	}

	/**
	 * Sets the number of skipped pixels for the circle outline
	 * 
	 * @param outlineDottedPixelsSkip
	 *            circle outline number of skipped pixels
	 */
	public void setOutlineDottedPixelsSkip(int outlineDottedPixelsSkip) {
		this.outlineDottedPixelsSkip = outlineDottedPixelsSkip;
	}

    /**
     * Returns the masked object scale
     *
     * @return circle masked object scale
     */
    public float getMaskedObjectScale() {
        // Reads 0 when no scale was ever set, which matches an explicit 0; isWithMask tells them
        // apart.
        return maskedObjectScale;
    }

    /**
     * The masked object scale represents the portion of the scaled circle visible when looking through the mask
     *
     * @param maskedObjectScale circle masked object scale
     */
    public void setMaskedObjectScale(float maskedObjectScale) {
        // The flag is set on every call, even with 0, and nothing in this class clears it.
        withMask = true;
        this.maskedObjectScale = maskedObjectScale;
    }


    /**
     * True once setMaskedObjectScale has been called at least once.
     */
    public boolean isWithMask() {
        return withMask;
    }
}
