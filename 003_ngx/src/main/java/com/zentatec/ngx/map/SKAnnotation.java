package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

/**
 * Descriptor of an annotation to be displayed on the map.
 */
public class SKAnnotation {

    /**
     * The Constant SK_ANNOTATION_TYPE_PURPLE.
     */
    public static final int SK_ANNOTATION_TYPE_PURPLE = 0x00000020;

    /**
     * The Constant SK_ANNOTATION_TYPE_BLUE.
     */
    public static final int SK_ANNOTATION_TYPE_BLUE = 0x00000021;

    /**
     * The Constant SK_ANNOTATION_TYPE_GREEN.
     */
    public static final int SK_ANNOTATION_TYPE_GREEN = 0x00000026;

    /**
     * The Constant SK_ANNOTATION_TYPE_RED.
     */
    public static final int SK_ANNOTATION_TYPE_RED = 0x00000027;

    /**
     * The Constant SK_ANNOTATION_TYPE_DESTINATION_FLAG.
     */
    public static final int SK_ANNOTATION_TYPE_DESTINATION_FLAG = 0x0000002F;

    /**
     * The Constant SK_ANNOTATION_TYPE_MARKER.
     */
    public static final int SK_ANNOTATION_TYPE_MARKER = 0x00000050;

    /**
     * The location.
     */
    private SKCoordinate location = new SKCoordinate(0, 0);

    /**
     * The unique identifier.
     */
    private int uniqueID;

    /**
     * The annotation type.
     */
    private int annotationType;

    /**
     * The minimum zoom level.
     */
    private int mininumZoomLevel = 4;

    /**
     * The offset.
     */
    private SKScreenPoint offset = new SKScreenPoint();

    /**
     * The custom annotation view.
     */
    private SKAnnotationView annotationView;

    /**
     * Creates an annotation with a specified unique identifier.
     *
     * @param uniqueID
     * the unique id
     */
    public SKAnnotation(final int uniqueID) {
        // The id is set only here or by setUniqueID; nothing checks it for uniqueness.
        this.uniqueID = uniqueID;
    }

    /**
     * Gets the location.
     *
     * @return the location
     */
    public SKCoordinate getLocation() {
        return location;
    }

    /**
     * Sets the location.
     *
     * @param location
     * the new location
     */
    public void setLocation(final SKCoordinate location) {
        // The reference is stored without a copy, so later changes to the passed-in coordinate
        // show through getLocation.
        this.location = location;
    }

    /**
     * Gets the unique id.
     *
     * @return the unique id
     */
    public int getUniqueID() {
        return uniqueID;
    }

    /**
     * Sets the unique id.
     *
     * @param uniqueID
     * the new unique id
     */
    public void setUniqueID(final int uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * Gets the annotation type.
     *
     * @return the annotation type
     */
    public int getAnnotationType() {
        return annotationType;
    }

    /**
     * Sets the annotation type.
     *
     * @param annotationType
     * the new annotation type
     */
    public void setAnnotationType(final int annotationType) {
        this.annotationType = annotationType;
    }

    /**
     * Gets the mininum zoom level.
     *
     * @return the mininum zoom level
     */
    public int getMininumZoomLevel() {
        return mininumZoomLevel;
    }

    /**
     * Sets the mininum zoom level.
     *
     * @param mininumZoomLevel
     * the new mininum zoom level
     */
    public void setMininumZoomLevel(final int mininumZoomLevel) {
        this.mininumZoomLevel = mininumZoomLevel;
    }

    /**
     * Gets the offset.
     *
     * @return the offset
     */
    public SKScreenPoint getOffset() {
        return offset;
    }

    /**
     * Sets the offset.
     *
     * @param offset
     * the new offset
     */
    public void setOffset(final SKScreenPoint offset) {
        // The reference is stored without a copy, and null is accepted as is.
        this.offset = offset;
    }

    /**
     * Gets the annotation view.
     *
     * @return the annotation view
     */
    public SKAnnotationView getAnnotationView() {
        return annotationView;
    }

    /**
     * Sets the annotation view.
     *
     * @param annotationView
     * the new annotation view
     */
    public void setAnnotationView(final SKAnnotationView annotationView) {
        this.annotationView = annotationView;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SKAnnotation [uniqueID=");
        builder.append(uniqueID);
        builder.append(", location=");
        builder.append(location);
        builder.append(", annotationType=");
        builder.append(annotationType);
        builder.append(", mininumZoomLevel=");
        builder.append(mininumZoomLevel);
        builder.append(", offset=");
        builder.append(offset);
        builder.append(", annotationView=");
        builder.append(annotationView);
        builder.append("]");
        return builder.toString();
    }

}
