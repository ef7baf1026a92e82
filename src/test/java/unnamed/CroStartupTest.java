/*
 * A local HTTP server answers the ASR model request (with a URL back to itself), the rules file
 * and segment uploads, recording each request's path and body. The test enables CRO in cloud
 * config, stores a login token, grants location and audio, opens the map activity, waits for a GPS
 * listener, then sends a fix and waits for the city code. Opening the main page's service must
 * leave CroManager inited and enabled. An order plate is then set, the microphone returns a ramp,
 * and the page's audio module records until an addSegment upload carries the ad code and the order
 * source. The finally block resets singleton flags and location and stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.sun.net.httpserver.HttpServer;
import com.valdevia.activity.MainScreenStartTest;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.ajx3.Ajx3Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLocationManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A fix gives the city (reverse-geocoding stand-in); the first page shown on the main screen starts CRO, which sends an order's recording. */
@RunWith(RobolectricTestRunner.class)
public class CroStartupTest {

    /**
     * Each of up to 500 rounds advances the main looper's clock 500 ms and sleeps 10 ms for
     * background threads, so real time is bounded near five seconds. The final assert fails if the
     * condition still does not hold.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aFixSetsTheCityThenCroStartsAndSendsTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> segments = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server is bound by create, so its port is known here and the host can be embedded in
        // the answers before start.
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each pair is a context path and the body sent back for it, and the model answer points
        // at this server's own /cfg.json.
        String[][] answers = {{"/api/v1/driver/riskcontrol/getAsrModel", "{\"code\":1,\"data\":{\"model\":{\"url\":\"" + host + "/cfg.json\"}}}"},
                {"/cfg.json", "{\"rules\":[]}"}, {"/api/v1/driver/safety/asr/addSegment", "{\"code\":1}"}};
        for (String[] answer : answers) {
            // Every request is logged, so segments also holds the model and rules fetches, and the
            // check later filters for addSegment.
            server.createContext(answer[0], exchange -> {
                segments.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
                // The response length is the UTF-8 byte count, which is what sendResponseHeaders
                // expects.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
        }
        server.start();
        try {
            AppConfig4.getInstance().assetConfig.put("driver_api_host", host);
            new ConfigStore(ConfigStore.PrefsSource.APP_Cloud_Config).putString("croEnable", "1");
            new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).putString("login_token_key", "token");
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
            LocationManager2.getInstance().release(); // as in a new process: no service of an earlier test's application
            ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Robolectric.buildActivity(NewMapActivity.class).setup();
            // The fix must wait until the activity has a GPS listener registered, or
            // simulateLocation would reach no one.
            waitFor(() -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.95);
            fix.setLongitude(116.35);
            fix.setTime(System.currentTimeMillis());
            gps.simulateLocation(fix);
            waitFor(() -> "010".equals(LocationManager2.getInstance().getCityCode()));

            MainScreenStartTest.serviceOpens(LoginPageConfig.mainPagePath); // its first page shows: the aux engine runs
            waitFor(() -> CroManager.getInstance().hasInited && CroManager.getInstance().croEnabled);
            ServiceLocator.get(NavigationService.class).setPlate("{\"source\":\"cro-order\"}"); // the order's info, from JS
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                    for (int i = 0; i < sizeInShorts; i++) {
                        audioData[offsetInShorts + i] = (short) (i * 50);
                    }
                    return sizeInShorts;
                }
            });
            IAjxContext page = ((Ajx3Page) PageRegistry.getCurrentPage()).getAjxView().getAjxContext();
            // The returned task is the handle that stopRecord needs to end this recording.
            Object task = Ajx.getInstance().invokeModuleMethod(page, "audio", "startRecord", "{\"ownerId\":1}");
            // Reaching an upload also proves that the rules fetch and CRO's recording pipeline
            // ran.
            waitFor(() -> segments.toString().contains("addSegment"));
            Ajx.getInstance().invokeModuleMethod(page, "audio", "stopRecord", task);
            // Copied first because the handler thread may still add to the synchronized list while
            // the stream runs.
            String segment = new ArrayList<>(segments).stream().filter(s -> s.contains("addSegment")).findFirst().get();
            // The segment body must carry both the ad code from the fix and the plate's source set
            // before recording.
            assertTrue(segment, segment.contains("110000") && segment.contains("cro-order"));
            assertEquals("110000", LocationManager2.getInstance().getCurrentAdCode());
        } finally {
            CroManager.getInstance().hasInited = false; // the singletons outlive this test's application
            LogManager2.initialized = false;
            LocationManager2.getInstance().release();
            server.stop(0);
        }
    }
}
