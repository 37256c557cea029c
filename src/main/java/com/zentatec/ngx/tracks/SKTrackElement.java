package com.zentatec.ngx.tracks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SKTrackElement represents a metadata or a geometry portion of a gpx file
 */
public class SKTrackElement {

    static {
        // The native library is loaded when the class initializes, before any of the native
        // methods below can be called.
        System.loadLibrary("ngnative");
    }

    private int id;

    /**
     * -1 means the element is not rendered; a new element starts with this value until setRenderId
     * changes it.
     */
    private long renderId = -1;

    private int fileId;

    private String name;

    private int typeOrdinal;

    private String extensions;

    private float[] renderAttributes;

    /**
     * Private constructor that takes the raw type ordinal, unlike the public one that takes an
     * enum; the engine builds elements through it.
     */
    private SKTrackElement(int route, int file, String newname, String newextensions, int newtype, float[] newRenderingDetails) {
        this.id = route;
        this.fileId = file;
        this.name = newname;
        this.typeOrdinal = newtype;
        this.extensions = newextensions;
        this.renderAttributes = newRenderingDetails;
    }

    /**
     * constructor for SKTrackElement
     *
     * @param route
     *            combined with file, this makes a unique identifier for the element
     * @param file
     *            combined with route, this makes a unique identifier for the element
     * @param newname
     *            name of the element
     * @param newextensions
     *            additional string identifier for the element
     * @param newtype
     *            the type of the element
     * @param newRenderingDetails
     *            the rendering details for the element
     */
    public SKTrackElement(int route, int file, String newname, String newextensions, SKTrackElementType newtype,
            float[] newRenderingDetails) {
        this.id = route;
        this.fileId = file;
        this.name = newname;
        // Only the ordinal is stored, so getType and getIType depend on the declaration order of
        // SKTrackElementType; reordering its constants changes the meaning of stored values.
        this.typeOrdinal = newtype.ordinal();
        this.extensions = newextensions;
        this.renderAttributes = newRenderingDetails;
    }

    /**
     * construct an empty SKTrackElement
     */
    public SKTrackElement() {

    }

    /**
     * get the id
     *
     * @return @link int
     */
    public int getId() {
        return id;
    }

    /**
     * set the id
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * get the render id
     *
     * @return long the render id or -1 if the element is not rendered
     */
    public long getRenderId() {
        return renderId;
    }

    /**
     * set the render id
     *
     * @param renderId
     */
    public void setRenderId(long renderId) {
        this.renderId = renderId;
    }

    /**
     * get the file id
     *
     * @return @link int
     */
    public int getFileId() {
        return fileId;
    }

    /**
     * set the file id
     *
     * @param fileId
     */
    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * get the name
     *
     * @return @link String
     */
    public String getName() {
        return name;
    }

    /**
     * set the name
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get the type
     *
     * @return @link SKTrackElementType
     */
    public SKTrackElementType getType() {
        // Throws ArrayIndexOutOfBoundsException if typeOrdinal is outside the range of
        // SKTrackElementType, which can happen when the value is set through the private
        // constructor.
        return SKTrackElementType.values()[typeOrdinal];
    }

    /**
     * set element type
     *
     * @param newtype
     */
    public void setType(SKTrackElementType newtype) {
        this.typeOrdinal = newtype.ordinal();
    }

    // getter used in JNI for type ordinal
    private int getIType() {
        return typeOrdinal;
    }

    /**
     * get the extensions for the element
     *
     * @return @link String
     */
    public String getExtensions() {
        return extensions;
    }

    /**
     * set the extensions for the element
     */
    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    /**
     * get the rendering details for the element
     *
     * @return the rendering attributes
     */
    public float[] getRenderAttributes() {
        // Returns the stored array itself, so changes the caller makes to it change this element;
        // the constructors also keep the array they are given without copying it.
        return renderAttributes;
    }

    /**
     * set the rendering attributes; a null array is ignored
     *
     * @param renderAttributes
     *            the rendering attributes, copied into the element
     */
    public void setRenderAttributes(float[] renderAttributes) {
        // A null argument leaves the current attributes unchanged, so this setter cannot clear
        // them.
        if (renderAttributes != null) {
            this.renderAttributes = Arrays.copyOf(renderAttributes, renderAttributes.length);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKTrackElement [id=");
        builder.append(id);
        builder.append(", fileId=");
        builder.append(fileId);
        builder.append(", renderId=");
        builder.append(renderId);
        builder.append(", name=");
        builder.append(name);
        builder.append(", iType=");
        builder.append(typeOrdinal);
        builder.append(", extensions=");
        builder.append(extensions);
        builder.append(", renderAttributes=");
        builder.append(Arrays.toString(renderAttributes));
        builder.append("]");
        return builder.toString();
    }

    /**
     * get a list of direct children
     * @return list of direct children elements
     */
    public List<SKTrackElement> getChildElements() {
        List<SKTrackElement> childrenElements = new ArrayList<SKTrackElement>();
        // The children are walked as a linked chain: take the first child, then follow the next
        // sibling until null. An element with no children gives an empty list, never null.
        SKTrackElement temp = getfirstchildelement(this);
        if (temp != null) {
            childrenElements.add(temp);
            temp = getnextsiblingelement(temp);
            while (temp != null) {
                childrenElements.add(temp);
                temp = getnextsiblingelement(temp);
            }
        }
        return childrenElements;
    }

    /**
     * get all descendants of the collection, no matter the depth:
     * the direct children first, followed by the descendants of each child
     * @return list of all descendants
     */
    public List<SKTrackElement> getAllDescendants() {
        List<SKTrackElement> allDescendants = new ArrayList<SKTrackElement>();
        // Recursion depth equals the depth of the tree. The order is all direct children first,
        // then each child's subtree in turn, so the result is not a depth-first preorder.
        List<SKTrackElement> children = getChildElements();
        allDescendants.addAll(children);
        for (SKTrackElement child : children) {
            allDescendants.addAll(child.getAllDescendants());
        }
        return allDescendants;
    }

    /**
     * get direct children of the collection specified by the type
     * @param filterType type of to be returned as direct child
     * @return filtered direct children
     */
    public List<SKTrackElement> getChildrenElementsWithType(SKGPXElementType filterType) {
        List<SKTrackElement> filteredChildren = new ArrayList<SKTrackElement>();
        SKTrackElement temp = getfirstchildelement(this);
        if (temp != null) {
            // This compares against the GPX type reported by the native side, not against
            // typeOrdinal. The first child is tested separately because the loop starts from its
            // sibling.
            if (filterType.ordinal() == getgpxtypefromtrackelementmetadata(temp)) {
                filteredChildren.add(temp);
            }
            
            temp = getnextsiblingelement(temp);
            while (temp != null) {
                if (filterType.ordinal() == getgpxtypefromtrackelementmetadata(temp)) {
                    filteredChildren.add(temp);
                }
                temp = getnextsiblingelement(temp);
            }
        }
        return filteredChildren;
    }

    /**
     * returns the list of points of this element
     * @return a list with the point on a track
     */
    public List<SKTracksPoint> getPointsOnTrackElement() {
        return getgeometryfortrackelement(this);
    }

    /**
     * get a list of all loaded track elements
     * @return list of all loaded track elements
     */
    public static List<SKTrackElement> getAllLoadedElements() {
        return getallelementmetas();
    }

    /**
     * get the GPX element type reported by the native library
     * @return the GPX element type
     */
    public SKGPXElementType getGPXElementType() {
        // Assumes the native side returns an ordinal in the range of SKGPXElementType; any other
        // value throws ArrayIndexOutOfBoundsException.
        return SKGPXElementType.values()[getgpxtypefromtrackelementmetadata(this)];
    }

    private native SKTrackElement getfirstchildelement(SKTrackElement parent);

    private native SKTrackElement getnextsiblingelement(SKTrackElement sibling);

    private native int getgpxtypefromtrackelementmetadata(SKTrackElement element);

    private static native List<SKTrackElement> getallelementmetas();

    private native SKTrackElement addpointtocollectionbeforeelement(SKTrackElement parent, SKTrackElement before,
            String extensions, SKTracksPoint point);

    private native SKTrackElement addpointtocollectionafterelement(SKTrackElement parent, SKTrackElement after, String extensions,
            SKTracksPoint point);

    private native SKTrackElement addpointtocollection(SKTrackElement parent, String extensions, SKTracksPoint point);

    private native SKTrackElement addcollectionbeforeelement(SKTrackElement parent, SKTrackElement before, String name, boolean wpt);

    private native SKTrackElement addcollectionafterelement(SKTrackElement parent, SKTrackElement after, String name, boolean wpt);

    private native SKTrackElement addcollection(SKTrackElement parent, String name, boolean wpt);

    private native List<SKTracksPoint> getgeometryfortrackelement(SKTrackElement element);

    private native boolean removetrackelement(SKTrackElement element);
}
