/*
 * Two tests cover the ALC upload. The first points the server_host config at a local HTTP server,
 * records a log entry, and runs the upload on a separate thread that it joins. It then checks that
 * no POST reached the server and that the alc log directory still holds files. The second test
 * checks signParams by building the expected MD5 by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** The ALC upload transport (AlcRecordNetwork), whose body libsg's SGImp encodes. */
@RunWith(RobolectricTestRunner.class)
public class AlcRecordNetworkTest {

    @Test
    public void alcUploadStopsAtTheMissingSgEncoderAndKeepsTheLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        AtomicInteger posts = new AtomicInteger();
        // Port 0 makes the system pick a free port, which is read back when the host is set.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/common/log/alc2", exchange -> {
            posts.incrementAndGet();
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The upload's server host is taken from this config entry, so it must be set before
            // the upload runs.
            AppConfig4.getInstance().assetConfig.put("server_host", "http://127.0.0.1:" + server.getAddress().getPort());
            new AppInitTask().initNativeCrashHandler(app);
            LogManager2.recordLog("native", "order", "accepted");
            // The upload blocks on the network (and on reverse geocoding), so it runs off the main thread.
            Thread uploader = new Thread(() -> ServiceLocator.getService(NativeCoreService.class).upload(0));
            uploader.start();
            // join makes the assertions see the finished upload, not one still running.
            uploader.join();
            // SGImp (libsg) never loaded, so the body can't be encoded: nothing is sent, the file stays.
            assertEquals(0, posts.get());
            File[] files = new File(StorageUtils.getLogRootDir(), "alc").listFiles();
            assertTrue(files != null && files.length > 0);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void signatureIsTheMd5OfTheValuesInKeyOrderWithTheSaltWhenThereIsNoSignKey() {
        // Values are taken in list order. The diu value "null" is left out, so the signed string
        // is "e1" + "m5" + "@" + salt.
        String sign = new AlcRecordNetwork().signParams(Arrays.asList("_yy_eid", "diu", "md5"),
                Collections.singletonMap("_yy_eid", "e1"), Collections.singletonMap("diu", "null"),
                Collections.singletonMap("md5", "m5"));
        assertEquals(MD5Util.getStringMD5("e1m5@" + AppInfo.getSignSalt()), sign);
        // An empty key list with null maps yields an empty string.
        assertEquals("", new AlcRecordNetwork().signParams(Collections.emptyList(), null, null, null));
    }
}
