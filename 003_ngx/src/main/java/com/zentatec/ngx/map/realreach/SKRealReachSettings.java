package com.zentatec.ngx.map.realreach;

import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.routing.SKRouteSettings;

import java.util.Arrays;

/**
 * Real reach settings class
 *
 */
public class SKRealReachSettings {

	/**
	 * The type of vehicle for the transport mode
	 */
	public enum SKRealReachVehicleType {
		/**
		 * Car
		 */
		CAR(0),
		/**
		 * Bicycle
		 */
		BICYCLE(1),
		/**
		 * Pedestrian
		 */
		PEDESTRIAN(2);

		/**
		 * This is the numeric code returned by getValue. It is independent of ordinal(), so
		 * reordering the constants keeps the codes.
		 */
		private int value;

		private SKRealReachVehicleType(final int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}
	}

	/**
	 * The type of measurement used for the range
	 */
	public enum SKRealReachMeasurementUnit {
		/**
		 * In seconds
		 */
		SECOND(0),
		/**
		 * In meters
		 */
		METER(1),
		/**
		 * In milliwatt hours
		 */
		MILIWATT_HOURS(2);

		private int value;

		private SKRealReachMeasurementUnit(final int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}
	}

	/**
	 * The range stays 0 until it is set. Its meaning follows measurementUnit: 600 with SECOND is
	 * ten minutes, while 600 with METER is 600 m.
	 */
	private float range;
	private SKCoordinate location;
	/**
	 * Defaults are offline data, pedestrian and seconds. The location stays null until setLocation
	 * is called.
	 */
	private SKRouteSettings.SKRouteConnectionMode connectionMode = SKRouteSettings.SKRouteConnectionMode.OFFLINE;
	private SKRealReachVehicleType transportMode = SKRealReachVehicleType.PEDESTRIAN;
	private SKRealReachMeasurementUnit measurementUnit = SKRealReachMeasurementUnit.SECOND;
	private float[] consumption = new float[0];
	private boolean isRoundTrip;

	/**
	 * @return transport mode
	 */
	public SKRealReachVehicleType getTransportMode() {
		return transportMode;
	}

	/**
	 * @param transportMode
	 */
	public void setTransportMode(final SKRealReachVehicleType transportMode) {
		this.transportMode = transportMode;
	}

	/**
	 * @return measurement unit
	 */
	public SKRealReachMeasurementUnit getMeasurementUnit() {
		return measurementUnit;
	}

	/**
	 * @param measurementUnit
	 */
	public void setMeasurementUnit(
			final SKRealReachMeasurementUnit measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	/**
	 * @return range
	 */
	public float getRange() {
		return range;
	}

	/**
	 * @param range
	 *            (in the selected measurement unit)
	 */
	public void setRange(final float range) {
		this.range = range;
	}

	/**
	 * @return starting location
	 */
	public SKCoordinate getLocation() {
		return location;
	}

	/**
	 * @param coordinate
	 *            location
	 */
	public void setLocation(final SKCoordinate coordinate) {
		// The first call stores a copy of the coordinate. Later calls overwrite that same object
		// in place, so a coordinate returned earlier by getLocation also shows the new values. A
		// null argument on a later call throws NullPointerException.
		if (location == null) {
			location = SKCoordinate.copyOf(coordinate);
		} else {
			location.setLongitude(coordinate.getLongitude());
			location.setLatitude(coordinate.getLatitude());
		}
	}

	/**
	 * @return an float array containing the consumption settings
	 */
	public float[] getConsumption() {
		// This returns the stored array itself, so writing into it changes these settings.
		return consumption;
	}

	/**
	 * @param consumption
	 *            an float array containing the consumption settings; null is
	 *            ignored
	 */
	public void setConsumption(final float[] consumption) {
		// A null array keeps the previous value, which starts as an empty array. The copy means
		// later changes to the caller's array do not reach these settings.
		if (consumption != null) {
			this.consumption = Arrays.copyOf(consumption, consumption.length);
		}
	}

	/**
	 * @return true if calculate real reach area for round trip false otherwise
	 */
	public boolean isRoundTrip() {
		return isRoundTrip;
	}

	/**
	 * @param isRoundTrip
	 *            if set true calculate real reach area for round trip
	 */
	public void setRoundTrip(final boolean isRoundTrip) {
		this.isRoundTrip = isRoundTrip;
	}

	 /**
     * @return the connection mode for map data
     */
    public SKRouteSettings.SKRouteConnectionMode getConnectionMode() {
        return connectionMode;
    }

    /**
     * @param connectionMode the connection mode for map data
     */
    public void setConnectionMode(final SKRouteSettings.SKRouteConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }

	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKRealReachSettings [connectionMode=");
        builder.append(connectionMode);
        builder.append(", transportMode=");
        builder.append(transportMode);
        builder.append(", measurementUnit=");
        builder.append(measurementUnit);
        builder.append(", range=");
        builder.append(range);
        builder.append(", location=");
        builder.append(location);
        builder.append(", consumption=");
        builder.append(Arrays.toString(consumption));
        builder.append(", isRoundTrip=");
        builder.append(isRoundTrip);
        builder.append("]");
        return builder.toString();
    }
}
