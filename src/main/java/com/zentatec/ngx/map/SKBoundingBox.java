package com.zentatec.ngx.map;

/**
 * Class which encapsulates a bounding box defined by the top-left and bottom-right corners.
 */
public class SKBoundingBox {
    private double topLeftLatitude;
    private double topLeftLongitude;
    private double bottomRightLatitude;
    private double bottomRightLongitude;

    /**
     * Creates a bounding box from the top-left and bottom-right coordinates.
     *
     * @param topLeftLatitude      the latitude of the top-left corner
     * @param topLeftLongitude     the longitude of the top-left corner
     * @param bottomRightLatitude  the latitude of the bottom-right corner
     * @param bottomRightLongitude the longitude of the bottom-right corner
     */
    public SKBoundingBox(final double topLeftLatitude, final double topLeftLongitude, final double bottomRightLatitude, final double bottomRightLongitude) {
        // Arguments go in the order latitude then longitude for each corner. Swapping them
        // compiles without error, because all four are doubles.
        this.topLeftLatitude = topLeftLatitude;
        this.topLeftLongitude = topLeftLongitude;
        this.bottomRightLatitude = bottomRightLatitude;
        this.bottomRightLongitude = bottomRightLongitude;
    }

    /**
     * Gets the top left latitude
     *
     * @return top left latitude
     */
    public double getTopLeftLatitude() {
        return topLeftLatitude;
    }

    /**
     * Gets the top left longitude
     *
     * @return top left longitude
     */
    public double getTopLeftLongitude() {
        return topLeftLongitude;
    }

    /**
     * Gets the bottom right latitude
     *
     * @return the bottom right latitude
     */
    public double getBottomRightLatitude() {
        return bottomRightLatitude;
    }

    /**
     * Gets the bottom right longitude
     *
     * @return the bottom right longitude
     */
    public double getBottomRightLongitude() {
        return bottomRightLongitude;
    }

    /**
     * Sets the top left latitude
     *
     * @param topLeftLatitude top left latitude
     */
    public void setTopLeftLatitude(final double topLeftLatitude) {
        this.topLeftLatitude = topLeftLatitude;
    }

    /**
     * Sets the top left longitude
     *
     * @param topLeftLongitude top left longitude
     */
    public void setTopLeftLongitude(final double topLeftLongitude) {
        this.topLeftLongitude = topLeftLongitude;
    }

    /**
     * Sets the bottom right latitude
     *
     * @param bottomRightLatitude bottom right latitude
     */
    public void setBottomRightLatitude(final double bottomRightLatitude) {
        this.bottomRightLatitude = bottomRightLatitude;
    }

    /**
     * Sets the bottom right longitude
     *
     * @param bottomRightLongitude bottom right longitude
     */
    public void setBottomRightLongitude(final double bottomRightLongitude) {
        this.bottomRightLongitude = bottomRightLongitude;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SKBoundingBox [topLeftLatitude=");
        builder.append(topLeftLatitude);
        builder.append(", topLeftLongitude=");
        builder.append(topLeftLongitude);
        builder.append(", bottomRightLatitude=");
        builder.append(bottomRightLatitude);
        builder.append(", bottomRightLongitude=");
        builder.append(bottomRightLongitude);
        builder.append("]");
        return builder.toString();
    }
}
