package com.zentatec.ngx.search;

import com.zentatec.ngx.SKMaps;

/**
 * Structure containing address search parameters
 * 
 */

public class SKAddressSearchSettings
{
  /** Country code where to look for the address (optional parameter) */
  private String countryCode;

  /** State where to look for the address (optional parameter) */
  private String state;

  /** City where to look for the address */
  private String city;

  /** Street where to look for the address (optional parameter) */
  private String street;

  /** Building number (optional parameter) */
  private String houseNumber;

  /** Enum specifying the language for the address search results */
  private SKMaps.SKLanguage searchLanguage = SKMaps.SKLanguage.LANGUAGE_EN;

  /** Enum specifying the search mode: online or offline */
  private SKSearchManager.SKSearchMode searchMode = SKSearchManager.SKSearchMode.ONLINE;

  /** Maximum number of returned points; the default value is 20 */
  private int maxSearchResultsNumber = 20;

  /**
   * Default constructor
   */
  public SKAddressSearchSettings()
  {
  }

  /**
   * Constructor
   * 
   * @param countryCode
   *          Country code where to look for the address (optional parameter)
   * @param state
   *          State where to look for the address (optional parameter)
   * @param city
   *          City where to look for the address
   * @param street
   *          Street where to look for the address (optional parameter)
   * @param houseNumber
   *          House number (optional parameter)
   * @param searchMode
   *          Enum specifying the search mode: online or offline
   * @param maxSearchResultsNumber
   *          Maximum number of returned points
   */
  public SKAddressSearchSettings(String countryCode, String state, String city, String street, String houseNumber,
      SKSearchManager.SKSearchMode searchMode, int maxSearchResultsNumber)
  {
    // Every argument is stored as given. A null searchMode replaces the ONLINE default and is
    // returned unchanged by getSearchMode.
    this.countryCode = countryCode;
    this.state = state;
    this.city = city;
    this.street = street;
    this.houseNumber = houseNumber;
    this.searchMode = searchMode;
    this.maxSearchResultsNumber = maxSearchResultsNumber;
  }

  /**
   * Constructor
   * 
   * @param countryCode
   *          Country code where to look for the address
   * @param state
   *          State where to look for the address
   * @param city
   *          City where to look for the address
   * @param street
   *          Street where to look for the address
   * @param houseNumber
   *          House number
   * @param maxSearchResultsNumber
   *          Maximum number of returned points
   */
  public SKAddressSearchSettings(String countryCode, String state, String city, String street, String houseNumber,
      int maxSearchResultsNumber)
  {
    // searchMode and searchLanguage are not assigned here, so they keep their field defaults,
    // ONLINE and LANGUAGE_EN.
    this.countryCode = countryCode;
    this.state = state;
    this.city = city;
    this.street = street;
    this.houseNumber = houseNumber;
    // No range check is made; zero or a negative value replaces the default of 20 as given.
    this.maxSearchResultsNumber = maxSearchResultsNumber;
  }

  /**
   * @return the countryCode
   */
  public String getCountryCode()
  {
    // Null is turned into an empty string, so callers of the getter never see null for an unset
    // field.
    return (countryCode != null) ? countryCode : "";
  }

  /**
   * @param countryCode
   *          the countryCode to set
   */
  public void setCountryCode(String countryCode)
  {
    this.countryCode = countryCode;
  }

  /**
   * @return the state
   */
  public String getState()
  {
    // An unset state reads as an empty string, not null.
    return (state != null) ? state : "";
  }

  /**
   * @param state
   *          the state to set
   */
  public void setState(String state)
  {
    this.state = state;
  }

  /**
   * @return the city
   */
  public String getCity()
  {
    // City is not required by any check; an unset city reads as an empty string.
    return (city != null) ? city : "";
  }

  /**
   * @param city
   *          the city to set
   */
  public void setCity(String city)
  {
    this.city = city;
  }

  /**
   * @return the street
   */
  public String getStreet()
  {
    // An unset street reads as an empty string, not null.
    return (street != null) ? street : "";
  }

  /**
   * @param street
   *          the street to set
   */
  public void setStreet(String street)
  {
    this.street = street;
  }

  /**
   * @return the houseNumber
   */
  public String getHouseNumber()
  {
    // An unset house number reads as an empty string, not null.
    return (houseNumber != null) ? houseNumber : "";
  }

  /**
   * @param houseNumber
   *          the houseNumber to set
   */
  public void setHouseNumber(String houseNumber)
  {
    this.houseNumber = houseNumber;
  }

  /**
   * @return the searchMode
   */
  public SKSearchManager.SKSearchMode getSearchMode()
  {
    return searchMode;
  }

  /**
   * @param searchMode
   *          the searchMode to set
   */
  public void setSearchMode(SKSearchManager.SKSearchMode searchMode)
  {
    this.searchMode = searchMode;
  }

  /**
   * @return the maxSearchResultsNumber
   */
  public int getMaxSearchResultsNumber()
  {
    return maxSearchResultsNumber;
  }

  /**
   * @param maxSearchResultsNumber
   *          the maxSearchResultsNumber to set
   */
  public void setMaxSearchResultsNumber(int maxSearchResultsNumber)
  {
    this.maxSearchResultsNumber = maxSearchResultsNumber;
  }

  /**
   * @return the searchLanguage
   */
  public SKMaps.SKLanguage getSearchLanguage()
  {
    return searchLanguage;
  }

  /**
   * @param searchLanguage
   *          the searchLanguage to set
   */
  public void setSearchLanguage(SKMaps.SKLanguage searchLanguage)
  {
    this.searchLanguage = searchLanguage;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("SKAddressSearchSettings [countryCode=");
    // This prints the raw fields, so unset values show as "null" here even though the getters
    // return "".
    sb.append(countryCode);
    sb.append(", state=");
    sb.append(state);
    sb.append(", city=");
    sb.append(city);
    sb.append(", street=");
    sb.append(street);
    sb.append(", houseNumber=");
    sb.append(houseNumber);
    sb.append(", searchLanguage=");
    sb.append(searchLanguage);
    sb.append(", searchMode=");
    sb.append(searchMode);
    sb.append(", maxSearchResultsNumber=");
    sb.append(maxSearchResultsNumber);
    sb.append("]");

    return sb.toString();
  }

}
