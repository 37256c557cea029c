/*
 * Runnable that copies every value of the view's annotation map into the cache state's
 * annotations, then asks the map renderer to delete each annotation and custom POI by unique ID,
 * so the renderer is emptied while the cache keeps a copy.
 */
package com.zentatec.ngx.map;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class used for deleting the annotations and custom POIs from the jni layer, keeping a copy of
 * them in the cache state.
 *
 */
class SKMapSurfaceView$1 implements Runnable {
    private SKMapSurfaceView surfaceView;
    SKMapSurfaceView$1 (SKMapSurfaceView mapSurfaceView) {
        surfaceView = mapSurfaceView;
    }

    @Override
    public void run () {
        // Working on a copy means later changes to the annotation map do not affect this pass.
        Collection items = new CopyOnWriteArrayList (
                surfaceView.annotationMap.values ());
        surfaceView.cacheState.annotations = new CopyOnWriteArrayList (items);
        Iterator iterator = items.iterator ();
        while (true) {
            if (!(iterator.hasNext ()))
                return;
            Object item = iterator.next ();
            if (item instanceof SKAnnotation) {
                surfaceView.mapRenderer.deletecustompoi (
                        ((SKAnnotation) item).getUniqueID ());
            } else if (item instanceof SKMapCustomPOI) {
                surfaceView.mapRenderer.deletecustompoi (((SKMapCustomPOI) item)
                        .getUniqueID ());
            }
        }
    }
}
