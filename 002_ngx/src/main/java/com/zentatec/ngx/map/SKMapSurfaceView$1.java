/*
 * Runnable that records the custom POI collection in the view's cache state and then asks the
 * renderer to delete each stored entry by its unique ID.
 */
package com.zentatec.ngx.map;

import java.util.Iterator;

/**
 * Runnable to delete the custom poi from the map.
 */
class SKMapSurfaceView$1 implements Runnable {
    private SKMapSurfaceView mapSurfaceView;

    SKMapSurfaceView$1(SKMapSurfaceView view) {
        this.mapSurfaceView = view;
    }

    @Override
    public void run() {
        mapSurfaceView.mapViewCacheState.annotations = mapSurfaceView.customPois.values();
        if (mapSurfaceView.customPois.values() != null) {
            Iterator<Object> iterator = mapSurfaceView.customPois.values().iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                // Entries are matched by runtime type; an entry that is neither an SKAnnotation
                // nor an SKMapCustomPOI is skipped, and the customPois map itself is never
                // modified here.
                if (object instanceof SKAnnotation) {
                    mapSurfaceView.renderer.deletecustompoi(((SKAnnotation) object).getUniqueID());
                } else if (object instanceof SKMapCustomPOI) {
                    mapSurfaceView.renderer.deletecustompoi(((SKMapCustomPOI) object).getUniqueID());
                }
            }
        }
    }
}
