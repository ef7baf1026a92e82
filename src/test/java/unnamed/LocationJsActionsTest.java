/*
 * Sends location actions through a web page's JS bridge and checks the JSON that each answer
 * carries. Setup releases LocationManager2 and enables the GPS provider. start optionally grants
 * location, opens the page by link and keeps the web view's shadow. fix waits until a GPS listener
 * is registered and then simulates a fix. answer polls the main looper until the last evaluated
 * script is cb(...) and parses what lies between the parentheses. The cases cover a granted fix,
 * the last fix with its address, a permission request answered before the first fix, and a request
 * with neither permission nor fix.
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

import com.valdevia.activity.NewMapActivity;
import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;

/** JS location actions, answered by the location service behind LocationManager2. */
@RunWith(RobolectricTestRunner.class)
public class LocationJsActionsTest {

    private Application app;
    private ShadowLocationManager shadow;
    private ShadowWebView web;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocationManager2.getInstance().release(); // as in a new process: no service of an earlier test's application
        shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A web page of the started program's main screen (which locates once location is granted) and its bridge. */
    private NewMapActivity start(boolean granted) {
        // Permissions are granted before the page opens, so the main screen already holds them
        // when it starts.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        WebViewPage page = WebViewPageBridgeTest.openByLink("https://h5.example/location");
        web = shadowOf(page.getWebView());
        return (NewMapActivity) page.getActivity();
    }

    @After
    public void tearDown() {
        LocationManager2.getInstance().release();
    }

    /** The page's script sends the action through the JS bridge (the registry the start fills answers it). */
    private void send(String action) {
        ((JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE)).invokeMethod("send", new String[]{action, "cb"});
    }

    private boolean answered() {
        // valueOf keeps a missing script from throwing; the cb( prefix marks a reply to this
        // test's callback name.
        return String.valueOf(web.getLastEvaluatedJavascript()).startsWith("cb(");
    }

    private JSONObject answer() throws Exception {
        // Polls up to 1000 rounds of 10 ms, idling first so main-thread work can produce the
        // reply.
        for (int i = 0; i < 1000 && !answered(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String js = web.getLastEvaluatedJavascript();
        // Drops the three characters of cb( and the closing parenthesis, leaving the JSON object.
        return new JSONObject(js.substring(3, js.length() - 1));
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
        // The fix is pushed to the registered GPS listeners, and the idle runs whatever they post
        // to the main thread.
        shadow.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getLocationAnswersPositionAddressAndMapCentre() throws Exception {
        start(true);
        fix(39.9, 116.4);
        send("{\"action\":\"getLocation\"}");
        JSONObject reply = answer();
        assertTrue(reply.getBoolean("hasPermission"));
        assertTrue(reply.getBoolean("hasLocation"));
        assertEquals(39.9, reply.getDouble("lat"), 1e-9);
        assertEquals(116.4, reply.getDouble("lon"), 1e-9);
        // Only the presence of address and view_x is checked, not their values.
        assertTrue(reply.has("address"));
        assertTrue(reply.has("view_x"));
        // _action is matched by prefix, so text after the action name does not matter.
        assertTrue(reply.getString("_action").startsWith("getLocation"));
    }

    @Test
    public void getMapLocationAnswersTheLastFixWithItsAddress() throws Exception {
        start(true);
        fix(31.2, 121.5);
        send("{\"action\":\"getMapLocation\"}");
        JSONObject reply = answer();
        // No rejectPermission key appears when location was granted.
        assertFalse(reply.has("rejectPermission"));
        assertEquals(31.2, reply.getDouble("lat"), 1e-9);
        assertTrue(reply.has("address"));
        // The fix at 31.2, 121.5 must come back with exactly these region values for adcode and
        // cityName.
        assertEquals("310000", reply.getString("adcode"));
        assertEquals("上海市", reply.getString("cityName"));
    }

    @Test
    public void getLocationAsksForPermissionThenAnswersTheFirstFix() throws Exception {
        NewMapActivity activity = start(false);
        // With autoPermission set, the action leads to a location permission request from the
        // page's activity.
        send("{\"action\":\"getLocation\",\"autoPermission\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        // PermissionManager's queue (a singleton) may still hold an earlier test's request, which is
        // launched ahead of the page's: each request asked is granted until none follows
        org.robolectric.shadows.ShadowActivity.PermissionsRequest answered = null;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked;
        // Stops when the latest request is the one just answered; each new request has its
        // permissions granted and gets an all-zero result array, and zero is PERMISSION_GRANTED.
        while ((asked = shadowOf(activity).getLastRequestedPermission()) != answered) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            shadowOf(Looper.getMainLooper()).idle();
            answered = asked;
        }
        // Permission alone produces no reply; the answer waits for the first fix.
        assertFalse(answered()); // waits for a fix
        fix(22.5, 114.0);
        JSONObject reply = answer();
        assertTrue(reply.getBoolean("hasPermission"));
        assertEquals(22.5, reply.getDouble("lat"), 1e-9);
    }

    @Test
    public void getLocationWithoutPermissionOrFixAnswersTheMapCentre() throws Exception {
        start(false);
        send("{\"action\":\"getLocation\"}");
        JSONObject reply = answer();
        // With neither permission nor a fix, lat and lon equal the map centre's view_y and view_x.
        assertFalse(reply.getBoolean("hasPermission"));
        assertEquals(reply.getDouble("view_y"), reply.getDouble("lat"), 1e-9);
        assertEquals(reply.getDouble("view_x"), reply.getDouble("lon"), 1e-9);
    }
}
