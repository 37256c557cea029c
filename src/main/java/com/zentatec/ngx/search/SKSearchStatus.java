package com.zentatec.ngx.search;

/**
 * This enumeration contains the status codes for the search requests. <br>
 * It is returned by the nearby search.<br>
 *
 */
public enum SKSearchStatus {

    /** No error. */
    SK_SEARCH_NO_ERROR(0),
    /** Required component is not running. */
    SK_SEARCH_NO_COMPONENT(1),
    /** The map information is missing. */
    SK_SEARCH_NO_MAP_INFORMATION(2),
    /** Missing file. */
    SK_SEARCH_MISSING_FILE(3),
    /** Missing search term. */
    SK_SEARCH_MISSING_TERM(4),
    /** Missing language code. */
    SK_SEARCH_MISSING_LANGUAGE_CODE(5),
    /** Unknown error. */
    SK_SEARCH_UNKNOWN_ERROR(6),
    /** Invalid search id. */
    SK_SEARCH_INVALID_SEARCH_ID(7),
    /** Missing search category. */
    SK_SEARCH_MISSING_SEARCH_CATEGORY(8),
    /** No search request was accepted. */
    SK_SEARCH_NO_SEARCH_REQUEST_ACCEPTED(9);

    private int value;

    /**
     * Each constant holds the numeric status code that the native search returns for it.
     */
    private SKSearchStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Returns the SKSearchStatus based on the status code.
     * 
     * @param statusCode
     *            the int no associated to the search request status
     * @return The Enum item associated to that status code
     */
    public static SKSearchStatus forInt(int statusCode) {
        // Codes 0 to 9 map to statuses; any other code throws IllegalArgumentException, so an
        // unlisted native status ends the nearby search call with an exception rather than a
        // status.
        for (SKSearchStatus status : SKSearchStatus.values()) {
            if (status.getValue() == statusCode) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid SKSearchStatus id : " + statusCode);
    }

}
