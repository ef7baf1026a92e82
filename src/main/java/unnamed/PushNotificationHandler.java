/*
 * Acts when a push notification has been built: it hands the notification to a sender for display,
 * then tells a listener that it is showing, passing the message title, summary and extras. The
 * push message, sender, context and listener are all fixed at construction, so one handler serves
 * one message.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * 监听通知创建的回调：显示通知并通知监听者
 */
public final class PushNotificationHandler implements NotificationCallback {
    public final PushMessage pushMessage;
    public final NotificationSender notificationSender;
    public final Context context;
    public final NotificationListener listener;

    public PushNotificationHandler(PushMessage pushMessage, NotificationSender notificationSender, Context context, NotificationListener listener) {
        this.pushMessage = pushMessage;
        this.notificationSender = notificationSender;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onNotificationCreated(Notification notification) {
        PushLog.logger.d("push created notification" + pushMessage.getTitle());
        // 显示通知
        this.notificationSender.show(this.context, notification, pushMessage);
        PushLog.logger.d("push onNotificationShow " + pushMessage.getTitle());
        this.listener.onNotificationShow(this.context, pushMessage.getTitle(), pushMessage.getSummary(), pushMessage.getExtras());
    }
}
