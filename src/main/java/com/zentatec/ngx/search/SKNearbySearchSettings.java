package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;

import java.util.Arrays;

/**
 * Structure containing nearby search parameters
 * 
 */
public class SKNearbySearchSettings
{
  /**
   * Defines the types of results to be returned by search: pois, streets, streets and pois
   */
  public enum SKSearchType
  {
    // the search results will contain POIs
    POIS(1),
    // the search results will contain STREETS
    STREETS(2),
    // the search results will contain both POIS and streets
    POIS_AND_STREETS(3),
    /**
     * The lone semicolon ends the constant list so fields and methods can follow. The trailing
     * comma before it is allowed.
     */
    ;

    /**
     * private integer value
     */
    private int value;

    /**
     * private constructor
     * 
     * @param value
     *          integer search type
     */
    private SKSearchType(int value)
    {
      // Only getValue is offered; this enum has no forInt, so a code cannot be mapped back to a
      // constant here.
      this.value = value;
    }

    /**
     * @return integer value
     */
    public final int getValue()
    {
      return value;
    }
  }

  /**
   * Defines the possible sorting types used for search results: match sort and proximity sort
   */
  public enum SKSearchResultSortType
  {
    /**
     * MATCH_SORT is code 0 and PROXIMITY_SORT is code 1. The constructor selects PROXIMITY_SORT.
     */
    MATCH_SORT(0),
    PROXIMITY_SORT(1),
    ;

    /**
     * private integer value
     */
    private int value;

    /**
     * private constructor
     * 
     * @param value
     *          integer sort type
     */
    private SKSearchResultSortType(int value)
    {
      this.value = value;
    }

    /**
     * @return integer value
     */
    public final int getValue()
    {
      return value;
    }
  }

  /**
   * Radius (in meters) of the defined search area
   */
  private short radius;

  /**
   * String representing the searched term
   */
  private String searchTerm;

  /**
   * Coordinate defining the center of the search area
   */
  private SKCoordinate location;

  /**
   * Enum specifying the search mode: online or offline
   */
  private SKSearchManager.SKSearchMode searchMode;

  /**
   * Enum specifying whether the search should return pois, streets or both
   */
  private SKSearchType searchType;

  /**
   * Enum specifying the sorting type of the results
   */
  private SKSearchResultSortType searchResultSortType;

  /**
   * Maximum number of returned points; the default value is 20
   */
  private int searchResultsNumber;

  /**
   * Array of category IDs
   */
  private int[] searchCategories;

  /**
   * Enum specifying the language for the nearby search results
   */
  private SKMaps.SKLanguage searchLanguage;

  /**
   * Default constructor
   */
  public SKNearbySearchSettings()
  {
    // radius is not set and stays 0, and searchCategories stays null until a non-null array is
    // given.
    location = new SKCoordinate();
    searchMode = SKSearchManager.SKSearchMode.ONLINE;
    searchType = SKSearchType.POIS;
    searchResultSortType = SKSearchResultSortType.PROXIMITY_SORT;
    searchLanguage = SKMaps.SKLanguage.LANGUAGE_EN;
    searchResultsNumber = 20;
  }

  /**
   * @return the radius
   */
  public short getRadius()
  {
    return radius;
  }

  /**
   * @param radius
   *          The radius to set (in meters) of the defined search area
   */
  public void setRadius(short radius)
  {
    // The value is a short, so radii above 32767 m cannot be stored. No check is made for zero or
    // negative values.
    this.radius = radius;
  }

  /**
   * @return the searchTerm
   */
  public String getSearchTerm()
  {
    // An unset term reads as an empty string, not null.
    return (searchTerm != null) ? searchTerm : "";
  }

  /**
   * @param searchTerm
   *          The search term to set
   */
  public void setSearchTerm(String searchTerm)
  {
    this.searchTerm = searchTerm;
  }

  /**
   * @return the location
   */
  public SKCoordinate getLocation()
  {
    // This returns the stored instance; mutating it changes the search center.
    return location;
  }

  /**
   * @param location
   *          the location to set
   */
  public void setLocation(SKCoordinate location)
  {
    // Values are copied into the held coordinate, so the caller's object is never kept. A null
    // argument throws NullPointerException when its latitude is read.
    if (this.location == null)
    {
      this.location = SKCoordinate.copyOf(location);
    }
    else
    {
      this.location.setLatitude(location.getLatitude());
      this.location.setLongitude(location.getLongitude());
    }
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
   * @return the searchType
   */
  public SKSearchType getSearchType()
  {
    return searchType;
  }

  /**
   * @param searchType
   *          the search type to set
   */
  public void setSearchType(SKSearchType searchType)
  {
    this.searchType = searchType;
  }

  /**
   * @return the searchResultSortType
   */
  public SKSearchResultSortType getSearchResultSortType()
  {
    return searchResultSortType;
  }

  /**
   * @param searchResultSortType
   *          the searchResultSortType to set
   */
  public void setSearchResultSortType(SKSearchResultSortType searchResultSortType)
  {
    this.searchResultSortType = searchResultSortType;
  }

  /**
   * @return the searchResultsNumber
   */
  public int getSearchResultsNumber()
  {
    return searchResultsNumber;
  }

  /**
   * @param searchResultsNumber
   *          the searchResultsNumber to set
   */
  public void setSearchResultsNumber(int searchResultsNumber)
  {
    this.searchResultsNumber = searchResultsNumber;
  }

  /**
   * @return the searchCategories
   */
  public int[] getSearchCategories()
  {
    // This returns the internal array, so writes to it change these settings even though the
    // setter copies its input.
    return searchCategories;
  }

  /**
   * @param searchCategories
   *          the searchCategories to set
   */
  public void setSearchCategories(int[] searchCategories)
  {
    // A null argument is ignored and the previous categories stay in place; the field cannot be
    // cleared back to null this way.
    if (searchCategories != null)
    {
      // A copy is taken, so later changes to the caller's array have no effect on these settings.
      this.searchCategories = Arrays.copyOf(searchCategories, searchCategories.length);
    }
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
    sb.append("SKNearbySearchSettings [radius=");
    sb.append(radius);
    sb.append(", searchTerm=");
    sb.append(searchTerm);
    sb.append(", location=");
    sb.append(location);
    sb.append(", searchMode=");
    sb.append(searchMode);
    sb.append(", searchType=");
    sb.append(searchType);
    sb.append(", searchResultSortType=");
    sb.append(searchResultSortType);
    sb.append(", maxSearchResultsNumber=");
    // The label says maxSearchResultsNumber, but the value printed is searchResultsNumber.
    sb.append(searchResultsNumber);
    sb.append(", searchCategories=");
    // Arrays.toString prints the elements and gives "null" when no categories are set.
    sb.append(Arrays.toString(searchCategories));
    sb.append(", searchLanguage=");
    sb.append(searchLanguage);
    sb.append("]");

    return sb.toString();
  }

}
