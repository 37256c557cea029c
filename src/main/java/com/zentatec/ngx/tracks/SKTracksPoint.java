package com.zentatec.ngx.tracks;

/**
 * class used to contain a track element point
 */
public class SKTracksPoint {
    /**
     * A plain value holder with no range checks on latitude, longitude, elevation or course; the
     * timestamp is kept as a string exactly as given.
     */
    private double latitude;
    private double longitude;
    private double elevation;
    private int course;
    private String timestamp;

    /**
     * construct a new point with the given values
     *
     * @param latitude
     *            the latitude to set
     * @param longitude
     *            the longitude to set
     * @param elevation
     *            the elevation to set
     * @param course
     *            the course to set
     * @param timestamp
     *            the timestamp to set
     */
    public SKTracksPoint(double latitude, double longitude, double elevation, int course, String timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.course = course;
        this.timestamp = timestamp;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the elevation
     */
    public double getElevation() {
        return elevation;
    }

    /**
     * @param elevation
     *            the elevation to set
     */
    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    /**
     * @return the course
     */
    public int getCourse() {
        return course;
    }

    /**
     * @param course
     *            the course to set
     */
    public void setCourse(int course) {
        this.course = course;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKTracksPoint [latitude=");
        builder.append(latitude);
        builder.append(", longitude=");
        builder.append(longitude);
        builder.append(", elevation=");
        builder.append(elevation);
        builder.append(", course=");
        builder.append(course);
        builder.append(", timestamp=");
        builder.append(timestamp);
        builder.append("]");
        return builder.toString();
    }

}
