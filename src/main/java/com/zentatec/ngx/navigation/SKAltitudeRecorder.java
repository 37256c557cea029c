/*
 * Turns barometer pressure readings into an altitude change relative to the first reading. A
 * lazily created shared instance reports the running total to the native library.
 */
package com.zentatec.ngx.navigation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * get altitude data from the device barometer
 * 
 * 
 */
class SKAltitudeRecorder implements SensorEventListener {

	static {
		System.loadLibrary("ngnative");
	}

	private native boolean reportbarometerdata(double altitude);

	static SKAltitudeRecorder instance;
	SensorManager sensorManager;
	Sensor barometer;

	private float lastPressure;
	private float cumulativeAltitude;

	public static SKAltitudeRecorder getInstance() {

		if (instance == null) {
			synchronized (SKAltitudeRecorder.class) {
				if (instance == null) {
					instance = new SKAltitudeRecorder();
				}
			}
		}
		return instance;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float currentPressure, deltaH;

		if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
			currentPressure = event.values[0];
			// The first reading has no predecessor, so it becomes the baseline and its height
			// change is zero; the first event therefore reports 0.
			if (lastPressure == 0) {
				lastPressure = currentPressure;
			}
			// Both pressures are converted to heights against standard sea-level pressure. A
			// falling pressure gives a positive deltaH, so the total rises as the device climbs.
			deltaH = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, currentPressure) -
					 SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, lastPressure);
			cumulativeAltitude += deltaH;
		    reportbarometerdata(cumulativeAltitude);
		    lastPressure = currentPressure;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

}
