/*
 * Checks how LocationManager2 falls back and how it delivers fixes to listeners. With nothing
 * stored, getLocation answers a Location whose extras set has_location to false. Once a latitude
 * and longitude are written to shared preferences, it answers them with has_location true. After
 * fine location is granted and GPS is enabled, init starts listening, and a simulated GPS fix
 * reaches the added listener. That fix then becomes the location getLocation returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** Location facade: platform fixes reach listeners; the stored fix is the fallback. */
@RunWith(RobolectricTestRunner.class)
public class LocationFacadeTest {

    @Test
    public void storedFixIsFallbackThenGpsFixReachesListener() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        Location none = LocationManager2.getInstance().getLocation(true);
        assertFalse(none.getExtras().getBoolean("has_location"));
        new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getSharedPreferences().edit()
                .putFloat("sp_key_cache_latitude", 30.5f).putFloat("sp_key_cache_lontitude", 114.3f).commit();
        Location stored = LocationManager2.getInstance().getLocation(true);
        assertTrue(stored.getExtras().getBoolean("has_location"));
        // 30.5 is exact as a float, so the tolerance only absorbs the widening to double.
        assertEquals(30.5, stored.getLatitude(), 1e-4);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<Location> got = new ArrayList<>();
        LocationManager2.getInstance().addLocationListener(new AmapLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                got.add(location);
            }

            @Override
            public void onAmapLocationChanged(AMapLocation aMapLocation) {
            }
        });
        // init is called after the permission, the provider and the listener are in place, so the
        // fix below is both received and passed on.
        LocationManager2.getInstance().init();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadow.simulateLocation(fix);
        // Delivery goes through the main looper, so it is idled before the listener's list is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(39.9, got.get(0).getLatitude(), 1e-9);
        // The longitude is 116.4 rather than the stored 114.3, so getLocation(false) now answers
        // the live fix.
        assertEquals(116.4, LocationManager2.getInstance().getLocation(false).getLongitude(), 1e-9);
        LocationManager2.getInstance().release();
    }
}
