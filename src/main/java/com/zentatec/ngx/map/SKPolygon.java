package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A polygon from the map.
 */
public class SKPolygon {
    /**
     * The nodes which form the polygon.
     */
    private List<SKCoordinate> nodes = new ArrayList<SKCoordinate>();

    /**
     * The polygon color. Values are: red, green, blue, alpha.
     */
    private float[] color = {0, 0, 0, 1};
    /**
     * The outline color. Values are: red, green, blue, alpha.
     */
    private float[] outlineColor = {0, 0, 0, 1};
    /**
     * The size of the polygon's outline.
     */
    private int outlineSize = 4;

    /**
     * The length in pixels between dots.
     */
    private int outlineDottedPixelsSolid = 6;

    /**
     * The length in pixels between skipped dot.
     */
    private int outlineDottedPixelsSkip = 0;

    /**
     * The scale used when the polygon is masked.
     */
    private float maskedObjectScale;

    /**
     * True if the polygon has a mask.
     */
    private boolean withMask;

    /**
     * Gets the nodes list.
     *
     * @return a list of nodes (coordinates)
     */
    public List<SKCoordinate> getNodes() {
        return nodes;
    }

    /**
     * Sets the nodes list.
     *
     * @param nodes a list of nodes (coordinates)
     */
    public void setNodes(List<SKCoordinate> nodes) {
        // The list is stored by reference, unlike the colours, so later changes by the caller
        // change this polygon.
        this.nodes = nodes;
    }

    /**
     * Gets the color of the poly.
     *
     * @return the color of the polygon
     */
    public float[] getColor() {
        // The internal array is returned as is, so writing to it changes the polygon's colour.
        return color;
    }

    /**
     * Sets the color of the poly.
     *
     * @param color the color of the polygon
     */
    public void setColor(float[] color) {
        if (color != null) {
            // A null colour is ignored and the old colour kept; others are copied, so the caller's
            // array stays separate.
            this.color = Arrays.copyOf(color, color.length);
        }
    }

    /**
     * Returns the color of the polygon outline.
     *
     * @return the outline color
     */
    public float[] getOutlineColor() {
        // The internal array is returned as is, so writes through it change the outline colour.
        return outlineColor;
    }

    /**
     * Sets the color of the polygon outline.
     *
     * @param outlineColor the outline color
     */
    public void setOutlineColor(float[] outlineColor) {
        if (outlineColor != null) {
            // A null outline colour is ignored; others are copied.
            this.outlineColor = Arrays.copyOf(outlineColor, outlineColor.length);
        }
    }

    /**
     * Gets the size of the polygon's outline.
     *
     * @return the size of the polygon's outline
     */
    public int getOutlineSize() {
        return outlineSize;
    }

    /**
     * Sets the size of the polygon's outline.
     *
     * @param outlineSize the size of the polygon's outline
     */
    public void setOutlineSize(int outlineSize) {
        this.outlineSize = outlineSize;
    }

    /**
     * The length in pixels between dots.
     *
     * @return the length in pixels between dots
     */
    public int getOutlineDottedPixelsSolid() {
        return outlineDottedPixelsSolid;
    }

    /**
     * Sets the the length in pixels between dots.
     *
     * @param outlineDottedPixelsSolid the length in pixels between dots
     */
    public void setOutlineDottedPixelsSolid(int outlineDottedPixelsSolid) {
        this.outlineDottedPixelsSolid = outlineDottedPixelsSolid;
    }

    /**
     * Gets the length in pixels between skipped dot.
     *
     * @return the length in pixels between skipped dot
     */
    public int getOutlineDottedPixelsSkip() {
        return outlineDottedPixelsSkip;
    }

    /**
     * Sets the length in pixels between skipped dot.
     *
     * @param outlineDottedPixelsSkip the length in pixels between skipped dot
     */
    public void setOutlineDottedPixelsSkip(int outlineDottedPixelsSkip) {
        this.outlineDottedPixelsSkip = outlineDottedPixelsSkip;
    }

    /**
     * Gets the scale used when the polygon is masked.
     *
     * @return the scale used when the polygon is masked.
     */
    public float getMaskedObjectScale() {
        return maskedObjectScale;
    }

    /**
     * Sets the scale used when the polygon is masked.
     *
     * @param maskedObjectScale the scale used when the polygon is masked.
     */
    public void setMaskedObjectScale(float maskedObjectScale) {
        // Setting any scale, even zero, turns the mask on; nothing here turns it off again.
        this.withMask = true;
        this.maskedObjectScale = maskedObjectScale;
    }

    /**
     * Gets true if the polygon has a mask.
     *
     * @return true if the polygon has a mask, else false
     */
    public boolean isWithMask() {
        return withMask;
    }

}
