package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCategories.SKPOICategory;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.search.SKSearchResultParent;

import java.util.List;

/**
 * A specific point of interest, having attached details, displayed over the map
 *
 */
public class SKMapPOI {
	/* The POI category type */
	private SKPOICategory category;
	/* The texture ID set for this POI */
	private int textureID;
	/* The POI location name */
	private String name;
	/* The coordinate point used to place the POI */
	private SKCoordinate location = new SKCoordinate();

	/**
	 * Held by reference and may be null; it is never copied.
	 */
	private List<SKSearchResultParent> parentsList;
	/**
	 * Class for defining the properties and coordinates of a map point of interest.
	 * @param category The given category of the POI
	 * @param textureID The ID of the texture used to illustrate the POI
	 * @param name The name of the POI
	 * @param coordinate The coordinates of the POI
	 * @param parentsList List of parents
	 */
	public SKMapPOI(SKPOICategory category, int textureID, String name, SKCoordinate coordinate, List<SKSearchResultParent> parentsList) {
		this.category = category;
		this.textureID = textureID;
		this.name = name;
		this.location = coordinate;
		// All values are stored as given; the coordinate replaces the default location, even when
		// it is null.
		this.parentsList = parentsList;
	}
	/**
	 * Getter for category
	 * @return The given category of the POI
	 */
	public SKPOICategory getCategory() {
		return category;
	}
	/**
	 * Setter for category
	 * @param category The given category of the POI
	 */
	public void setCategory(SKPOICategory category) {
		this.category = category;
	}
	/**
	 * Getter for texture ID
	 * @return The ID of the texture used to illustrate the POI
	 */
	public int getTextureID() {
		return textureID;
	}
	/**
	 * Setter for texture ID
	 * @param textureID The ID of the texture used to illustrate the POI
	 */
	public void setTextureID(int textureID) {
		this.textureID = textureID;
	}
	/**
	 * Getter for name
	 * @return Name of the POI
	 */
	public String getName() {
		return name;
	}
	/**
	 * Setter for name
	 * @param name The name of the POI
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Getter for location
	 * @return The coordinates of the POI
	 */
	public SKCoordinate getLocation() {
		return location;
	}
	/**
	 * Setter for location
	 * @param location The location of the POI
	 */
	public void setLocation(SKCoordinate location) {
		this.location = location;
	}
	/**
	 * Getter for parents list
	 * @return List of parents of the POI
	 */
	public List<SKSearchResultParent> getParentsList() {
		// Returns the stored reference, so changes made by the caller show up in this POI.
		return parentsList;
	}
	/**
	 * Setter for parents list
	 * @param parentsList List of parent objects related to the POI
	 */
	public void setParentsList(List<SKSearchResultParent> parentsList) {
		this.parentsList = parentsList;
	}

}
