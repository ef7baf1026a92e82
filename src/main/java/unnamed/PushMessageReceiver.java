package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push receiver: a pushed message (broadcast {@link #ACTION} with extras "title", "summary" and
 * the JSON object "extraMap") gets its notification built off the main thread by NotificationTask,
 * then shown on the main thread by PushNotificationHandler through NotificationSender.
 */
public class PushMessageReceiver extends BroadcastReceiver implements NotificationUiProvider, NotificationListener {

    public static final String ACTION = "com.talralix.d.www.push.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context, because the notification thread outlives this onReceive call.
        Context app = context.getApplicationContext();
        Map<String, String> extras;
        try {
            // A missing extraMap becomes "null", which is not a JSON object, so that case also
            // ends in the catch.
            extras = ExtensionParser.parse(new JSONObject(String.valueOf(intent.getStringExtra("extraMap"))));
        } catch (JSONException e) {
            // a message without extras
            extras = new HashMap<>();
        }
        // Title and summary overwrite any keys of the same name in extraMap.
        extras.put("title", intent.getStringExtra("title"));
        extras.put("summary", intent.getStringExtra("summary"));
        // Always true here; an override can drop the message before any work starts.
        if (!showNotificationNow(app, extras)) {
            return;
        }
        PushMessage message = new PushMessage(extras.get("title"), extras.get("summary"), extras);
        // onReceive runs on the main thread, so the notification is built on its own thread. The
        // main-looper handler brings the result back to be shown.
        new Thread(new NotificationTask(this, app, extras, new Handler(Looper.getMainLooper()),
                new PushNotificationHandler(message, new NotificationSender(), app, this)), "push-notification").start();
    }

    /** Every pushed message is shown at once. */
    @Override
    public boolean showNotificationNow(Context context, Map<String, String> miPushMessage) {
        return true;
    }

    /** Title and summary on the push channel ("100000"); a tap opens the app. */
    @Override
    public Notification customNotificationUI(Context context, Map<String, String> miPushMessage) {
        // Null when the package has no launch activity; then a tap opens nothing.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This constructor needs API 26. The channel "100000" must exist, or the system does not
        // show the notification.
        Notification.Builder builder = new Notification.Builder(context, "100000")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(miPushMessage.get("title"))
                .setContentText(miPushMessage.get("summary"))
                .setAutoCancel(true);
        if (open != null) {
            // FLAG_IMMUTABLE is required on newer Android releases. Request code 0 makes every
            // message share one pending intent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    @Override
    public void onNotificationShow(Context context, String title, String summary, Map<String, String> extras) {
        PushLog.logger.d("push shown " + title);
    }
}
