/*
 * Exercises three shared services under Robolectric after the user agreement is accepted:
 * AppConfig's foreground callbacks across the main screen's pause, stop, start and resume;
 * PermissionManager, which is expected to ask the system only for permissions not yet granted and
 * to hand the callback a StringPartition that flags the denied ones; and HttpClient, whose request
 * to a local HttpServer must answer on the main thread with fields taken from the JSON body.
 * LocationManager2 is released after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valdevia.activity.NewMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The shared services' rules: foreground callbacks, permissions, HTTP. */
@RunWith(RobolectricTestRunner.class)
public class SharedServicesTest {
    private Application app;
    /**
     * The splash activity returned by acceptAgreement, kept so the foreground test can stop it by
     * hand.
     */
    private com.valdevia.activity.SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        splash = DriverNaviPageTest.acceptAgreement();
    }

    @After
    public void releaseLocation() {
        // Releases the singleton after each test, so the next test does not start with it still
        // held.
        LocationManager2.getInstance().release();
    }

    @Test
    public void foregroundCallbacksHearTheAppComingToTheFrontAndLeavingIt() {
        List<String> heard = new ArrayList<>();
        // Records each callback in order; onForeground also records what AppConfig.isForeground()
        // returns at that moment.
        AppConfig.INSTANCE.addForegroundCallback(new AppConfig.ForegroundCallback() {
            @Override
            public void onForeground() {
                heard.add("front " + AppConfig.isForeground());
            }

            @Override
            public void onStateChanged() {
                heard.add("changed");
            }
        });
        // The main screen is driven by a controller, but the splash from setUp has none, so its
        // stop is triggered below by calling Activity.performStop through reflection.
        org.robolectric.android.controller.ActivityController<NewMapActivity> screen =
                Robolectric.buildActivity(NewMapActivity.class).setup();
        // the splash goes once the main screen shows
        ReflectionHelpers.callInstanceMethod(Activity.class, splash, "performStop",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "stop"));
        // Setting up the main screen and stopping the splash fire no callback, so the list is
        // still empty.
        assertTrue(heard.isEmpty());
        // Once the only visible screen is stopped, the app counts as in the background.
        screen.pause().stop();
        assertFalse(AppConfig.isForeground());
        screen.start().resume();
        // Stop gives the first changed; start and resume give front true and a second changed, so
        // isForeground() already reads true inside onForeground.
        assertEquals(Arrays.asList("changed", "front true", "changed"), heard);
    }

    @Test
    public void permissionResultPartitionsGrantedAndDenied() {
        // CAMERA is granted beforehand, so of the two permissions asked for only RECORD_AUDIO
        // should reach the system request, as the next assert checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        List<Object> published = new ArrayList<>();
        // Collects what PermissionRequest2 publishes; the first item is expected to be the
        // description of RECORD_AUDIO.
        PermissionRequest2.register((o, arg) -> published.add(arg));
        // One-slot array so the lambda can store the partition it is given; each later callback
        // overwrites it.
        StringPartition[] result = new StringPartition[1];
        PermissionManager.getInstance().requestPermissionsSafely(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, null,
                (PermissionRequest2.PermissionCallback) partition -> result[0] = partition);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
        PermissionRequest2.PermissionDesc desc = (PermissionRequest2.PermissionDesc) published.get(0);
        // The description carries the display name of the permission, and getKey returns this same
        // instance for it.
        assertEquals("麦克风", desc.getName());
        assertSame(desc, PermissionRequest2.getKey(Manifest.permission.RECORD_AUDIO));

        // Answers the recorded request with -1, which is PackageManager.PERMISSION_DENIED, for
        // RECORD_AUDIO.
        PermissionManager.getInstance().onRequestPermissionsResult(activity, asked.requestCode,
                asked.requestedPermissions, new int[]{-1});
        // The partition flags the denied permissions, here only RECORD_AUDIO, and the denied
        // message built from them contains its name.
        assertFalse(result[0].hasNoFlagged());
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), result[0].getFlaggedItems());
        assertTrue(PermissionRequest2.getDeniedMessage(result[0].getFlaggedItems()).contains("麦克风"));

        // A request for a permission already granted is expected to call back at once with nothing
        // flagged, without going through a result.
        PermissionManager.getInstance().requestPermissionSafely(activity, Manifest.permission.CAMERA,
                (PermissionRequest2.PermissionCallback) partition -> result[0] = partition);
        assertTrue(result[0].hasNoFlagged());
    }

    @Test
    public void httpClientAnswersOnTheMainThreadWithTheCodeOfTheJsonBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Holds the raw request body the handler receives, so the fields that were sent can be
        // checked afterwards.
        String[] query = new String[1];
        server.createContext("/api", exchange -> {
            query[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The code and message fields of this JSON are what the callback is expected to pass
            // as code and message.
            byte[] body = "{\"code\":1,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Slots for the status, code, message and the thread the callback ran on.
            Object[] answer = new Object[4];
            CountDownLatch done = new CountDownLatch(1);
            // Sends a=1 with the key list tenantId and the flag true; the check on the received
            // body then expects tenantId=1 and a sign= field.
            new HttpClient(app).request("http://127.0.0.1:" + server.getAddress().getPort() + "/api",
                    java.util.Collections.singletonMap("a", 1), Arrays.asList("tenantId"), true,
                    (status, code, body, message) -> {
                        answer[0] = status;
                        answer[1] = code;
                        answer[2] = message;
                        answer[3] = Thread.currentThread();
                        done.countDown();
                    });
            // The callback is expected on the main thread, and Robolectric runs main-looper work
            // only when it is idled here, so this polls up to 500 rounds of 50 ms, about 25
            // seconds.
            for (int i = 0; i < 500 && done.getCount() > 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(200, answer[0]);
            assertEquals(1, answer[1]);
            assertEquals("ok", answer[2]);
            assertSame(Looper.getMainLooper().getThread(), answer[3]);
            assertTrue(query[0].contains("tenantId=1") && query[0].contains("sign="));
        } finally {
            // Stops the server at once, also when an assert has failed.
            server.stop(0);
        }
    }
}
