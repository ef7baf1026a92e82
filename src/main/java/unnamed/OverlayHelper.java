package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * The location marker's helper: the {@link CompassRotationTracker} on the device's accelerometer
 * and magnetometer, which turns the marker with the heading while resumed.
 */
public class OverlayHelper extends CompassRotationTracker {

    public OverlayHelper(Context context) {
        this(context, (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    private OverlayHelper(Context context, SensorManager sensorManager) {
        // Either sensor is null on a device that lacks it; resume checks both.
        super(context, sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /** Starts following the compass (a device without its sensors leaves the marker as it is). */
    public void resume() {
        // A heading needs both sensors; without either, start is never called and the marker keeps
        // its rotation.
        if (accelerometer != null && magnetometer != null) {
            start();
        }
    }

    public void pause() {
        stop();
    }
}
