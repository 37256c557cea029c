/*
 * Runnable that hides its callout when run, through hide(), which sets it GONE.
 */
package com.zentatec.ngx.map;

class MapRenderer$1 implements Runnable {

    private SKCalloutView calloutView;

    MapRenderer$1(SKCalloutView calloutView) {
        this.calloutView = calloutView;
    }

    @Override
    public void run() {
        calloutView.hide();
    }
}
