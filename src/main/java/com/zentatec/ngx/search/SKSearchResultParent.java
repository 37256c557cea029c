package com.zentatec.ngx.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents one parent of a property obtained as a search result. The parent list contains the parents corresponding to the search result. For example for a given city, the parents can be
 * the state or country.<br>
 * In order to get the parents for a certain search result, the <code>getParentsList</code> method of {@link SKSearchResult} must be used. A search parent represents one entity (country, state, etc.)
 * and contains a parentIndex.<br>
 *
 */
public class SKSearchResultParent implements Parcelable {

    /** The parent index. */
    private int parentIndex;

    /** The parent name. */
    private String parentName;

    /** The parent type. */
    private SKSearchResult.SKSearchResultType parentType;

    /**
     * Constructs a new SKSearchResultParent.
     * 
     * @param parentIndex
     *            the parent index
     * @param parentType
     *            the parent type
     * @param parentName
     *            the parent name
     */
    public SKSearchResultParent(int parentIndex, int parentType, String parentName) {
        this.parentIndex = parentIndex;
        // Throws IllegalArgumentException for a type code with no SKSearchResultType.
        this.parentType = SKSearchResult.SKSearchResultType.forInt(parentType);
        this.parentName = parentName;
    }

    /**
     * Constructs a new {@link SKSearchResultParent} by extracting the member variables from the parcel.
     * 
     * @param in
     *            Parcel object used for extracting data.
     */
    public SKSearchResultParent(Parcel in) {
        // The read order here must match writeToParcel exactly: index, type code, then name.
        parentIndex = in.readInt();
        parentType = SKSearchResult.SKSearchResultType.forInt(in.readInt());
        parentName = in.readString();
    }

    /**
     * Gets the parent index.
     * 
     * @return the parent index
     */
    public int getParentIndex() {
        return parentIndex;
    }

    /**
     * Sets the parent index.
     * 
     * @param parentIndex
     *            the new parent index
     */
    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    /**
     * Gets the parent type.
     * 
     * @return the parent type
     */
    public SKSearchResult.SKSearchResultType getParentType() {
        return parentType;
    }

    /**
     * Sets the parent type.
     * 
     * @param parentType
     *            the new parent type
     */
    public void setParentType(int parentType) {
        // Throws IllegalArgumentException for a type code with no SKSearchResultType.
        this.parentType = SKSearchResult.SKSearchResultType.forInt(parentType);
    }

    /**
     * Gets the parent name.
     * 
     * @return the parent name
     */
    public String getParentName() {
        return parentName;
    }

    /**
     * Sets the parent name.
     * 
     * @param parentName
     *            the new parent name
     */
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /** Creator used to rebuild instances from a parcel. */
    public static final Parcelable.Creator<SKSearchResultParent> CREATOR = new Parcelable.Creator<SKSearchResultParent>() {
        @Override
        public SKSearchResultParent createFromParcel(Parcel in) {
            return new SKSearchResultParent(in);
        }

        @Override
        public SKSearchResultParent[] newArray(int size) {
            return new SKSearchResultParent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentIndex);
        // parentType must be non-null here, or writing throws NullPointerException.
        dest.writeInt(parentType.getValue());
        dest.writeString(parentName);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKSearchResultParent [parentIndex=");
        builder.append(parentIndex);
        builder.append(", parentType=");
        builder.append(parentType);
        builder.append(", parentName=");
        builder.append(parentName);
        builder.append("]");
        return builder.toString();
    }

}
