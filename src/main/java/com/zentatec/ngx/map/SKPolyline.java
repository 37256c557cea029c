/*
 * Mutable description of a line to draw: its nodes, colours, widths and dash lengths. The defaults
 * are opaque black for line and outline, a 2-pixel line and a 4-pixel outline. Only the colour
 * setters copy their input and ignore null. The other setters and all getters store or return the
 * object itself, so changing a returned list or array changes the polyline.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A polyline on the map.
 */
public class SKPolyline {
    /**
     * The nodes which form the polyline, in drawing order.
     */
    private List<SKCoordinate> nodes = new ArrayList<SKCoordinate>();

    /**
     * The line color. Values are: red, green, blue, alpha.
     */
    private float[] color = {0, 0, 0, 1};
    /**
     * The outline color. Values are: red, green, blue, alpha.
     */
    private float[] outlineColor = {0, 0, 0, 1};
    /**
     * The width of the line.
     */
    private int lineSize = 2;
    /**
     * The size of the line's outline.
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
     * Returns the live list, which starts empty. setNodes replaces it with the caller's list, null
     * included.
     */
    public List<SKCoordinate> getNodes() {
        return nodes;
    }

    public void setNodes(List<SKCoordinate> nodes) {
        this.nodes = nodes;
    }

    /**
     * Returns the stored array itself, so writing into it changes the line colour.
     */
    public float[] getColor() {
        return color;
    }

    /**
     * Copies the array at its own length, so the caller's later writes do not reach the polyline.
     * Null keeps the previous colour. The length is not checked, so a 3-element array is kept with
     * 3 elements.
     */
    public void setColor(float[] color) {
        if (color != null) {
            this.color = Arrays.copyOf(color, color.length);
        }
    }

    public float[] getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(float[] outlineColor) {
        if (outlineColor != null) {
            this.outlineColor = Arrays.copyOf(outlineColor, outlineColor.length);
        }
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
    }

    public int getOutlineSize() {
        return outlineSize;
    }

    public void setOutlineSize(int outlineSize) {
        this.outlineSize = outlineSize;
    }

    public int getOutlineDottedPixelsSolid() {
        return outlineDottedPixelsSolid;
    }

    public void setOutlineDottedPixelsSolid(int outlineDottedPixelsSolid) {
        this.outlineDottedPixelsSolid = outlineDottedPixelsSolid;
    }

    public int getOutlineDottedPixelsSkip() {
        return outlineDottedPixelsSkip;
    }

    public void setOutlineDottedPixelsSkip(int outlineDottedPixelsSkip) {
        this.outlineDottedPixelsSkip = outlineDottedPixelsSkip;
    }
}
