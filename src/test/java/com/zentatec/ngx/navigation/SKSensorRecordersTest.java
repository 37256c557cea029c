/*
 * Feeds synthetic barometer, accelerometer and magnetometer events through Robolectric's sensor
 * manager to the altitude and motion recorder singletons. It then reads their private fields by
 * reflection to check the derived climb and orientation. The tests register the recorders
 * themselves, the way any platform sensor listener is registered.
 */
package com.zentatec.ngx.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.zentatec.ngx.TestMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

/** The recorders are registered nowhere in the SDK: registered here as a platform listener would be. */
@RunWith(RobolectricTestRunner.class)
public class SKSensorRecordersTest {

    /**
     * Reads a private float field by reflection: one element of a float[] field, or a boxed Float
     * field, where index is ignored. Any other type throws ClassCastException.
     */
    private static float field(Object recorder, String name, int index) throws Exception {
        Field field = recorder.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(recorder);
        return value instanceof float[] ? ((float[]) value)[index] : (Float) value;
    }

    @Test
    public void sensorReadingsReachTheEngineAsClimbAndOrientation() throws Exception {
        TestMaps.initialise();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager platform = shadowOf(sensors);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        SKAltitudeRecorder altitude = SKAltitudeRecorder.getInstance();
        SKAccelerationRotationRecorder motion = SKAccelerationRotationRecorder.getInstance();
        // The motion recorder is registered for two sensors, so one listener receives both the
        // accelerometer and the magnetometer events.
        sensors.registerListener(altitude, barometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensors.registerListener(motion, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensors.registerListener(motion, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

        platform.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[] {1013.25f}).build());
        // The second reading is 1.2 hPa below the first; the climb is taken relative to the first
        // reading.
        platform.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[] {1012.05f}).build());
        // about 10 m up since the first reading
        assertEquals(10, field(altitude, "cumulativeAltitude", 0), 0.5);

        // lying flat, the top of the device towards magnetic east
        platform.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 0, 9.81f}).build());
        platform.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {-20, 0, -40}).build());
        // The orientation is checked only once both sensors have reported: element 0 is π/2 and
        // element 1 is 0, each within 1e-5.
        assertEquals(Math.PI / 2, field(motion, "orientationAngles", 0), 1e-5);
        assertEquals(0, field(motion, "orientationAngles", 1), 1e-5);
    }
}
