package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCoordinate;

/**
 * object used to set parameters used in oneline search
 * 
 */
public class SKOnelineSearchSettings {

    /**
     * search mode
     */
    private SKSearchManager.SKSearchMode searchMode = SKSearchManager.SKSearchMode.ONLINE;

    /**
     * gps coordinates for search
     */
    private SKCoordinate gpsCoordinates;

	/**
	 * country code
	 */
	private String countryCode;

	/**
	 * search term
	 */
	private String searchTerm;

	/**
	 * results number
	 */
	private int searchResultsNumber = 20;

	/**
	 * constructor
	 */
	public SKOnelineSearchSettings() {
		// Starts with a fresh coordinate, so getGpsCoordinates is non-null unless
		// setGpsCoordinates is later given null.
		gpsCoordinates = new SKCoordinate();
	}

	/**
	 * constructor
	 * @param term
     *          search term
	 * @param mode
     *          search mode
	 */
	public SKOnelineSearchSettings(String term, final SKSearchManager.SKSearchMode mode) {
		// A null term is kept here; getSearchTerm turns it into an empty string on read.
		searchTerm = term;
		searchMode = mode;
		// Set here as well because this constructor does not chain to the no-argument one.
		gpsCoordinates = new SKCoordinate();
	}

	/**
	 * returns country code
	 */
	public String getCountryCode() {
		// Never returns null, so the native search always receives a string; an unset code reads
		// as empty.
		return countryCode != null ? countryCode : "";
	}

	/**
	 * sets the country code
	 * @param country_code
     *          country code
	 */
	public void setCountryCode(final String country_code) {
		countryCode = country_code;
	}

	/**
	 * returns the search mode
	 */
	public SKSearchManager.SKSearchMode getSearchMode() {
		return searchMode;
	}

	/**
	 * sets the search mode
	 * @param searchMode
     *          search mode
	 */
	public void setSearchMode(final SKSearchManager.SKSearchMode searchMode) {
		this.searchMode = searchMode;
	}

	/**
	 * returns the search term
	 */
	public String getSearchTerm() {
		// Same null-to-empty rule as the country code, so callers never see null.
		return searchTerm != null ? searchTerm : "";
	}

	/**
	 * sets the search term
	 * @param search_term
     *          search term
	 */
	public void setSearchTerm(final String search_term) {
		searchTerm = search_term;
	}

	/**
	 * returns the results number
	 */
	public int getSearchResultsNumber() {
		return searchResultsNumber;
	}

	/**
	 * sets the results number
	 * @param resultsNumber
     *          results number
	 */
	public void setSearchResultsNumber(final int resultsNumber) {
		// Stored as given with no range check; onelineSearch forwards it as the native result cap.
		searchResultsNumber = resultsNumber;
	}

	/**
	 * returns gps coordinates
	 */
	public SKCoordinate getGpsCoordinates() {
		return gpsCoordinates;
	}

    /**
     * sets gps coordinates
     *
     * @param gps_coordinates GPS coordinates
     */
    public void setGpsCoordinates(final SKCoordinate gps_coordinates) {
        // Accepts null, and onelineSearch then fails when it reads latitude and longitude.
        gpsCoordinates = gps_coordinates;
    }

    /**
     * @return string containing the object properties values
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SKOnelineSearchSettings ");
        stringBuilder.append("searchMode=");
        stringBuilder.append(searchMode);
        stringBuilder.append(", gpsCoordinates=");
        stringBuilder.append(gpsCoordinates);
        stringBuilder.append(", countryCode=");
        // Reads the raw field, so an unset country code prints as "null" rather than empty.
        stringBuilder.append(countryCode);
        stringBuilder.append(", searchTerm=");
        stringBuilder.append(searchTerm);
        stringBuilder.append(", maxSearchResultsNumber=");
        stringBuilder.append(searchResultsNumber);
        // There is no opening bracket, so this closing one stands alone in the output.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
