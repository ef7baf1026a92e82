package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Shows a push notification; its id is kept so that NotificationHelper can take it down. */
public class NotificationSender {
    /** The id of the message's notification: extra "notifyId" when it is a number, else from title and summary. */
    public int idOf(PushMessage message) {
        String id = message.getExtras() == null ? null : message.getExtras().get("notifyId");
        try {
            if (id != null) {
                // A notifyId of "12" gives 12; "x12" falls back to the text.
                return Integer.parseInt(id);
            }
        } catch (NumberFormatException ignored) {
            // falls back to the text
        }
        // Same title and summary give the same id, so a later such message replaces the earlier
        // one.
        return (message.getTitle() + "\n" + message.getSummary()).hashCode();
    }

    public void show(Context context, Notification notification, PushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || notification == null) {
            return;
        }
        int id = idOf(message);
        manager.notify(id, notification);
        // Recorded after notify, so NotificationHelper holds only ids that were posted.
        NotificationHelper.getInstance().addId(id);
    }
}
