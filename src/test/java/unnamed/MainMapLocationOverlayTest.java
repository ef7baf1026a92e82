/*
 * Robolectric tests that drive the main map screen with simulated GPS fixes sent through
 * ShadowLocationManager, then check the camera and the location marker. The first test walks
 * through three phases in order: following fixes, after stopUpdates, and after the screen is
 * paused and resumed and a screen-off broadcast is sent. The second test adds accelerometer and
 * magnetic sensors, then checks that the marker, the compass tracker and both accuracy circles
 * follow each fix. Both tests end by releasing the LocationManager2 singleton.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.AMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** The main map's position overlay follows fixes while registered; locating goes on with the screen off. */
@RunWith(RobolectricTestRunner.class)
public class MainMapLocationOverlayTest {

    /**
     * Each test sets this before calling fix, which sends its fixes through it.
     */
    private ShadowLocationManager shadow;

    // The overlay gets both the platform fix and the map SDK's (shifted to GCJ-02 by up to ~0.01 deg).
    private void fix(double lat, double lon) {
        // Advancing the clock 2 s before each fix gives every fix a later wall time and elapsed
        // time than the one before it.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadow.simulateLocation(fix);
        // Idling the main looper delivers the fix to its listeners before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void overlayFollowsFixesUntilLocatingStopsAndWhileTheScreenShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // This enables the GPS provider that fix reports on.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<com.valdevia.activity.NewMapActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.valdevia.activity.NewMapActivity.class).setup();
        AMap map = screen.get().getMapHolder().getAMap();
        // Follow mode is what makes the camera target track each fix.
        screen.get().setLocationOverlayMode(MainMapLocationOverlay.MODE_FOLLOW);
        LocationManager2 locations = LocationManager2.getInstance();

        fix(39.9, 116.4);
        // The 1e-2 tolerance covers the GCJ-02 shift, so a target anywhere from 39.89 to 39.91
        // passes.
        assertEquals(39.9, map.getCameraPosition().target.latitude, 1e-2);

        locations.stopUpdates();
        fix(40.0, 116.5);
        // After stopUpdates, the fix at 40.0 is 0.1 away from the camera, outside the tolerance,
        // so the camera must have stayed at 39.9.
        assertEquals(39.9, map.getCameraPosition().target.latitude, 1e-2);

        screen.pause().resume(); // the main screen shown again registers its overlay
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF)); // locating goes on in the background
        shadowOf(Looper.getMainLooper()).idle();
        fix(40.2, 116.7);
        // After the screen-off broadcast, the camera still reaches 40.2.
        assertEquals(40.2, map.getCameraPosition().target.latitude, 1e-2);
        locations.release();
    }

    /** The main screen's location marker is the LocationOverlay's, turned by the compass, with its accuracy circles. */
    @Test
    public void theMainMapShowsTheLocationMarkerWithTheCompass() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        org.robolectric.shadows.ShadowSensorManager sensors = shadowOf((android.hardware.SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The accelerometer and magnetic field sensors are added before the screen is built, and
        // the compass tracker is expected to be registered below.
        sensors.addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_MAGNETIC_FIELD));
        com.valdevia.activity.NewMapActivity activity = org.robolectric.Robolectric.buildActivity(com.valdevia.activity.NewMapActivity.class).setup().get();

        fix(39.9, 116.4);
        // The marker is read after the first fix, and the same instance is checked again after the
        // second fix.
        com.amap.api.maps.model.Marker marker = activity.locationOverlay.locationMarker;
        assertEquals("mylocation", marker.getTitle());
        assertEquals(39.9, marker.getPosition().latitude, 1e-2);
        org.junit.Assert.assertTrue(((CompassRotationTracker) activity.locationOverlay.helper).registered);
        // Both accuracy circles are centred on the fix, as the marker is.
        assertEquals(39.9, activity.locationOverlay.innerCircle.getCenter().latitude, 1e-2);
        assertEquals(39.9, activity.locationOverlay.outerCircle.getCenter().latitude, 1e-2);

        fix(40.0, 116.5); // the next fix moves the marker and both circles
        assertEquals(40.0, marker.getPosition().latitude, 1e-2);
        assertEquals(40.0, activity.locationOverlay.innerCircle.getCenter().latitude, 1e-2);
        assertEquals(40.0, activity.locationOverlay.outerCircle.getCenter().latitude, 1e-2);
        LocationManager2.getInstance().release();
    }
}
