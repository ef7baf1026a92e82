package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Job 37: a push message's custom notification is built off the main thread, shown, and reported. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void customNotificationIsShownOnTheMainThreadAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> extras = new HashMap<>();
        extras.put("notifyId", "77");
        PushMessage message = new PushMessage("New order", "Pick up at gate 2", extras);
        List<String> shown = new ArrayList<>();
        NotificationUiProvider ui = new NotificationUiProvider() {
            public boolean showNotificationNow(Context c, Map<String, String> m) { return true; }
            public Notification customNotificationUI(Context c, Map<String, String> m) {
                return new Notification.Builder(c, "100000").setContentTitle(message.getTitle()).build();
            }
        };
        PushNotificationHandler handler = new PushNotificationHandler(message, new NotificationSender(), app,
                (c, title, summary, ex) -> shown.add(title + "|" + summary + "|" + ex.get("notifyId")));
        Thread worker = new Thread(new NotificationTask(ui, app, extras, new Handler(Looper.getMainLooper()), handler));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("New order", shadowOf(nm).getNotification(77).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("[New order|Pick up at gate 2|77]", shown.toString());
        NotificationHelper.getInstance().cancelAll(app);
        assertEquals(0, shadowOf(nm).size());
    }
}
