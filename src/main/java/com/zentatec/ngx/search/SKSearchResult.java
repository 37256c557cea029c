package com.zentatec.ngx.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentatec.ngx.SKCategories;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKPOIData;
import com.zentatec.ngx.util.SKLogging;
import com.zentatec.ngx.util.SKUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class contains the structure of a search result.<br>
 * Search results are returned through {@link SKSearchListener#onReceivedSearchResults(java.util.List)}.
 *
 */
public class SKSearchResult implements Parcelable {

    /** The id. */
    private long id;

    /** The type (search result) */
    private SKSearchResultType type;

    /** The name. */
    private String name;

    /** The parents list. */
    private List<SKSearchResultParent> parentsList;

    /** The category (when searching for POIs) */
    private SKCategories.SKPOICategory category;

    /** The main category */
    private SKCategories.SKPOIMainCategory mainCategory;

    /** The location */
    private SKCoordinate location;

    /** The offline package code */
    private String offlinePackageCode;

    /** Creator used for rebuilding search results from a parcel. */
    public static final Parcelable.Creator<SKSearchResult> CREATOR = new Parcelable.Creator<SKSearchResult>() {

        @Override
        public SKSearchResult createFromParcel(Parcel in) {
            return new SKSearchResult(in);
        }

        @Override
        public SKSearchResult[] newArray(int size) {
            return new SKSearchResult[size];
        }
    };

    /** Enumeration which contains all the possible search result types. */
    public enum SKSearchResultType {

        /** Country search result. */
        COUNTRY(0),
        /** State search result. */
        STATE(1),
        /** Region search result. */
        REGION(2),
        /** City search result. */
        CITY(3),
        /** Zip search result. */
        ZIP(4),
        /** City sector search result. */
        CITY_SECTOR(5),
        /** Neighbourhood search result. */
        NEIGHBOURHOOD(6),
        /** Hamlet search result. */
        HAMLET(7),
        /** Street search result. */
        STREET(8),
        /** POI search result. */
        POINT(9),
        /** House number search result. */
        HOUSE_NUMBER(10),
        /** Country code search result. */
        COUNTRY_CODE(12),
        /** State code search result. */
        STATE_CODE(13),
        /** Invalid_CODE search result. */
        INVALID_CODE(14);

        /** The int value. */
        private int value;

        private SKSearchResultType(int value) {
            this.value = value;
        }

        /**
         * Gets the int value associated to the search type.
         * 
         * @return The actual id
         */
        public final int getValue() {
            return value;
        }

        /**
         * Code 11 is not defined, so forInt(11) throws IllegalArgumentException, as does any other
         * unlisted value.
         */
        public static SKSearchResultType forInt(int i) {
            for (SKSearchResultType type : values()) {
                if (type.getValue() == i) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid SKSearchResultType id : " + i);
        }

    }

    /** Constructs a new SKSearchResult. */
    public SKSearchResult() {
    }

    /**
     * Constructs a new {@link SKSearchResult} by extracting the member variables from the parcel.
     * 
     * @param in
     *            Parcel object used for extracting data.
     */
    public SKSearchResult(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // The read order here must match writeToParcel exactly: id, name, category, main category,
        // two coordinates, type, package code, parent count, then parents.
        category = SKCategories.SKPOICategory.forInt(in.readInt());
        mainCategory = SKCategories.SKPOIMainCategory.forInt(in.readInt());
        double longitude = in.readDouble();
        double latitude = in.readDouble();
        // The first double written is the longitude and the second the latitude, so this
        // constructor is given longitude first.
        location = new SKCoordinate(longitude, latitude);
        type = SKSearchResultType.forInt(in.readInt());
        offlinePackageCode = in.readString();
        parentsList = new ArrayList<SKSearchResultParent>();
        // A count of 0 is also what writeToParcel writes for a null list, so a null list comes
        // back as an empty one.
        int parentsListSize = in.readInt();
        SKSearchResultParent searchResultParent;
        ClassLoader classLoader;
        for (int i = 0; i < parentsListSize; i++) {
            classLoader = SKSearchResultParent.class.getClassLoader();
            // The class loader of SKSearchResultParent is needed so readValue can rebuild the
            // parent objects written with writeValue.
            searchResultParent = (SKSearchResultParent) in.readValue(classLoader);
            parentsList.add(searchResultParent);
        }
    }

    /**
     * Gets the search type.
     * 
     * @return the search type
     */
    public SKSearchResultType getType() {
        return type;
    }

    /**
     * Sets the search result type.
     * 
     * @param type
     *            the new search result type
     */
    public void setType(int type) {
        // Throws IllegalArgumentException for a code with no SKSearchResultType.
        this.type = SKSearchResultType.forInt(type);
    }

    /**
     * Gets the name of the search result.
     * 
     * @return The name, as a string
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the search result.
     * 
     * @param name
     *            The new name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            the new id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns a {@link List} of parent search results associated with the current search results.
     * 
     * @return The parents list
     */
    public List<SKSearchResultParent> getParentsList() {
        return parentsList;
    }

    /**
     * Sets the parents list for the search result.
     * 
     * @param parentsList
     *            the new parents list
     */
    public void setParentsList(SKSearchResultParent[] parentsList) {
        // Arrays.asList gives a fixed-size list backed by the given array, so later changes to the
        // array show up in the list.
        this.parentsList = Arrays.asList(parentsList);
    }

    /**
     * Gets the category of the POIs in the search results.
     * 
     * @return The category
     */
    public SKCategories.SKPOICategory getCategory() {
        return category;
    }

    /**
     * Sets the category and, for a known category, its main category.
     * 
     * @param category
     *            the new category
     */
    public void setCategory(int category) {
        this.category = SKCategories.SKPOICategory.forInt(category);
        // The main category is only derived for known categories; for unknown ones it keeps its
        // previous value, which may be null.
        if (this.category != SKCategories.SKPOICategory.SKPOI_CATEGORY_UNKNOWN) {
            SKPOIData poiData = SKUtils.getMainCategoryForCategory(category);
            if (poiData != null) {
                this.mainCategory = SKCategories.SKPOIMainCategory.forInt(poiData.getCategoryId());
                // The texture id is passed to setTextureID, which does nothing with it.
                setTextureID(poiData.getTextureId());
            }
        }
    }

    /**
     * Gets the main category of POIs in the search result item.
     * 
     * @return The main category
     */
    public SKCategories.SKPOIMainCategory getMainCategory() {
        return mainCategory;
    }

    /**
     * Gets the location represented by the search result.<br>
     * For a POI, this represents the position of the POI.
     * 
     * @return The coordinate of the search result
     */
    public SKCoordinate getLocation() {
        return location;
    }

    /**
     * Sets the coordinate of the search result's position.
     * 
     * @param location
     *            the new location
     */
    public void setLocation(SKCoordinate location) {
        this.location = location;
    }

    /**
     * Does nothing.
     * 
     * @param textureId
     *            of the POI category used for displaying the POI on the map
     */
    private void setTextureID(int textureId) {

    }

    /**
     * Gets the offline package code.
     * 
     * @return the offline package code
     */
    public String getOfflinePackageCode() {
        return offlinePackageCode;
    }

    /**
     * Sets the offline package code.
     * 
     * @param offlinePackageCode
     *            the new offline package code
     */
    public void setOfflinePackageCode(String offlinePackageCode) {
        SKLogging.writeLog("SKSearchResult", "Offline package code " + offlinePackageCode, SKLogging.LOG_ERROR);
        this.offlinePackageCode = offlinePackageCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // Category, main category, location and type must be non-null here, or writing throws
        // NullPointerException; a result whose category was never set cannot be parcelled.
        dest.writeInt(category.getValue());
        dest.writeInt(mainCategory.getValue());
        dest.writeDouble(location.getLongitude());
        dest.writeDouble(location.getLatitude());
        dest.writeInt(type.getValue());
        dest.writeString(offlinePackageCode);
        // Parents are written as a count followed by each value, which is what the Parcel
        // constructor reads back.
        if (parentsList != null) {
            dest.writeInt(parentsList.size());
            for (SKSearchResultParent skSearchResultParent : parentsList) {
                dest.writeValue(skSearchResultParent);
            }
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKSearchResult [id=");
        builder.append(id);
        builder.append(", type=");
        builder.append(type);
        builder.append(", name=");
        builder.append(name);
        builder.append(", parentsList=");
        builder.append(parentsList);
        builder.append(", category=");
        builder.append(category);
        builder.append(", mainCategory=");
        builder.append(mainCategory);
        builder.append(", location=");
        builder.append(location);
        builder.append(", offlinePackageCode=");
        builder.append(offlinePackageCode);
        builder.append("]");
        return builder.toString();
    }

}
