package com.zentatec.ngx.search;

import android.os.Handler;
import android.os.Looper;

import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is the class used to search for addresses or POIs.<br>
 * Offline address search can be done using the {@link #multistepSearch(SKMultiStepSearchSettings)} method, the user having to do multiple searches (for example first for countries, then for cities, then
 * for streets). After each search step, the country or city for the next search step must be selected (with the help of the parent parameter).<br>
 * POI search can be done using the {@link #nearbySearch(SKNearbySearchSettings)} method.<br>
 * The results are notified using the {@link SKSearchListener}.
 *
 */
public class SKSearchManager {

    static {
        // The native library must be loaded before any native method of this class is called, so
        // it is loaded once when the class is first initialized.
        System.loadLibrary("ngnative"); //$NON-NLS-1$
    }

    private SKSearchListener listener;

    private Handler handler;

    /** The Enum SKSearchMode. */
    public enum SKSearchMode {
        /** local search */
        OFFLINE(1),
        /** on-line search */
        ONLINE(2);

        private int value;

        private SKSearchMode(int value) {
            this.value = value;
        }

        /**
         * Throws IllegalArgumentException for any value other than 1 or 2.
         */
        public static SKSearchMode forInt(int value) {
            for (SKSearchMode mode : values()) {
                if (mode.getValue() == value) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Invalid SKSearchMode id : " + value);
        }

        /**
         * Gets the int value associated to the search mode.
         * 
         * @return The mode id
         */
        public final int getValue() {
            return value;
        }
    }

    /** The Enum SKListLevel. */
    public enum SKListLevel {

        /** Sk list level country. */
        SK_LIST_LEVEL_COUNTRY(0),
        /** Sk list level state. */
        SK_LIST_LEVEL_STATE(1),
        /** Sk list level city. */
        SK_LIST_LEVEL_CITY(2),
        /** Sk list level street. */
        SK_LIST_LEVEL_STREET(3),
        /** Sk list level house number. */
        SK_LIST_LEVEL_HOUSENUMBER(4);

        private int value;

        private SKListLevel(int value) {
            this.value = value;
        }

        /**
         * Gets the int value for the SKListLevel enum
         * 
         * @return the int value
         */
        public final int getValue() {
            return value;
        }

        /**
         * Values run 0 to 4 from country down to house number; any other value throws
         * IllegalArgumentException.
         */
        public static SKListLevel forInt(int value) {
            for (SKListLevel listlevel : values()) {
                if (listlevel.getValue() == value) {
                    return listlevel;
                }
            }
            throw new IllegalArgumentException("Invalid SKListLevel id : " + value);
        }

    }

    /**
     * Constructor. Sets the listener for native callbacks on the search results.
     * 
     * @param listener
     *            - SKSearchListener
     */
    public SKSearchManager(SKSearchListener listener) {
        this.listener = listener;
        // Registers this class and method by name with the native side; renaming
        // searchfinishcallback or moving the class breaks result delivery without any compile
        // error.
        setngxsearchcallback("com/zentatec/ngx/search/SKSearchManager", "searchfinishcallback");
        // Results are posted to the main looper, so listeners always run on the UI thread,
        // whichever thread the native callback arrives on.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sets the search listener for the SKSearchManager.
     * 
     * @param listener
     *            The listener implemented for handling the results
     */
    public void setSearchListener(SKSearchListener listener) {
        this.listener = listener;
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
        SKLogging.writeLog("SKSearchManager", "ONE LINE SEARCH RESULT " + errorCode, SKLogging.LOG_DEBUG);
        return SKSearchStatus.forInt(errorCode);
    }

    /**
     * Searches for POIs around a given geolocation, using a given searchTerm.<br>
     * Main categories are expanded into their subcategories.
     * 
     * @param settings
     *            - SKNearbySearchSettings
     * @return SKSearchStatus
     */
    public SKSearchStatus nearbySearch(SKNearbySearchSettings settings) {
        SKLogging.writeLog("SKSearchManager", " Nearby search object =  " + settings.toString(), SKLogging.LOG_DEBUG);
        setsearchmaxresultnumber(settings.getSearchResultsNumber());
        setsearchlanguage(settings.getSearchLanguage().getValue());
        List<Integer> categoriesList = new ArrayList<Integer>();
        if (settings.getSearchCategories() != null) {
            int[] categories = settings.getSearchCategories();
            for (int category : categories) {
                // Ids up to and including the transport main category are treated as main
                // categories and replaced by all their subcategories; larger ids are passed
                // through as single categories.
                if (category <= SKCategories.SKPOIMainCategory.SKPOI_MAIN_CATEGORY_TRANSPORT.getValue()) {
                    List<Integer> subcategories = SKUtils.getSubcategoriesForCategory(category);
                    // A main category with no known subcategories adds nothing.
                    if (subcategories != null) {
                        categoriesList.addAll(subcategories);
                    }
                } else {
                    categoriesList.add(category);
                }
            }
        }
        // The native call takes a primitive int array, so the boxed list is copied element by
        // element; a null category array yields an empty array rather than null.
        int[] categoriesArray = new int[categoriesList.size()];
        int index = 0;
        for (Integer category : categoriesList) {
            categoriesArray[index] = category;
            index++;
        }
        // Throws IllegalArgumentException if the native side returns a status code that
        // SKSearchStatus does not define.
        return SKSearchStatus.forInt(nearbysearch(settings.getLocation().getLongitude(), settings.getLocation().getLatitude(), settings.getRadius(), settings.getSearchTerm(),
                settings.getSearchType().getValue(), settings.getSearchMode() == SKSearchMode.ONLINE, settings.getSearchResultSortType().getValue(), categoriesArray));
    }

    /**
     * Allows user to search step-by-step.<br>
     * By passing a parentIndex, the search will be restricted to the items related to that parent.
     * 
     * @param searchSettings
     *            An object which contains all the information what need to be set
     */
    public void multistepSearch(SKMultiStepSearchSettings searchSettings) {
        SKLogging.writeLog("SKSearchManager", " multiStepSearch object = " + searchSettings.toString(), SKLogging.LOG_DEBUG);
        setsearchmaxresultnumber(searchSettings.getMaxSearchResultsNumber());
        setsearchlanguage(searchSettings.getSearchLanguage().getValue());
        // A null search term is sent as an empty string, so the native call never receives null
        // here.
        String searchTerm = searchSettings.getSearchTerm() == null ? "" : searchSettings.getSearchTerm();
        // The list level is narrowed to short for the native call; all defined levels (0 to 4)
        // fit.
        multistepsearch(searchSettings.getOfflinePackageCode(), searchSettings.getParentIndex(), searchTerm, (short) searchSettings.getListLevel().getValue());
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
     * Cancels the ongoing search request.
     */
    public void cancelSearch() {
        cancelsearch();
    }

    /**
     * Invoked from native code by name once a search finishes; it has no Java callers.
     */
    private void searchfinishcallback() {
        final SKSearchResult[] searchResult = getsearchresults();
        // Arrays.asList wraps the native array as a fixed-size list, so listeners cannot add or
        // remove results.
        List<SKSearchResult> list = Arrays.asList(searchResult);
        SKLogging.writeLog("SKSearchManager", "Search finish callback called " + " size = " + (list != null ? list.size() : null), SKLogging.LOG_DEBUG);
        if (listener != null) {
            // Recreates the handler in case it is null, so the post below does not fail.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The listener is read again when the runnable runs, because setSearchListener
                    // may have replaced or cleared it after the post.
                    if (listener != null) {
                        listener.onReceivedSearchResults(list);
                    }
                }
            });

        } else {
            // Without a listener the results are dropped and only logged.
            SKLogging.writeLog("SKSearchManager", "Search finish callback called " + " SKSearchListener was not set ", SKLogging.LOG_WARNING);
        }
    }

    /**
     * native method registering the Java callback invoked when a search finishes
     */
    private native void setngxsearchcallback(String objectname, String functionname);

    /**
     * native method used for retrieving the result of a search request from native to Java
     * 
     * @return SKSearchResult array with search results
     */
    private native SKSearchResult[] getsearchresults();

    /**
     * native method used for setting the maximum number of search results
     */
    private native void setsearchmaxresultnumber(int maxResultNum);

    /**
     * native method used for setting the language of the search results
     */
    private native void setsearchlanguage(int language);

    /**
     * native method used for starting a onelinesearch request from Java to native
     */
    private native int onelinesearch(int previous_search_id, int min_score, float center_lon, float center_lat, String searchTerm, String filename);

    /**
     * native method used for starting a nearbysearch request from Java to native
     */
    private native int nearbysearch(double longitude, double latitude, int radius, String searchTerm, int searchType, boolean online, int sortType, int[] categories);

    /**
     * native method used for starting an addresssearch request from Java to native
     */
    private native int addresssearch(String country, String state, String city, String street, String house, boolean online);

    /**
     * native method used for starting a multistepsearch request from Java to native
     */
    private native boolean multistepsearch(String offlinePackageCode, long parentId, String searchTerm, short listLevel);

    private native int getautocompletelist(String country, String state, String city, String street,
                                           String houseNumber, int level);

    /**
     * native method used for canceling a current search request from Java to native
     */
    private native void cancelsearch();

    /**
     * native method used for setting the geocoder
     */
    private native void setgeocoder(String geocoder);
}
