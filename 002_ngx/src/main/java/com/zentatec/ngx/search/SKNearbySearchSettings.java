package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;

import java.util.Arrays;

/**
 * This class contains the information necessary for a nearby search
 */
public class SKNearbySearchSettings {

    /**
     * Specifies the type that the search will search
     */
    public enum SKSearchType {
        /**
         * Each value is the int code given to the native search, and STREETS and POIS_AND_STREETS
         * differ only by that code.
         */
        POIS(1),
        STREETS(2),
        POIS_AND_STREETS(3);

        private int value;

        private SKSearchType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Specifies the search result sort type
     */
    public enum SKSearchResultSortType {
        /**
         * The value is the sort code given to the native search.
         */
        MATCH_SORT(0),
        PROXIMITY_SORT(1);

        private int value;

        private SKSearchResultSortType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Starts at 0 since the constructor does not set it.
     */
    private int radius;
    private String searchTerm;
    /**
     * the location to search in the vicinity of
     */
    private SKCoordinate location;
    /**
     * offline/online search
     */
    private SKSearchManager.SKSearchMode searchMode;
    /**
     * poi/street search
     */
    private SKSearchType searchType;
    /**
     * Search result Sort type (match, proximity)
     */
    private SKSearchResultSortType searchResultSortType;
    /**
     * maximum number of search results
     */
    private int searchResultsNumber;
    private int[] searchCategories;
    private SKMaps.SKLanguage searchLanguage;

    /**
     * Constructor
     */
    public SKNearbySearchSettings() {
        // Starts as a new coordinate so setLocation can update it in place.
        location = new SKCoordinate();
        searchMode = SKSearchManager.SKSearchMode.ONLINE;
        searchType = SKSearchType.POIS;
        searchResultSortType = SKSearchResultSortType.PROXIMITY_SORT;
        // By default a search returns at most 20 results, online, for POIs, sorted by proximity,
        // in English.
        searchResultsNumber = 20;
        searchLanguage = SKMaps.SKLanguage.LANGUAGE_EN;
    }

    /**
     * @return the search radius
     */
    public int getRadius() {
        return radius;
    }

    /**
     * @param radius - the search radius
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * @return the search term
     */
    public String getSearchTerm() {
        // A null term reads as an empty string, so callers never get null here.
        return searchTerm != null ? searchTerm : "";
    }

    /**
     * @param searchTerm - the search term
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * @return the search location
     */
    public SKCoordinate getLocation() {
        return location;
    }

    /**
     * @param location - the search location
     */
    public void setLocation(SKCoordinate location) {
        // Only a null field gets a copy; otherwise the coordinates are copied into the object
        // already held, so the caller's coordinate is never kept. A null argument throws.
        if (this.location == null) {
            this.location = SKCoordinate.copyOf(location);
        } else {
            this.location.setLatitude(location.getLatitude());
            this.location.setLongitude(location.getLongitude());
        }
    }

    /**
     * @return the search mode (offline / online)
     */
    public SKSearchManager.SKSearchMode getSearchMode() {
        return searchMode;
    }

    /**
     * @param searchMode - offline / online search
     */
    public void setSearchMode(SKSearchManager.SKSearchMode searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * @return the type of the search
     */
    public SKSearchType getSearchType() {
        return searchType;
    }

    /**
     * @param searchType - the type of the search
     */
    public void setSearchType(SKSearchType searchType) {
        this.searchType = searchType;
    }

    /**
     * @return the type of the search results sort order
     */
    public SKSearchResultSortType getSearchResultSortType() {
        return searchResultSortType;
    }

    /**
     * @param sortType the type of the search results sort order
     */
    public void setSearchResultSortType(SKSearchResultSortType sortType) {
        this.searchResultSortType = sortType;
    }

    /**
     * @return the maximum number of search results returned
     */
    public int getSearchResultsNumber() {
        return searchResultsNumber;
    }

    /**
     * @param maxSearchResultsNumber - the maximum number of search results returned
     */
    public void setSearchResultsNumber(int maxSearchResultsNumber) {
        this.searchResultsNumber = maxSearchResultsNumber;
    }

    /**
     * @return the categories for the places searched
     */
    public int[] getSearchCategories() {
        // Returns the held array itself, so callers can change it.
        return searchCategories;
    }

    /**
     * @param searchCategories - place types to search
     */
    public void setSearchCategories(int[] searchCategories) {
        // A null array is ignored and the earlier categories stay; any other array is copied so
        // later changes by the caller have no effect here.
        if (searchCategories != null) {
            this.searchCategories = Arrays.copyOf(searchCategories, searchCategories.length);
        }
    }

    /**
     * @return the language used for the search
     */
    public SKMaps.SKLanguage getSearchLanguage() {
        return searchLanguage;
    }

    /**
     * @param searchLanguage - the language used for the search
     */
    public void setSearchLanguage(SKMaps.SKLanguage searchLanguage) {
        this.searchLanguage = searchLanguage;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKNearbySearchSettings [radius=");
        builder.append(radius);
        builder.append(", searchTerm=");
        builder.append(searchTerm);
        builder.append(", location=");
        builder.append(location);
        builder.append(", searchMode=");
        builder.append(searchMode);
        builder.append(", searchType=");
        builder.append(searchType);
        builder.append(", searchResultSortType=");
        builder.append(searchResultSortType);
        builder.append(", maxSearchResultsNumber=");
        builder.append(searchResultsNumber);
        builder.append(", searchCategories=");
        builder.append(Arrays.toString(searchCategories));
        builder.append(", searchLanguage=");
        builder.append(searchLanguage);
        builder.append("]");
        return builder.toString();
    }

}
