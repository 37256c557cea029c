package com.zentatec.ngx.map;

import android.view.View;

/**
 * This class represents a show callout runnable. It is a wrapper for callouts.
 */
class ShowCalloutRunnable implements Runnable {

    /**
     * The callout.
     */
    private SKCalloutView callout;

    /**
     * Instantiates a new show callout runnable.
     *
     * @param callout
     * the callout
     */
    ShowCalloutRunnable(final SKCalloutView callout) {
        this.callout = callout;
    }

    @Override
    public void run() {
        // Shows the callout by making it visible directly, as a counterpart to
        // HideCalloutRunnable.
        callout.setVisibility(View.VISIBLE);
    }
}
