/*
 * Holds the data for one point of interest placed on the map: an integer ID, a minimum zoom level,
 * a category, a location and a type code. Category and location start with defaults, but the type
 * stays null until it is set. setLocation writes into the coordinate object already held instead
 * of replacing it, so a reference taken from getLocation sees later updates.
 */
package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKCoordinate;

/**
 * POI that can be added to the map
 */
public class SKMapCustomPOI {

    public static enum SKPoiType {
        /**
         * Codes are not in declaration order, so callers must use getValue, not ordinal():
         * SK_POI_TYPE_FAVOURITES has ordinal 2 but value 4.
         */
        SK_POI_TYPE_CATEGORY_SEARCH(0), SK_POI_TYPE_RECENTS(2), SK_POI_TYPE_FAVOURITES(4), SK_POI_TYPE_LOCAL_SEARCH(1);

        private int value;

        SKPoiType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Both ints default to 0 until set.
     */
    private int uniqueID;
    private int minZoomLevel;
    private SKCategories.SKPOICategory category = SKCategories.SKPOICategory.SKPOI_CATEGORY_UNKNOWN;
    private SKCoordinate location = new SKCoordinate();
    /**
     * POI type
     */
    private SKPoiType poiType;

    public int getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(int uniqueID) {
        this.uniqueID = uniqueID;
    }

    public SKCoordinate getLocation() {
        return location;
    }

    /**
     * While a location is held, the argument's latitude and longitude are read and copied in
     * place, so the argument must be non-null.
     */
    public void setLocation(SKCoordinate location) {

        if (this.location == null) {
            this.location = SKCoordinate.copyOf(location);
        } else {
            this.location.setLatitude(location.getLatitude());
            this.location.setLongitude(location.getLongitude());
        }
    }

    public SKPoiType getPoiType() {
        return poiType;
    }

    public void setPoiType(SKPoiType poiType) {
        this.poiType = poiType;
    }

    public SKCategories.SKPOICategory getCategory() {
        return category;
    }

    public void setCategory(SKCategories.SKPOICategory category) {
        this.category = category;
    }

    public int getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(int minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Shows null for the POI type if poiType was never set, since it has no default, unlike
        // category and location.
        stringBuilder.append("[ ID = ").append(uniqueID).append(", POI TYPE  = ").append(poiType == null ? null : Integer.valueOf(poiType.getValue())).append(" Category =  ").append(category.getValue()).append(" , location = {")
                .append(location.getLatitude()).append(",").append(location.getLongitude()).append("} ] ");
        return stringBuilder.toString();
    }
}
