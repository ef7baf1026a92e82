/*
 * Robolectric tests that feed map-SDK fixes straight into the location service's listener and read
 * the results back through the LocationManager2 singleton. The trace test puts a LocationFilter on
 * the service and checks which fixes the trace keeps. The restart test runs init, release and
 * init, then pushes a shadow signal strength. The adcode test writes an adcode and its save time
 * into a ConfigStore and checks the adcode is returned only while that time is recent. Every test
 * here gets the service from the same singleton, so tearDown releases it after each one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocation;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.valdevia.global.AMapAppGlobal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;
import java.util.List;

/** The location service's trace filter and adcode cache, as the map SDK's fixes reach it. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceRulesTest {

    /**
     * Only latitude, time and accuracy vary; longitude stays at 116.4, so two fixes with the same
     * latitude, such as 39.90 at 1000 ms and at 3000 ms, are the same position.
     */
    private static AMapLocation fix(double lat, long time, float accuracy) {
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(lat);
        loc.setLongitude(116.4);
        loc.setTime(time);
        loc.setAccuracy(accuracy);
        return loc;
    }

    @After
    public void tearDown() {
        // Releasing after each test stops the service started here from carrying its state into
        // the next test.
        LocationManager2.getInstance().release();
    }

    @Test
    public void traceKeepsAccurateSpacedMovingFixesUpToTheCount() {
        AMapAppGlobal.setApplication(RuntimeEnvironment.getApplication());
        LocationService service = (LocationService) LocationManager2.getInstance().getService();
        // accuracy <= 30 m, >= 1 s apart, skip repeats, within 60 s of the newest, about 2 kept
        service.setFilter(new LocationFilter(true, 30f, 1000L, true, 60000L, 2));
        // Times are in milliseconds, so 1500 is only 500 ms after this first kept fix and falls
        // under the 1000 ms spacing.
        service.amapListener.onLocationChanged(fix(39.90, 1000, 10));
        service.amapListener.onLocationChanged(fix(39.91, 1500, 10)); // too soon
        service.amapListener.onLocationChanged(fix(39.91, 2000, 50)); // too inaccurate
        service.amapListener.onLocationChanged(fix(39.90, 3000, 10)); // same position
        service.amapListener.onLocationChanged(fix(39.91, 4000, 10));
        service.amapListener.onLocationChanged(fix(39.92, 5000, 10));
        service.amapListener.onLocationChanged(fix(39.93, 6000, 10)); // oldest drops out
        List<SCTXTraceLocation> trace = LocationManager2.getInstance().getTraceLocations();
        // Of the seven fixes, 1500 is too soon, accuracy 50 exceeds 30, and 39.90 at 3000 repeats
        // the kept 39.90. That leaves 39.90, 39.91, 39.92 and 39.93, and with the oldest dropped,
        // three remain.
        assertEquals(3, trace.size());
        assertEquals(39.91, trace.get(0).getLocation().latitude, 1e-9);
        assertEquals(39.93, trace.get(2).getLocation().latitude, 1e-9);
        // At 99000 every earlier kept fix is at least 93000 ms older than the newest, past the
        // 60000 ms duration, so only this one stays.
        service.amapListener.onLocationChanged(fix(39.94, 99000, 10)); // the fixes past the duration drop out
        trace = LocationManager2.getInstance().getTraceLocations();
        assertEquals(1, trace.size());
        assertEquals(39.94, trace.get(0).getLocation().latitude, 1e-9);
    }

    /** Locating stopped by release (screen off) runs again at the next init: the cell signal is followed again. */
    @Test
    public void locatingRunsAgainAfterReleaseAndInit() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        // The fine-location permission is granted here because locating has to start for the
        // signal listener to be followed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = (LocationService) LocationManager2.getInstance().getService();
        service.init();
        service.release();
        // The second init is the point of the test: it has to start locating again after the
        // release.
        service.init();
        // The shadow TelephonyManager reports one LTE cell whose RSRP is -95.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build());
        // Idling the main looper runs the callbacks posted there before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-95, service.getSignalStrength());
    }

    @Test
    public void storedAdcodeCountsOnlyWhileFresh() {
        AMapAppGlobal.setApplication(RuntimeEnvironment.getApplication());
        // The adcode and its save time go into the store file that getCurrentAdCode reads from;
        // apply writes them before the lookup.
        ConfigStore store = new ConfigStore("sp_key_cache_adcode_name");
        store.putString("sp_key_cache_adcode", "110105");
        store.putLong("sp_key_cache_adcode_time", System.currentTimeMillis() - 3600000L);
        store.apply();
        assertEquals("110105", LocationManager2.getInstance().getCurrentAdCode());
        // Aged to 25 hours, the same adcode is no longer returned, so the freshness limit lies
        // somewhere between 1 and 25 hours.
        store.putLong("sp_key_cache_adcode_time", System.currentTimeMillis() - 25 * 3600000L);
        store.apply();
        assertNull(LocationManager2.getInstance().getCurrentAdCode());
    }
}
