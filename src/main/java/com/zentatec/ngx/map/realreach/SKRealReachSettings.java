package com.zentatec.ngx.map.realreach;

import com.zentatec.ngx.SKCoordinate;

import java.util.Arrays;

/**
 * Defines the settings that will be used when requesting a polygon
 *
 */
public class SKRealReachSettings {

    /**
     * Constant showing that the transport mode is car
     */
    public static final byte VEHICLE_TYPE_CAR = 0;

    /**
     * Constant showing that the transport mode is bicycle
     */
    public static final byte VEHICLE_TYPE_BICYCLE = 1;

    /**
     * Constant showing that the transport mode is pedestrian
     */
    public static final byte VEHICLE_TYPE_PEDESTRIAN = 2;

    /**
     * Measurement unit for time
     */
    public static final byte UNIT_SECOND = 0;

    /**
     * Measurement unit for distance
     */
    public static final byte UNIT_METER = 1;

    /**
     * Measurement unit for energy
     */
    public static final byte UNIT_MILIWATT_HOURS = 2;

    /**
     * The transport mode
     */
    private byte transportMode = VEHICLE_TYPE_PEDESTRIAN;

    /**
     * The traveled range measurement unit
     */
    private byte measurementUnit = UNIT_SECOND;

    /**
     * The traveled range
     */
    private float range;

    /**
     * The start location
     */
    private SKCoordinate location;

    /**
     * The energy consumption values
     */
    private float[] consumption = new float[0];

    /**
     * True if the start location is the current GPS position
     */
    private boolean realPosition;

    /**
     * True if ferry lines are avoided
     */
    private boolean avoidFerryLines;

    public boolean isRealPosition() {
        return realPosition;
    }

    public void setRealPosition(final boolean realPosition) {
        this.realPosition = realPosition;
    }

    public boolean isAvoidFerryLines() {
        return avoidFerryLines;
    }

    public void setAvoidFerryLines(final boolean avoidFerryLines) {
        this.avoidFerryLines = avoidFerryLines;
    }

    public byte getTransportMode() {
        return transportMode;
    }

    /**
     * Sets the transport mode. The default is pedestrian
     *
     * @param transportMode the transport mode
     */
    public void setTransportMode(final byte transportMode) {
        // Any byte is accepted; values outside the VEHICLE_TYPE constants are not rejected here.
        this.transportMode = transportMode;
    }

    public byte getMeasurementUnit() {
        return measurementUnit;
    }

    /**
     * Sets the measurement unit
     *
     * @param measurementUnit the measurement unit
     */
    public void setMeasurementUnit(final byte measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    /**
     * The range is read in the unit from getMeasurementUnit, so 600 means ten minutes with
     * UNIT_SECOND and 600 meters with UNIT_METER.
     */
    public float getRange() {
        return range;
    }

    /**
     * Sets the range which will be traveled
     *
     * @param range the range
     */
    public void setRange(final float range) {
        this.range = range;
    }

    public SKCoordinate getLocation() {
        return location;
    }

    /**
     * Sets the start coordinate
     *
     * @param coordinate the coordinate where the traveling starts
     */
    public void setLocation(final SKCoordinate coordinate) {
        // The first call stores a copy, so later changes to the caller's coordinate don't reach
        // these settings; after that the same stored object is updated in place, so any reference
        // returned by getLocation sees the new values. A null coordinate throws here once a
        // location is set.
        if (location == null) {
            location = SKCoordinate.copyOf(coordinate);
        } else {
            location.setLongitude(coordinate.getLongitude());
            location.setLatitude(coordinate.getLatitude());
        }
    }

    /**
     * Returns the stored array itself, so changes made through it alter these settings. It is
     * never null, and it is empty until values are set.
     */
    public float[] getConsumption() {
        return consumption;
    }

    /**
     * Sets the energy consumption values; a null array is ignored
     * @param consumption the energy consumption values given as an array
     */
    public void setConsumption(float[] consumption) {
        if (consumption != null) {
            // Stores a copy so the caller can't alter the values afterwards; an empty array
            // replaces the previous values, while null keeps them.
            this.consumption = Arrays.copyOf(consumption, consumption.length);
        }
    }

    @Override
    public String toString() {
        return "SKRealReachSettings [transportMode=" + transportMode + ", measurementUnit=" + measurementUnit + ", range=" + range + ", location=" + location  + ", consumption=" + Arrays.toString(consumption) + "]";
    }
}
