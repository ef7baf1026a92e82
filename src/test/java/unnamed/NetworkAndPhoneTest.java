/*
 * Exercises three device-facing paths under Robolectric shadows. The first is NetworkReachability
 * reading the shadowed ConnectivityManager and notifying listeners on connectivity broadcasts. The
 * second is the location service's Wi-Fi and cell collectors and its extra-command parser, and the
 * third is a JS bridge call that opens the dialer. The network helper sets the active network and,
 * when asked, broadcasts the change and drains the main looper so receivers have run before the
 * next assertion. LocationManager2's singleton is released before and after the location test, so
 * no service built for another test's application survives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.autonavi.core.network.NetworkReachability;
import com.autonavi.core.network.NetworkType;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Network reachability, the Wi-Fi/cell collector behind the location service, and the JS phone call. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndPhoneTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Setting the active network alone changes what the getters report; only the broadcast plus
     * idle reaches registered listeners, which separates polled state from notifications.
     */
    private void network(NetworkInfo info, boolean broadcast) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        if (broadcast) {
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reachabilityFollowsConnectivityChanges() {
        // This network is set without a broadcast, so getNetworkType reads LTE directly as G4
        // while the listener, added afterwards, has heard nothing yet.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED), false);
        final List<NetworkType> seen = new ArrayList<>();
        NetworkReachability.NetworkStateChangeListener listener = seen::add;
        NetworkReachability.addNetworkChangeListener(app, listener);
        assertEquals(NetworkType.G4, NetworkReachability.getNetworkType(app));
        assertTrue(NetworkReachability.isConnected(app));

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED), true);
        assertTrue(NetworkReachability.isWifiConnected(app));
        // A null active network counts as disconnected; the last notification must be NONE, while
        // WIFI from the earlier broadcast is still in the list.
        network(null, true);
        assertFalse(NetworkReachability.isConnected(app));
        assertEquals(NetworkType.NONE, seen.get(seen.size() - 1));
        assertTrue(seen.contains(NetworkType.WIFI));

        NetworkReachability.removeNetworkChangeListener(listener);
        // The count is taken just before the next broadcast, since after removal that broadcast
        // must leave the list length unchanged.
        int before = seen.size();
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED), true);
        assertEquals(before, seen.size());
    }

    @Test
    public void wifiAndCellScanAndExtraCommandsThroughTheLocationService() throws Exception {
        // Granted before anything is built, because the activity setup below is what starts
        // locating.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanResult weak = new ScanResult();
        weak.SSID = "cafe_guest";
        weak.BSSID = "00:11:22:33:44:55";
        // The weak access point is listed first in the scan results, but the expected output puts
        // the -40 dBm one first, so the collector is checked for ordering by signal level.
        weak.level = -80;
        ScanResult strong = new ScanResult();
        strong.SSID = "depot";
        strong.BSSID = "66:77:88:99:aa:bb";
        strong.level = -40;
        List<ScanResult> results = new ArrayList<>();
        Collections.addAll(results, weak, strong);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkOperator("46000");
        shadowOf(phone).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(4101).setCi(12345).setMcc("460").setMnc("00").build())
                .build()));
        LocationManager2.getInstance().release(); // as in a new process: no service of an earlier test's application
        Robolectric.buildActivity(NewMapActivity.class).setup(); // the main screen starts locating once it is granted
        LocationManager3 service = LocationManager2.getInstance().getService();
        service.stopRecorder(); // starts the Wi-Fi scan (the name says otherwise)
        // Advances the main looper two seconds so work posted after the scan start runs before the
        // results-available broadcast is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        shadowOf(Looper.getMainLooper()).idle();
        // getAddress returns the Wi-Fi list as a JSON array string (the name says otherwise), one
        // object per access point.
        JSONArray wifi = new JSONArray(service.getAddress());
        assertEquals("depot", wifi.getJSONObject(0).getString("ssid"));
        // The underscore in an SSID is written as #&# in the output, so cafe_guest reads back as
        // cafe#&#guest.
        assertEquals("cafe#&#guest", wifi.getJSONObject(1).getString("ssid"));

        // getCityName likewise returns a JSON array of cells; the registered LTE cell's TAC comes
        // back under lac and its CI under cid.
        JSONObject cell = new JSONArray(service.getCityName()).getJSONObject(0);
        assertEquals("lte", cell.getString("tag"));
        assertEquals(4101, cell.getInt("lac"));
        assertEquals(12345, cell.getInt("cid"));
        assertEquals("460&0", cell.getString("selfOperator")); // the int getters drop the leading zero

        // One gps command is accepted with true; an empty commonds array and text that is not JSON
        // are both refused with false.
        assertTrue(service.submitJson("{\"commonds\":[{\"provider\":\"gps\",\"commmond\":\"delete_aiding_data\"}]}"));
        assertFalse(service.submitJson("{\"commonds\":[]}"));
        assertFalse(service.submitJson("not json"));
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never built the service, so the next test
        // starts without a cached instance.
        LocationManager2.getInstance().release();
    }

    @Test
    public void callPhoneNumberOpensTheDialer() {
        // Opened through the shared helper so the page's WebView carries the JS interface the call
        // goes through.
        WebViewPage page = WebViewPageBridgeTest.openByLink("https://h5.example/phone");
        ((JsBridge) shadowOf(page.getWebView()).getJavascriptInterface(WebViewPage.JS_INTERFACE)).invokeMethod("send",
                new String[]{"{\"action\":\"callPhoneNumber\",\"data\":{\"phoneNumbers\":\"10086\"}}", "cb"});
        // Idling lets work the bridge posted to the main looper run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(page.getActivity()).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }
}
