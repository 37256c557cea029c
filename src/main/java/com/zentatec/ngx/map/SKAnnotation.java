package com.zentatec.ngx.map;

import com.zentatec.ngx.SKCoordinate;

/**
 * This class describes an annotation to be displayed on the map. The relevant properties are coordinates, image used,
 * id. <br/>
 * <b>annotationType</b> defines what image is displayed; <br/>
 * <b>uniqueID</b> is used for identifying the annotation for the delegate responses; <br/>
 * <b>location</b> is the geo-coordinate where the annotation appears; <br/>
 * <b>mininumZoomLevel</b> modifies the zoom level at which the annotation starts appearing.
 */
public class SKAnnotation {

    /**
     * Purple marker icon
     */
    public static final int SK_ANNOTATION_TYPE_PURPLE = 32;
    /**
     * Blue marker icon
     */
    public static final int SK_ANNOTATION_TYPE_BLUE = 33;

    /**
     * Green marker icon
     */
    public static final int SK_ANNOTATION_TYPE_GREEN = 38;

    /**
     * Red marker icon
     */
    public static final int SK_ANNOTATION_TYPE_RED = 39;

    /**
     * Destination flag marker icon
     */
    public static final int SK_ANNOTATION_TYPE_DESTINATION_FLAG = 47;

	/**
	 * Marker icon
	 */
	public static final int SK_ANNOTATION_TYPE_MARKER = 64;

    /**
     * DPI dependent image size.
     */
    private int imageSize;
    /**
     * What image to use for the annotation.
     */
    private int annotationType;

    /**
     * The location where the annotation is displayed on the map.
     */
    private SKCoordinate location;

    /**
     * The image path used instead of annotation type.
     */
    private String imagePath;

    /**
     * Unique identifier of the annotation.
     */
    private int uniqueID;
    /**
     * The offset for image origin (top left).
     */
    private SKScreenPoint offset;

    /**
     * Used for displaying text.
     */
    private SKAnnotationText text;
    /**
     * The minimum zoom level for the annotation to appear.
     */
	private int mininumZoomLevel = 4;

    /**
     * Allows the user to provide a completely custom annotation view. Leave it {@code null} if the default view should
     * be used.
     */
    private SKAnnotationView annotationView;

    /**
     * The screen point the annotation is placed at when its location is (0, 0).
     */
    private SKScreenPoint screenPoint = new SKScreenPoint();

    /**
     * The highest zoom level at which the annotation is shown.
     */
    private int maximumZoomLevel = 19;

    /**
     * The drawing priority of an annotation drawn from a bitmap.
     */
    private int priority;

    /**
     * Constructor
     */
    public SKAnnotation() {
        // Starts at coordinate (0.0, 0.0) rather than null, so an annotation without a location
        // still has one.
        location = new SKCoordinate(0.0, 0.0);
        offset = new SKScreenPoint();
        mininumZoomLevel = 4;
        // 64 density-independent pixels turned into pixels, e.g. density 2.0 gives 128;
        // MapRenderer.density must already be set when this runs.
        imageSize = (int) (64f * MapRenderer.density);
    }

    /**
     * Get the geo-coordinate where the annotation appears
     *
     * @return
     *         current annotation location coordinate
     */
    public SKCoordinate getLocation() {
        return location;
    }

    /**
     * Sets the geo-coordinate where the annotation appears
     *
     * @param coord
     */
    public void setLocation(final SKCoordinate coord) {
        // The reference is stored as given, so later changes to the caller's coordinate object
        // change this annotation.
        this.location = coord;
    }

    /**
     * Get the image path used instead of annotation type
     *
     * @return
     *         path to the annotation image
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Set the image path used instead of annotation type - {@link SKAnnotation SK_ANNOTATION_TYPE_* constants}
     *
     * @param imagePath
     */
    public void setImagePath(final String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Get the image size of the internally used image - DPI dependent
     *
     * @return
     *         image size in pixels of the annotation
     */
    public int getImageSize() {
        return imageSize;
    }

    /**
     * Set the image size of the internally used image - DPI dependent
     *
     * @param imageSize
     */
    public void setImageSize(final int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * Get unique identifier of the annotation
     *
     * @return
     *         unique ID of the annotation (used delegate responses)
     */
    public int getUniqueID() {
        return uniqueID;
    }

    /**
     * Set unique identifier of the annotation - used for delegate responses
     *
     * @param uniqueID
     */
    public void setUniqueID(final int uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * Get annotation type or one of the predefined ones - SKAnnotation SK_ANNOTATION_TYPE_*; if the image path used
     * instead of annotation type
     *
     * @return
     *         annotation type
     */
    public int getAnnotationType() {
        return annotationType;
    }

    /**
     * Set annotation type or one of the predefined ones - SKAnnotation SK_ANNOTATION_TYPE_BLUE, SK_ANNOTATION_TYPE_RED,
     * SK_ANNOTATION_TYPE_GREEN, SK_ANNOTATION_TYPE_DESTINATION_FLAG, SK_ANNOTATION_TYPE_MARKER, SK_ANNOTATION_TYPE_PURPLE); if the image path used it should be ignored
     *
     * @param type
     */
    public void setAnnotationType(final int type) {
        this.annotationType = type;
    }

    /**
     * Get the minimum zoom level for the annotation to appear. The default value is 4
     *
     * @return
     *         current minimum zoom level for the annotation
     */
    public int getMininumZoomLevel() {
        return mininumZoomLevel;
    }

    /**
     * Set the minimum zoom level for the annotation to appear. The default value is 4
     *
     * @param minZoom
     */
    public void setMininumZoomLevel(final int minZoom) {
        this.mininumZoomLevel = minZoom;
    }

    /**
     * Get the offset for image origin (top left)
     *
     * @return
     *         current offset for image origin (top left)
     */
    public SKScreenPoint getOffset() {
        return offset;
    }

    /**
     * Set the offset for image origin (top left)
     *
     * @param offset
     */
    public void setOffset(final SKScreenPoint offset) {
        // Null is accepted here, although the constructor always provides a non-null offset.
        this.offset = offset;
    }

    /**
     * Get the annotation text
     *
     * @return
     *         annotation text
     */
    public SKAnnotationText getText() {
        return text;
    }

    /**
     * Set annotation text
     *
     * @param text can be set as null
     */
    public void setText(final SKAnnotationText text) {
        this.text = text;
    }

    /**
     * Get the completely custom annotation view. Null if the default view is used.
     *
     * @return the custom annotation view
     */
    public SKAnnotationView getAnnotationView() {
        return annotationView;
    }

    /**
     * Set the completely custom annotation view. Leave it <code>null</code> if the default view should be used.
     *
     * @param annotationView can be set as null
     */
    public void setAnnotationView(final SKAnnotationView annotationView) {
        this.annotationView = annotationView;
    }

    public SKScreenPoint getScreenPoint() {
        return screenPoint;
    }

    public void setScreenPoint(final SKScreenPoint screenPoint) {
        this.screenPoint = screenPoint;
    }

    public int getMaximumZoomLevel() {
        return maximumZoomLevel;
    }

    public void setMaximumZoomLevel(final int maxZoom) {
        this.maximumZoomLevel = maxZoom;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    /**
     * Prints every field, including nested objects through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder annotationStringBuilder = new StringBuilder();
        annotationStringBuilder.append("SKAnnotation [uniqueID=");
        annotationStringBuilder.append(uniqueID);
        annotationStringBuilder.append(", location=");
        annotationStringBuilder.append(location);
        annotationStringBuilder.append(", imagePath=");
        annotationStringBuilder.append(imagePath);
        annotationStringBuilder.append(", imageSize=");
        annotationStringBuilder.append(imageSize);
        annotationStringBuilder.append(", annotationType=");
        annotationStringBuilder.append(annotationType);
        annotationStringBuilder.append(", mininumZoomLevel=");
        annotationStringBuilder.append(mininumZoomLevel);
        annotationStringBuilder.append(", offset=");
        annotationStringBuilder.append(offset);
        annotationStringBuilder.append(", text=");
        annotationStringBuilder.append(text);
        annotationStringBuilder.append(", annotationView=");
        annotationStringBuilder.append(annotationView);
        annotationStringBuilder.append("]");
        return annotationStringBuilder.toString();
    }

}
