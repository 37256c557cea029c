/*
 * Combines accelerometer and magnetometer readings into device orientation and reports it, with
 * the raw acceleration, to the native library. Each sensor event refreshes one cached reading, and
 * once both kinds have arrived, every later event of either kind triggers a report.
 */
package com.zentatec.ngx.navigation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * get acceleration and rotation data from accelerometer sensor use singleton
 * class
 * 
 */
class SKAccelerationRotationRecorder implements SensorEventListener {
	
	static {
        // Loads the native library behind reportdevicemotion when the class is initialised.
        System.loadLibrary("ngnative");
	}
	
  private native boolean reportdevicemotion(double fPitch , double fRoll , 
		   double fAzimuth, double fAccelLngitudal, double fAccelTransversal, double fAccelMagnetical);
  
	static SKAccelerationRotationRecorder instance;
	SensorManager sensorManager;
	Sensor accelerometer;
	Sensor magnetometer;
	private float[] mAccelerometerValues;
	private float[] mMagneticValues;
	private float[] rotationMatrix = new float[16];
	private float[] orientationAngles = new float[3];


	/**
	 * Double-checked lazy creation: the lock is taken only while no instance exists, and the inner
	 * null check stops two threads that both saw null from each building one.
	 */
	public static SKAccelerationRotationRecorder getInstance() {

		if (instance == null) {
			synchronized (SKAccelerationRotationRecorder.class) {
				if (instance == null) {
					instance = new SKAccelerationRotationRecorder();
				}
			}
		}
		return instance;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
			// Readings are cloned so the cached copy stays fixed when the framework reuses the
			// event's values array.
			mMagneticValues = event.values.clone();
		}else if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
			mAccelerometerValues = event.values.clone();
		}
		
    // orientation needs both accelerometer and magnetic field readings
    if (mAccelerometerValues != null && mMagneticValues != null){
			SensorManager.getRotationMatrix(rotationMatrix, null, mAccelerometerValues, mMagneticValues);
			// Angles arrive in radians in the order azimuth, pitch, roll; they are converted to
			// degrees and passed to the native call as pitch, roll, azimuth.
			SensorManager.getOrientation(rotationMatrix, orientationAngles);
			final float azimuth =(float) Math.toDegrees(orientationAngles[0]);
			final float pitch =(float) Math.toDegrees(orientationAngles[1]);
			final float roll =(float) Math.toDegrees(orientationAngles[2]);
			final float accelerationX = mAccelerometerValues[0];
			final float accelerationY = mAccelerometerValues[1];
			final float accelerationZ = mAccelerometerValues[2];
			
			reportdevicemotion(pitch,roll, azimuth,accelerationX,accelerationY,accelerationZ);

    } 

	}
	
	

}
