/*
 * Starts a local HTTP server that records each upload to the log-file path, points the app's base
 * URL at it, and arms an AnrWatchdog built with 200 and the reporter's crash config. The test
 * thread is also the main looper thread, and it does not pump its queue while it waits, so the
 * watchdog's post stays unrun and an ANR is reported. The test expects an upload whose query has
 * type=1 and whose body opens with the zip signature "PK". It then waits for the crash directory
 * to empty, and the finally block shuts down the watchdog and the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A stuck main thread is caught as an ANR, its trace zipped and sent to the log server. */
@RunWith(RobolectricTestRunner.class)
public class AnrCaptureTest {

    @Test
    public void stuckMainThreadIsReportedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and the base URL reads it back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/common/log/file", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Only the first two body bytes are kept, decoded as ISO-8859-1 so each byte becomes
            // one char, which gives "PK" for a zip body.
            uploads.add(exchange.getRequestURI().getQuery() + " " + new String(body, 0, 2, "ISO-8859-1"));
            // The declared length 2 matches the two bytes of "{}" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        AnrWatchdog watchdog = new AnrWatchdog(200);
        try {
            AppConfig4.getInstance().assetConfig.put("base_url", "http://127.0.0.1:" + server.getAddress().getPort());
            AnrReporter reporter = new AnrReporter();
            watchdog.initialize(app, reporter.buildCrashConfig(app));
            // The test thread is the main thread and does not run its queue: the watchdog's post waits.
            String upload = uploads.poll(10, TimeUnit.SECONDS);
            assertNotNull(upload);
            assertTrue(upload, upload.contains("type=1") && upload.endsWith("PK"));
            File dir = new File(reporter.getCrashDir(app));
            // Removing the sent files may wait on main-looper work, so up to 50 rounds of a 20 ms
            // sleep plus idling give it about a second before the empty check.
            for (int i = 0; i < 50 && dir.listFiles().length > 0; i++) {
                Thread.sleep(20);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertEquals(0, dir.listFiles().length);
        } finally {
            watchdog.shutdown();
            server.stop(0);
        }
    }
}
