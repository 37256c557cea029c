/*
 * Runnable that shows the callout given to its constructor when run.
 */
package com.zentatec.ngx.map;

import android.view.View;

class MapRenderer$2 implements Runnable {

    private SKCalloutView calloutView;

    MapRenderer$2(SKCalloutView calloutView) {
        this.calloutView = calloutView;
    }

    @Override
    public void run() {
        // Bypasses showAtLocation's zoom-level check and its redraw.
        calloutView.setVisibility(View.VISIBLE);
    }
}
