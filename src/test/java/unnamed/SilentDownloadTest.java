/*
 * Runs SilentDownloader against a local HttpServer that serves 21 MiB for paths ending in big.apk
 * and 1 KiB for any other path, and watches the JSON states it reports through a
 * JsFunctionCallback. The big file must end in downFinish with its full size on disk and with its
 * path returned by getApkPath, while the small one must end with originErrorCode 13 and getApkPath
 * giving an empty string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.sun.net.httpserver.HttpServer;
import com.valdevia.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Silent APK download: the package comes from the server to nativePackage; a too small one fails. */
@RunWith(RobolectricTestRunner.class)
public class SilentDownloadTest {

    /**
     * Polls the list every 20 ms for up to 20 seconds and returns the first entry, in report
     * order, whose state is one of ends; on timeout the error lists every state seen.
     */
    private static JSONObject last(List<String> states, String... ends) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            for (String s : states) {
                // Each entry is a JSON string; one without a state field makes getString throw and
                // fails the test.
                JSONObject o = new JSONObject(s);
                for (String end : ends) {
                    if (end.equals(o.getString("state"))) {
                        return o;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(states.toString());
    }

    @Test
    public void downloadsTheApkQuietlyAndRejectsATruncatedOne() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        // the main screen of the started program; the script asks for the download through the host
        Activity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // 21 * 1024 * 1024 = 22020096 bytes for big.apk and 1024 bytes for any other path; the
            // length is sent in the response headers before the body.
            int size = exchange.getRequestURI().getPath().endsWith("big.apk") ? 21 * 1024 * 1024 : 1024;
            exchange.sendResponseHeaders(200, size);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[size]);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // A thread-safe list, since the callback may add entries from the download's thread
            // while last reads them on the test thread.
            List<String> states = new CopyOnWriteArrayList<>();
            JsFunctionCallback cb = new JsFunctionCallback() {
                public Object callback(Object... args) {
                    states.add((String) args[0]);
                    return null;
                }

                public boolean isForMock() {
                    return false;
                }
            };
            SilentDownloader.downloadApk(activity, base + "big.apk", cb);
            JSONObject done = last(states, "downFinish", "fail");
            assertEquals(states.toString(), "downFinish", done.getString("state"));
            // The first state reported is downStart.
            assertEquals("downStart", new JSONObject(states.get(0)).getString("state"));
            File apk = new File(done.getString("downloadDir"));
            assertEquals(21 * 1024 * 1024, apk.length());
            // getApkPath for the same url returns the file that the finish state named.
            assertEquals(apk.getPath(), SilentDownloader.getApkPath(base + "big.apk"));

            // Cleared so that last sees only the second download's states.
            states.clear();
            SilentDownloader.downloadApk(activity, base + "small.apk", cb);
            // The 1 KiB file is expected to end with originErrorCode 13 rather than downFinish.
            assertEquals(13, last(states, "downFinish", "fail").getInt("originErrorCode"));
            assertEquals("", SilentDownloader.getApkPath(base + "small.apk"));
        } finally {
            server.stop(0);
            LocationManager2.getInstance().release();
        }
    }
}
