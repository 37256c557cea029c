package com.zentatec.ngx.map;

/**
 * This class represents a hide callout runnable.It is a wrapper for callouts.
 */
class HideCalloutRunnable implements Runnable {

    /**
     * The callout.
     */
    private SKCalloutView callout;

    /**
     * Instantiates a new hide callout runnable.
     *
     * @param callout
     * the callout
     */
    HideCalloutRunnable(final SKCalloutView callout) {
        this.callout = callout;
    }

    @Override
    public void run() {
        // Hides the callout passed in at construction; a null callout throws here.
        callout.hide();
    }
}
