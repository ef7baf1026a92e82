package unnamed;

import android.app.Notification;

/** Gets the notification that a push message's custom UI built, on the thread that is to show it. */
public interface NotificationCallback {
    /**
     * Called with the finished notification; the callee shows it.
     */
    void onNotificationCreated(Notification notification);
}
