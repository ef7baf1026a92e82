/*
 * Defers delivery of a prebuilt notification: when run, it passes the stored notification to the
 * controller's callback, so it can be scheduled wherever a Runnable is accepted.
 */
package unnamed;

import android.app.Notification;

public class NotifyTask implements Runnable {
    public final NotificationTask controller;
    public final Notification notification;

    public NotifyTask(NotificationTask controller, Notification notification) {
        this.controller = controller;
        this.notification = notification;
    }

    @Override
    public void run() {
        controller.callback.onNotificationCreated(notification);
    }
}
