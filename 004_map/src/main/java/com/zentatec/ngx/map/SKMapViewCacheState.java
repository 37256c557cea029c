package com.zentatec.ngx.map;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cached state of a map view.
 */
class SKMapViewCacheState {
    /** The map settings. */
    SKMapSettings mapSettings;

    /** The map visible region. */
    SKCoordinateRegion mapVisibleRegion;

    /** The annotations. */
    Collection<Object> annotations = new CopyOnWriteArrayList<Object>();

    /** The accuracy circle shown or not. */
    boolean accuracyCircleShown;

    /** The shapes cache. */
    Map<Integer, Object> shapes = new HashMap<Integer, Object>();

    /** The bearing. */
    float bearing;


    /**
     * This prints the whole cached state, including the nested settings, for logging.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SKMapViewCacheState [mapSettings=");
        builder.append(mapSettings);
        builder.append(", mapVisibleRegion=");
        builder.append(mapVisibleRegion);
        builder.append(", annotations=");
        builder.append(annotations);
        builder.append(", accuracyCircleShown=");
        builder.append(accuracyCircleShown);
        builder.append(", shapes=");
        builder.append(shapes);
        builder.append(", bearing=");
        builder.append(bearing);
        builder.append("]");
        return builder.toString();
    }
}
