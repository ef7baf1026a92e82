/*
 * Covers three push paths: a broadcast to PushMessageReceiver that ends as a shown notification,
 * binding the logged-in user to the push device against a local HTTP server, and ChannelConfig's
 * car channel surviving a cancel-all. The notification and bind tests poll, because the work they
 * wait on finishes off the main thread. The bind test points server_host in AppConfig4 at the
 * local server and registers an AccountInfo before the start runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Binding the push device to the user, notification channels, custom push notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushedMessageShowsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification id comes from notifyId in the extraMap JSON, so 77 is the id looked up
        // below.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("title", "New order").putExtra("summary", "Pick up at gate 2")
                .putExtra("extraMap", "{\"notifyId\":\"77\"}"));
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 500 times 20 ms, about ten seconds, idling the main looper each turn so work
        // posted back from the background can show the notification.
        for (int i = 0; i < 500 && shadowOf(nm).getNotification(77) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Notification shown = shadowOf(nm).getNotification(77);
        assertEquals("New order", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pick up at gate 2", shown.extras.getString(Notification.EXTRA_TEXT));
        // cancelAll removes it again, leaving the shadow with no notifications.
        NotificationHelper.getInstance().cancelAll(app);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void loggedInUserIsBoundToThePushDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.valdevia.global.AMapAppGlobal.setApplication(app);
        java.util.concurrent.BlockingQueue<String> bodies = new java.util.concurrent.LinkedBlockingQueue<>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/common/notify/userbind", exchange -> {
            // Method and body are kept in one string so a single check covers POST and the
            // contents.
            bodies.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // Length 2 matches the two bytes of {} written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            AppConfig4.getInstance().assetConfig.put("server_host", "http://127.0.0.1:" + server.getAddress().getPort());
            // Registered as the User account before the start, so the bind has a logged-in user to
            // send.
            ServiceLocator.register(AccountInfo.class, "User", LoggedIn.class, true);
            PushRegistrar.initPush(app, "app-key", "app-secret"); // behind the security check (libsg), as AppInitializer4 does
            DriverNaviPageTest.acceptAgreement(); // the start after accept binds the device to the user
            // Waits up to ten seconds for the request; null means no bind was sent.
            String body = bodies.poll(10, java.util.concurrent.TimeUnit.SECONDS);
            org.junit.Assert.assertNotNull(body);
            // The body must carry the registrar's device id and the platform string ANDROID.
            org.junit.Assert.assertTrue(body, body.startsWith("POST") && body.contains(PushRegistrar.getDeviceId())
                    && body.contains("ANDROID"));
        } finally {
            server.stop(0);
        }
    }

    /** A signed-in driver. */
    public static class LoggedIn implements AccountInfo {
        public String getUserId() { return "u1"; }
        public String getToken() { return "t1"; }
        public String getAccessToken() { return "a1"; }
    }

    @Test
    public void resettingNotificationsRecreatesTheOrderChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // The channel is configured first and then everything is cancelled; the car channel must
        // still exist under the group id plus _car.
        ChannelConfig.configureCarChannel(app);
        NotificationCanceller.cancelAllNotifications(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(ChannelGroup.CAR.getId() + "_car", nm.getNotificationChannel(ChannelGroup.CAR.getId() + "_car").getId());
    }
}
