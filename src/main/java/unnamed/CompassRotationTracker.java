/*
 * Turns accelerometer and magnetometer readings into a compass heading and rotates an AMap marker
 * to match it. start and stop register and unregister this listener for both sensors, and the
 * registered flag makes repeated calls do nothing. Each event stores the new gravity or
 * geomagnetic vector, derives the azimuth, adds the display rotation, and applies only changes of
 * 3 degrees or more, at most once per 100 ms.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

public class CompassRotationTracker extends RotationTracker implements SensorEventListener {
    public Marker marker;
    // record the heading angle turned
    public float heading;
    /**
     * Set only when a new heading is applied, so the 100 ms window counts from the last marker
     * update.
     */
    public long lastUpdateTime = 0;
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];

    public boolean registered;
    final public SensorManager sensorManager;
    final public Sensor accelerometer;
    final public Sensor magnetometer;
    final public Context context;

    public CompassRotationTracker(Context context, SensorManager sensorManager,Sensor accelerometer,Sensor magnetometer) {
        super();
        this.context = context;
        this.sensorManager = sensorManager;
        this.accelerometer = accelerometer;
        this.magnetometer = magnetometer;
    }

    @Override
    public void start() {
        if (!registered) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            registered = true;
        }

    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void stop() {
        if (registered) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager.unregisterListener(this, magnetometer);
            registered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // set the time of compass turn
            if (System.currentTimeMillis() - lastUpdateTime < 100) {
                // Events inside the window are dropped before their values are stored, so they
                // refresh neither vector.
                return;
            }

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }


            // calculate rotation
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            SensorManager.getOrientation(rotationMatrix, orientation);

            // Java % keeps the sign, so the sum lies in (-360, 360) and is folded into [-180,
            // 180]; e.g. an azimuth of 170 plus a display rotation of 90 gives 260, which becomes
            // -100.
            float tempHeading = ((float) Math.toDegrees(orientation[0]) + RotationTracker.getDisplayRotation(context)) % 360;
            if (tempHeading > 180) {
                tempHeading -= 360;
            } else if (tempHeading < -180) {
                tempHeading += 360;
            }
            // make the rotate smoothly
            if (Math.abs(heading - tempHeading) < 3) {
                return;
            }
            // NaN fails the 3 degree test above and so reaches this line, where it is replaced by
            // 0.
            if(Float.isNaN(tempHeading)) tempHeading = 0;
            heading = tempHeading;
            if(marker != null) {
                // The marker angle runs the other way, so a heading of 30 sets a rotation of 330.
                marker.setRotateAngle(360 - heading);
            }
            lastUpdateTime = System.currentTimeMillis();
        }catch (Throwable e)
        {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
