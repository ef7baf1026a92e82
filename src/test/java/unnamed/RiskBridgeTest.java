/*
 * Runs the risk SDK's config request end to end against a local HTTP server with two answers. The
 * config API returns a model URL pointing back at the same server, and that URL serves the config
 * file. CroManager is set up with the startup config, and its bridge is then asked for CONFIG. The
 * callback receives the fetched file, and the manager's croEnabled flag ends up set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.security.ccrc.service.IWuKongBridge;
import com.sun.net.httpserver.HttpServer;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The risk SDK asks the app's bridge for its config; the bridge fetches it from the server. */
@RunWith(RobolectricTestRunner.class)
public class RiskBridgeTest {

    /**
     * Reads the request body before answering and declares the body's UTF-8 byte length, so the
     * response length matches what is written.
     */
    private static void answer(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @Test
    public void configRequestFetchesTheConfigFileAndTellsSdkAndApp() throws Exception {
        AMapAppGlobal.setApplication(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The port is known once the server is created, before start, so the host can be built
        // into the first answer's model URL.
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        answer(server, "/api/v1/driver/riskcontrol/getAsrModel", "{\"code\":1,\"data\":{\"model\":{\"url\":\"" + host + "/cfg.json\"}}}");
        answer(server, "/cfg.json", "{\"rules\":[]}");
        server.start();
        try {
            // Points the driver API at the local server before setup, so the bridge's config call
            // reaches it.
            AppConfig4.getInstance().assetConfig.put("driver_api_host", host);
            List<String> sdk = new ArrayList<>();
            CroManager cro = CroManager.getInstance();
            cro.setup(RuntimeEnvironment.getApplication(), CroStartupInitializer.buildCroConfig());
            WuKongBridgeImpl bridge = cro.configManager;
            bridge.request(IWuKongBridge.Type.CONFIG, "{\"scene\":\"cro\"}", (ok, json) -> sdk.add(ok + " " + json));
            // Up to 500 rounds of 50 ms, about 25 seconds, idling the main looper so a callback
            // posted there gets run.
            for (int i = 0; i < 500 && sdk.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The callback gets ok as true and the file text unchanged.
            assertEquals("true {\"rules\":[]}", sdk.get(0));
            assertTrue(cro.croEnabled); // the black box may start
        } finally {
            server.stop(0);
        }
    }
}
