package com.zentatec.ngx.poitracker;

import com.zentatec.ngx.SKCoordinate;

/**
 * Class describing one POI, including the information about its position, orientation and possible street on which it
 * is located
 * 
 */
public class SKTrackablePOI {

    /**
     * Identifier of a poi
     */
    private int id;

    /**
     * The poi type ({@link SKTrackablePOIType})
     */
    private int type;

    /**
     * Coordinate describing POI position
     */
    private SKCoordinate coordinate;

    /**
     * Orientation matching the interest of electronic device that is sensitive to position orientation.
     */
    private double heading;

    /**
     * Street name where the POI is located.
     */
    private String street;

    /**
     * Default constructor
     */
    public SKTrackablePOI() {
        // All fields keep Java defaults; the coordinate stays null until set, and setTrackedPOIs
        // would then throw.
        super();
    }

    /**
     * 
     * Constructor for SKTrackablePOI
     * 
     * @param id
     *            an identifier, useful in Reverse GeoCoding scenarios, for instance
     * @param type
     *            the POI type ({@link SKTrackablePOIType})
     * @param longitude
     *            longitude of POI
     * @param latitude
     *            latitude of POI
     * @param heading
     *            orientation matching the interest of electronic device that is sensitive to position orientation.
     * @param street
     *            street name where the POI is located.
     */
    public SKTrackablePOI(int id, int type, double longitude, double latitude, double heading, String street) {
        super();
        this.id = id;
        this.type = type;
        // SKCoordinate takes the longitude first, as the parameters come.
        this.coordinate = new SKCoordinate(longitude, latitude);
        this.heading = heading;
        this.street = street;
    }

    /**
     * Constructor for SKTrackablePOI
     * 
     * @param id
     *            an identifier, useful in Reverse GeoCoding scenarios, for instance
     * @param type
     *            the POI type ({@link SKTrackablePOIType})
     * @param coordinate
     *            coordinate describing POI position
     * @param heading
     *            orientation matching the interest of electronic device that is sensitive to position orientation.
     * @param street
     *            street name where the POI is located.
     */
    public SKTrackablePOI(int id, int type, SKCoordinate coordinate, double heading, String street) {
        super();
        this.id = id;
        this.type = type;
        // The coordinate reference is stored directly, not copied, so later changes to it are
        // visible through this POI.
        this.coordinate = coordinate;
        this.heading = heading;
        this.street = street;
    }

    /**
     * @return the identifier, useful in Reverse GeoCoding scenarios, for instance
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the identifier to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the POI instance type
     */
    public int getType() {
        // This holds a raw int, not an enum; it is sent to native code as is and not checked
        // against SKTrackablePOIType.
        return type;
    }

    /**
     * @param type
     *            the POI type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the POI coordinate
     */
    public SKCoordinate getCoordinate() {
        return coordinate;
    }

    /**
     * Setter for the POI coordinate
     * 
     * @param coordinate
     *            the POI coordinate
     */
    public void setCoordinate(SKCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * @return heading matching the interest of electronic device that is sensitive to position orientation.
     */
    public double getHeading() {
        return heading;
    }

    /**
     * @param heading
     *            orientation matching the interest of electronic device that is sensitive to position orientation.
     */
    public void setHeading(double heading) {
        this.heading = heading;
    }

    /**
     * @return the street name where the POI is located
     */
    public String getStreet() {
        return street;
    }

    /**
     * @param street
     *            the street name to set
     */
    public void setStreet(String street) {
        // Null is accepted and passed through to native code by setTrackedPOIs.
        this.street = street;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Appending a null coordinate or street prints "null" rather than throwing.
        StringBuilder builder = new StringBuilder();
        builder.append("SKTrackablePOI [id=");
        builder.append(id);
        builder.append(", type=");
        builder.append(type);
        builder.append(", coordinate=");
        builder.append(coordinate);
        builder.append(", heading=");
        builder.append(heading);
        builder.append(", street=");
        builder.append(street);
        builder.append("]");
        return builder.toString();
    }

}
