/*
 * Runnable that builds a notification from the extras through the UI provider and then hands it
 * on. When a handler is given, it posts a NotifyTask to that handler. Otherwise it calls the
 * callback directly on whichever thread ran the task.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

public final class NotificationTask implements Runnable {
    public final NotificationUiProvider ui;
    public final Context context;
    /**
     * Raw Map, passed unchanged to the provider.
     */
    public final Map extras;
    public final Handler handler;
    public final NotificationCallback callback;

    public NotificationTask(NotificationUiProvider ui, Context context, Map extras, Handler handler, NotificationCallback callback) {
        this.ui = ui;
        this.context = context;
        this.extras = extras;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Notification notification = ui.customNotificationUI(context, extras);
        // deliver on the handler's thread when one is given
        if (handler != null) {
            handler.post(new NotifyTask(this, notification));
        } else {
            callback.onNotificationCreated(notification);
        }
    }
}
