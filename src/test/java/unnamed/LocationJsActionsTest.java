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

import androidx.annotation.NonNull;

import com.valdevia.activity.NewMapActivity;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** JS location actions, answered by the location service behind LocationManager2. */
@RunWith(RobolectricTestRunner.class)
public class LocationJsActionsTest {

    private Application app;
    private ShadowLocationManager shadow;
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The main screen starts locating (its position overlay) once location is granted. */
    private NewMapActivity start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return Robolectric.buildActivity(NewMapActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LocationManager2.getInstance().release();
    }

    /** The bridge a web page has, with the actions the start registers (ActionRegistryImpl). */
    private JavaScriptMethods bridge() {
        PageHost host = new PageHost() {
            public boolean isValid() {
                return true;
            }

            public Object getPayload() {
                return null;
            }

            @NonNull
            public Context getApplication() {
                return app;
            }

            @NonNull
            public Context getContext() {
                return app;
            }

            public void release() {
            }

            public void finish() {
            }
        };
        return new JavaScriptMethods(host, ServiceLocator.getService(ActionRegistry.class));
    }

    private JSONObject answer() throws Exception {
        for (int i = 0; i < 1000 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, replies.size());
        return new JSONObject(replies.get(0));
    }

    private void fix(double lat, double lon) throws InterruptedException {
        // a fix counts only once the location client listens for GPS
        for (int i = 0; i < 1000 && shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadow.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getLocationAnswersPositionAddressAndMapCentre() throws Exception {
        start(true);
        fix(39.9, 116.4);
        bridge().callJsActionByOuter("{\"action\":\"getLocation\"}", replies::add);
        JSONObject reply = answer();
        assertTrue(reply.getBoolean("hasPermission"));
        assertTrue(reply.getBoolean("hasLocation"));
        assertEquals(39.9, reply.getDouble("lat"), 1e-9);
        assertEquals(116.4, reply.getDouble("lon"), 1e-9);
        assertTrue(reply.has("address"));
        assertTrue(reply.has("view_x"));
        assertTrue(reply.getString("_action").startsWith("getLocation"));
    }

    @Test
    public void getMapLocationAnswersTheLastFixWithItsAddress() throws Exception {
        start(true);
        fix(31.2, 121.5);
        bridge().callJsActionByOuter("{\"action\":\"getMapLocation\"}", replies::add);
        JSONObject reply = answer();
        assertFalse(reply.has("rejectPermission"));
        assertEquals(31.2, reply.getDouble("lat"), 1e-9);
        assertTrue(reply.has("address"));
        assertEquals("310000", reply.getString("adcode"));
        assertEquals("上海市", reply.getString("cityName"));
    }

    @Test
    public void getLocationAsksForPermissionThenAnswersTheFirstFix() throws Exception {
        NewMapActivity activity = start(false);
        bridge().callJsActionByOuter("{\"action\":\"getLocation\",\"autoPermission\":true}", replies::add);
        shadowOf(Looper.getMainLooper()).idle();
        // PermissionManager's queue (a singleton) may still hold an earlier test's request, which is
        // launched ahead of the page's: each request asked is granted until none follows
        org.robolectric.shadows.ShadowActivity.PermissionsRequest answered = null;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked;
        while ((asked = shadowOf(activity).getLastRequestedPermission()) != answered) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            shadowOf(Looper.getMainLooper()).idle();
            answered = asked;
        }
        assertTrue(replies.isEmpty()); // waits for a fix
        fix(22.5, 114.0);
        JSONObject reply = answer();
        assertTrue(reply.getBoolean("hasPermission"));
        assertEquals(22.5, reply.getDouble("lat"), 1e-9);
    }

    @Test
    public void getLocationWithoutPermissionOrFixAnswersTheMapCentre() throws Exception {
        start(false);
        bridge().callJsActionByOuter("{\"action\":\"getLocation\"}", replies::add);
        JSONObject reply = answer();
        assertFalse(reply.getBoolean("hasPermission"));
        assertEquals(reply.getDouble("view_y"), reply.getDouble("lat"), 1e-9);
        assertEquals(reply.getDouble("view_x"), reply.getDouble("lon"), 1e-9);
    }
}
