package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * class used to handle search
 */
public class SKSearchManager {
    static {
        System.loadLibrary("ngnative");
    }

    /**
     * listener notified when search results are received
     */
    private SKSearchListener searchListener;

    /**
     * enum used to set the type of search
     */
    public enum SKSearchMode {
        /**
         * These ids are the values passed to native search, so changing them changes what the
         * native side receives.
         */
        OFFLINE(1), ONLINE(2);

        private int value;

        SKSearchMode(final int id) {
            value = id;
        }

        /**
         * returns a search mode object from an id
         *
         * @param id search mode id
         */
        public static SKSearchMode forInt(final int id) {
            for (final SKSearchMode searchMode : values()) {
                if (searchMode.value == id) {
                    return searchMode;
                }
            }
            // An unknown id fails loudly rather than falling back to a default mode.
            throw new IllegalArgumentException("Invalid SKSearchMode id : " + id);
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * enum used to set the type of search for address
     */
    public enum SKListLevel {
        /**
         * The ids run 0 to 4 from broadest to narrowest and are passed as-is to native calls.
         */
        SK_LIST_LEVEL_COUNTRY(0),
        SK_LIST_LEVEL_STATE(1),
        SK_LIST_LEVEL_CITY(2),
        SK_LIST_LEVEL_STREET(3),
        SK_LIST_LEVEL_HOUSENUMBER(4);

        private int value;

        SKListLevel(final int id) {
            value = id;
        }

        public final int getValue() {
            return value;
        }

        /**
         * returns a list level object from an id
         *
         * @param id list level id
         */
        public static SKListLevel forInt(final int id) {
            for (final SKListLevel listLevel : values()) {
                if (listLevel.value == id) {
                    return listLevel;
                }
            }
            throw new IllegalArgumentException("Invalid SKListLevel id : " + id);
        }
    }

    /**
     * @param searchListener
     *        listener notified when search results are received
     */
    public SKSearchManager(final SKSearchListener searchListener) {
        this.searchListener = searchListener;
        // Registers this class and method name with native code, which calls searchfinishcallback
        // by name; renaming either breaks result delivery.
        setngxsearchcallback("com/zentatec/ngx/search/SKSearchManager", "searchfinishcallback");

    }

    public void setSearchListener(final SKSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * executes a one-line search
     *
     * @param searchSettings object used to set parameters used in oneline search
     * @return SKSearchStatus enum
     */
    public SKSearchStatus onelineSearch(final SKOnelineSearchSettings searchSettings) {
        // The result cap is native state set before each search, so it applies to the search that
        // follows.
        setsearchmaxresultnumber(searchSettings.getSearchResultsNumber());
        int searchCurrentCountryOnly = 0;
        // For this detail level the first native argument becomes 4 instead of 0.
        if (SKMaps.getInstance().getMapInitSettings().getMapDetailLevel().equals("tomtom/")) {
            searchCurrentCountryOnly = 4;
        }
        // Coordinates are narrowed from double to float, which loses precision, and latitude is
        // passed before longitude.
        int errorCode = onelinesearch(searchCurrentCountryOnly, searchSettings.getSearchMode().getValue(),
                (float) searchSettings.getGpsCoordinates().getLatitude(), (float) searchSettings.getGpsCoordinates()
                        .getLongitude(), searchSettings.getCountryCode(), searchSettings.getSearchTerm());
        SKLogging.writeLog("SKSearchManager", "ONE LINE SEARCH RESULT " + errorCode, 0);
        return SKSearchStatus.forInt(errorCode);
    }

    /**
     * nearby search
     *
     * @param searchSettings
     *        nearby search object which contains all parameters used in nearby search
     *
     * @return search status object
     */
    public SKSearchStatus nearbySearch(final SKNearbySearchSettings searchSettings) {
        SKLogging.writeLog("SKSearchManager", " Nearby search object =  " + searchSettings.toString(), 0);
        setsearchmaxresultnumber(searchSettings.getSearchResultsNumber());
        final List<Integer> subcategoriesList = new ArrayList<Integer>();
        if (searchSettings.getSearchCategories() != null) {
            for (final int categoryId : searchSettings.getSearchCategories()) {
                // Ids up to the transport main category are treated as main categories and
                // expanded into their subcategories; larger ids are sent unchanged.
                if(categoryId <= SKCategories.SKPOIMainCategory.SKPOI_MAIN_CATEGORY_TRANSPORT.getValue()) {
                    final List<Integer> subcategories = SKUtils.getSubcategoriesForCategory(categoryId);
                    // A main category with no known subcategories adds nothing instead of failing.
                    if (subcategories != null) {
                        subcategoriesList.addAll(subcategories);
                    }
                } else {
                    subcategoriesList.add(categoryId);
                }
            }
        }
        // Native code takes a primitive array, so the boxed list is copied into one.
        final int[] poiCategoryIds = new int [subcategoriesList.size()];
        int i = 0;
        for (final int value : subcategoriesList) {
            poiCategoryIds[i++] = value;
        }
        // Unlike onelineSearch, longitude comes first here and the values stay double.
        int status = nearbysearch(searchSettings.getLocation().getLongitude(), searchSettings.getLocation()
                .getLatitude(), searchSettings.getRadius(), searchSettings.getSearchTerm(), searchSettings
                .getSearchType(), searchSettings.getSearchMode() == SKSearchMode.ONLINE, searchSettings
                        .getSearchResultSortType(), poiCategoryIds);
        return SKSearchStatus.forInt(status);
    }

    /**
     * multi-step search
     *
     * @param multiStepSearchSettings
     *        search object which contains all parameters used during the search
     */
    public void multistepSearch(final SKMultiStepSearchSettings multiStepSearchSettings) {
        SKLogging.writeLog("SKSearchManager", " multiStepSearch object = " + multiStepSearchSettings.toString(), 0);
        setsearchmaxresultnumber(multiStepSearchSettings.getMaxSearchResultsNumber());
        String searchTerm = multiStepSearchSettings.getSearchTerm();
        // The native call is given an empty string instead of null.
        if(searchTerm == null) {
            searchTerm = "";
        }
        // The list level is narrowed to short; its ids 0 to 4 fit without loss.
        multistepsearch(multiStepSearchSettings.getOfflinePackageCode(), multiStepSearchSettings.getParentIndex(),
                searchTerm, (short) multiStepSearchSettings.getListLevel().getValue());
    }

    /**
     * autocomplete search from address string
     *
     * @param addressSettings
     *        object used to set parameters used in address search
     * @param listLevel
     *        used to set the level for autocomplete list
     * @param resultsNumber
     *        used to set the maximum number of results returned from the search
     *
     * @return search status object
     */
    public SKSearchStatus autocompleteSearch(final SKAddressSearchSettings addressSettings, final SKListLevel listLevel, int resultsNumber) {
        setsearchmaxresultnumber(resultsNumber);
        int errorCode = getautocompletelist(addressSettings.getCountryCode(), addressSettings.getState(),
                addressSettings.getCity(), addressSettings.getStreet(), addressSettings.getHouseNumber(), listLevel.getValue());
        return SKSearchStatus.forInt(errorCode);
    }

    /**
     * cancels a search
     */
    public void cancelSearch() {
        cancelsearch();
    }

    /**
     * called when the search is finished
     */
    private void searchfinishcallback() {
        // Runs when native code signals completion. If getsearchresults returned null, asList
        // would throw before the null check in the log line.
        final List<SKSearchResult> results = Arrays.asList(getsearchresults());
        SKLogging.writeLog("SKSearchManager", "Search finish callback called  size = "
                + (results != null ? results.size() : null), 0);
        // Without a listener the results are simply dropped.
        if (searchListener != null) {
            searchListener.onReceivedSearchResults(results);
        }
    }

    private native int setngxsearchcallback(String cls, String callbackname);

    private native SKSearchResult[] getsearchresults();

    private native void setsearchmaxresultnumber(int max);


    private native int onelinesearch(int mOnlineSearchCurrentCountryOnly, int mSearchDataMode, float gpsCoordinateLat,
                                     float gpsCoordinateLong, String country_code, String user_string);

    private native int nearbysearch(double longitude, double latitude, int radius, String searchTerm,
                                    int searchToolsMode, boolean online, int sortType, int[] poiCathegories);

    private native int addresssearch(String country, String city, String state, String street, String houseNumber,
                                     boolean online);

    private native boolean multistepsearch(String offlineMapId, long topPOIId, String searchText, final short listLevel);

    private native int getautocompletelist(String country, String state, String city, String street,
                                           String houseNumber, int level);

    private native void cancelsearch();

    private native void setgeocoder(String geocoder_path);
}
