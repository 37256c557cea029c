package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;

/**
 * Structure containing search parameters
 *
 */
public class SKOnelineSearchSettings
{
	/** Enum specifying the search mode: online or offline */
	private SKSearchManager.SKSearchMode searchMode = SKSearchManager.SKSearchMode.ONLINE;
	
	/** Coordinates of nearby device used to improve the search results ranking */
	private SKCoordinate gpsCoordinates;
	
	/** Country code where to look for the address */
	private String countryCode;
	
	/** String representing the address to be searched */
	private String searchTerm;
	
	/** Maximum number of returned points; the default value is 20 */
	private int searchResultsNumber = 20;

	/** Enum specifying the language for the one-line search results */
	private SKMaps.SKLanguage searchLanguage = SKMaps.SKLanguage.LANGUAGE_EN;
	
	/**
	 * Default constructor
	 */
	public SKOnelineSearchSettings() {
		// A coordinate object always exists after construction, so setGpsCoordinates copies values
		// into it instead of replacing it.
		this.gpsCoordinates = new SKCoordinate();
	}
	
	/**
	 * Constructor 
	 * @param searchTerm String representing the address to be searched
	 * @param searchMode Enum specifying the search mode: online or offline
	 */
	public SKOnelineSearchSettings(String searchTerm, SKSearchManager.SKSearchMode searchMode) {
		// Both arguments are stored as given. A null searchMode replaces the ONLINE default, and a
		// null term reads back as "".
		this.searchTerm = searchTerm;
		this.searchMode = searchMode;
		this.gpsCoordinates = new SKCoordinate();
	}

	/**
	 * @return the countryCode
	 */
	public String getCountryCode() {
		// An unset country code reads as an empty string, not null.
		return (countryCode != null) ? countryCode : "";
	}

	/**
	 * @param countryCode the countryCode to set
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * @return the searchMode
	 */
	public SKSearchManager.SKSearchMode getSearchMode() {
		return searchMode;
	}

	/**
	 * @param searchMode the searchMode to set
	 */
	public void setSearchMode(SKSearchManager.SKSearchMode searchMode) {
		this.searchMode = searchMode;
	}

	/**
	 * @return the searchTerm
	 */
	public String getSearchTerm() {
		// An unset term reads as an empty string, not null.
		return (searchTerm != null) ? searchTerm : "";
	}

	/**
	 * @param searchTerm the searchTerm to set
	 */
	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	/**
	 * @return the searchResultsNumber
	 */
	public int getSearchResultsNumber() {
		return searchResultsNumber;
	}

	/**
	 * @param searchResultsNumber the searchResultsNumber to set
	 */
	public void setSearchResultsNumber(int searchResultsNumber) {
		// No range check is made; the value replaces the default of 20 as given.
		this.searchResultsNumber = searchResultsNumber;
	}

	/**
	 * @return the gpsCoordinates
	 */
	public SKCoordinate getGpsCoordinates() {
		// This returns the stored instance; mutating it changes the ranking position.
		return gpsCoordinates;
	}

	/**
	 * @param gpsCoordinates the gpsCoordinates to set
	 */
	public void setGpsCoordinates(SKCoordinate gpsCoordinates) {
		// Values are copied into the held instance, so the caller's object is never kept. A null
		// argument throws NullPointerException.
		if (this.gpsCoordinates == null) {
			this.gpsCoordinates = SKCoordinate.copyOf(gpsCoordinates);
		} else {
			this.gpsCoordinates.setLatitude(gpsCoordinates.getLatitude());
			this.gpsCoordinates.setLongitude(gpsCoordinates.getLongitude());
		}
	}
	
	/**
	 * @return the searchLanguage
	 */
	public SKMaps.SKLanguage getSearchLanguage() {
		return searchLanguage;
	}

	/**
	 * @param searchLanguage the searchLanguage to set
	 */
	public void setSearchLanguage(SKMaps.SKLanguage searchLanguage) {
		this.searchLanguage = searchLanguage;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// There is no opening bracket here, yet the output closes with "]". The label
		// maxSearchResultsNumber names the searchResultsNumber field.
		sb.append("SKOnelineSearchSettings ");
		sb.append("searchMode=");
		sb.append(searchMode);
		sb.append(", gpsCoordinates=");
		sb.append(gpsCoordinates);
		sb.append(", countryCode=");
		sb.append(countryCode);
		sb.append(", searchTerm=");
		sb.append(searchTerm);
		sb.append(", maxSearchResultsNumber=");
		sb.append(searchResultsNumber);
		sb.append(", searchLanguage=");
		sb.append(searchLanguage);
		sb.append("]");

		return sb.toString();
	}

}
