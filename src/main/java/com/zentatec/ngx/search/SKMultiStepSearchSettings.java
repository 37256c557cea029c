package com.zentatec.ngx.search;

import com.zentatec.ngx.SKMaps;

/**
 * Structure containing multi step search parameters
 * 
 */
public class SKMultiStepSearchSettings
{
  /** Level of the locations to be returned by the search method */
  private SKSearchManager.SKListLevel listLevel;

  /** Code of the currently selected country to filter the levels and the search results */
  private String offlinePackageCode;

  /** Unique location ID from a previous search result */
  private long parentIndex;

  /** String representing the search term */
  private String searchTerm;

  /** Maximum number of search results returned. The default value is 20 */
  private int maxSearchResultsNumber;

  /** Enum specifying the language for the multi-step search results */
  private SKMaps.SKLanguage searchLanguage;

  /**
   * Default constructor
   */
  public SKMultiStepSearchSettings()
  {
    // listLevel, offlinePackageCode and searchTerm have no default and stay null. parentIndex
    // starts at 0.
    maxSearchResultsNumber = 20;
    searchLanguage = SKMaps.SKLanguage.LANGUAGE_EN;
  }

  /**
   * @return the listLevel
   */
  public SKSearchManager.SKListLevel getListLevel()
  {
    return listLevel;
  }

  /**
   * @param listLevel
   *          the listLevel to set
   */
  public void setListLevel(SKSearchManager.SKListLevel listLevel)
  {
    this.listLevel = listLevel;
  }

  /**
   * @return the offlinePackageCode
   */
  public String getOfflinePackageCode()
  {
    // Unlike the address settings, this getter passes null through unchanged.
    return offlinePackageCode;
  }

  /**
   * @param offlinePackageCode
   *          the offlinePackageCode to set
   */
  public void setOfflinePackageCode(String offlinePackageCode)
  {
    this.offlinePackageCode = offlinePackageCode;
  }

  /**
   * @return the parentIndex
   */
  public long getParentIndex()
  {
    return parentIndex;
  }

  /**
   * @param parentIndex
   *          the parentIndex to set
   */
  public void setParentIndex(long parentIndex)
  {
    this.parentIndex = parentIndex;
  }

  /**
   * @return the searchTerm
   */
  public String getSearchTerm()
  {
    // Unlike the other search settings, an unset term is returned as null, not "".
    return searchTerm;
  }

  /**
   * @param searchTerm
   *          the searchTerm to set
   */
  public void setSearchTerm(String searchTerm)
  {
    this.searchTerm = searchTerm;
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
    // No range check is made; the value replaces the default of 20 as given.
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
   *          The {@link SKMaps.SKLanguage} value which to be set
   */
  public void setSearchLanguage(SKMaps.SKLanguage searchLanguage)
  {
    this.searchLanguage = searchLanguage;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("SKMultiStepSearchSettings [listLevel=");
    sb.append(listLevel);
    sb.append(", offlinePackageCode=");
    sb.append(offlinePackageCode);
    sb.append(", parentIndex=");
    sb.append(parentIndex);
    sb.append(", searchTerm=");
    sb.append(searchTerm);
    sb.append(", maxSearchResultsNumber=");
    sb.append(maxSearchResultsNumber);
    sb.append(", searchLanguage=");
    sb.append(searchLanguage);
    sb.append("]");

    return sb.toString();
  }

}
