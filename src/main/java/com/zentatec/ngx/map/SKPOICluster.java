/*
 * Plain holder filled through setters. The setters store the caller's lists as given, and nothing
 * keeps the flag in step with which list is filled.
 */
package com.zentatec.ngx.map;

import java.util.List;

/**
 * The objects found under a tap on the map: either custom POIs (by id) or map POIs. The tapped
 * object is the first of its list.
 */
public class SKPOICluster {
    private List<Integer> customPOIsList;
    private List<SKMapPOI> mapPOIsList;
    /**
     * Defaults to false, so a cluster whose flag is never set reads as a map POI cluster.
     */
    private boolean customPOICluster;

    public List<Integer> getCustomPOIsList() {
        return customPOIsList;
    }

    public void setCustomPOIsList(List<Integer> customPOIsList) {
        this.customPOIsList = customPOIsList;
    }

    public List<SKMapPOI> getMapPOIsList() {
        return mapPOIsList;
    }

    public void setMapPOIsList(List<SKMapPOI> mapPOIsList) {
        this.mapPOIsList = mapPOIsList;
    }

    /**
     * @return true if the tapped object is a custom POI, false if it is a map POI
     */
    public boolean isCustomPOICluster() {
        return customPOICluster;
    }

    public void setCustomPOICluster(boolean customPOICluster) {
        this.customPOICluster = customPOICluster;
    }
}
