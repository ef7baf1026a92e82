package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the own-location marker with the device heading: while resumed it listens to the
 * orientation sensor and sets the marker's rotate angle (counter-clockwise, so 360 - heading),
 * corrected for the screen rotation. Changes under 3 degrees or within 100 ms are skipped.
 */
public class OverlayHelper implements SensorEventListener {

    private final Context context;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Marker marker;
    private float angle;
    private long lastTime;

    public OverlayHelper(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void resume() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        if (now - lastTime < 100 || event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        float x = (event.values[0] + screenRotation()) % 360.0f;
        if (x > 180.0f) {
            x -= 360.0f;
        } else if (x < -180.0f) {
            x += 360.0f;
        }
        if (Math.abs(angle - x) < 3.0f) {
            return;
        }
        angle = Float.isNaN(x) ? 0 : x;
        if (marker != null && !marker.isRemoved()) {
            marker.setRotateAngle(360 - angle);
        }
        lastTime = now;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int screenRotation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
