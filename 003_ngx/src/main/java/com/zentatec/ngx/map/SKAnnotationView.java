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
