package com.zentatec.ngx.map;

import android.view.View;

/**
 * Used for defining custom annotation views.
 */
public class SKAnnotationView {

    /**
     * The view.
     */
    private View view;

    /**
     * The reuse identifier.
     */
    private String reuseIdentifierWithId;

    /**
     * The drawable resource drawn when no view is set; 0 for none.
     */
    private int drawableResourceId;

    /**
     * The size, in pixels, the drawable is drawn at.
     */
    private int width;
    private int height;

    /**
     * Gets the view.
     *
     * @return the view
     */
    public View getView() {
        return view;
    }

    /**
     * Sets the view used to display the annotation.
     *
     * @param view
     * the new view
     */
    public void setView(final View view) {
        // The view is stored as given; no layout or size is applied here.
        this.view = view;
    }

    /**
     * Gets the reuse identifier.
     *
     * @return the reuse identifier
     */
    public String getReuseIdentifierWithId() {
        return reuseIdentifierWithId;
    }

    /**
     * Sets a reuse identifier associated to the view.
     *
     * @param reuseIdentifier
     * the new reuse identifier
     */
    public void setReuseIdentifierWithId(final String reuseIdentifier) {
        // The parameter name differs from the field name, but it sets the same value that
        // getReuseIdentifierWithId returns.
        this.reuseIdentifierWithId = reuseIdentifier;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    /**
     * Sets the drawable resource drawn for the annotation, at the given size in pixels.
     */
    public void setDrawableResourceId(final int drawableResourceId, final int width, final int height) {
        this.drawableResourceId = drawableResourceId;
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the side of the square texture the drawable is scaled to: the smallest power of two
     * that holds its width and height, e.g. 64 for 40 x 50.
     */
    public int getProperSize() {
        return Integer.highestOneBit(Math.max(1, Math.max(width, height)) * 2 - 1);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SKAnnotationView [view=");
        builder.append(view);
        builder.append(", reuseIdentifier=");
        builder.append(reuseIdentifierWithId);
        builder.append("]");
        return builder.toString();
    }

}
