package unnamed;

import android.app.Notification;
import android.content.Context;

import java.util.Map;

/**
 * Hooks that let the host decide whether a push message shows immediately and build its
 * notification.
 */
public interface NotificationUiProvider {

    /**
     * 控制消息推送是否立即显示
     *
     * @param context  context
     * @param miPushMessage   miPushMessage
     * @return boolean
     */
    boolean showNotificationNow(Context context, Map<String, String> miPushMessage);

    /**
     * 定制化推送界面
     *
     * @param context  context
     * @param miPushMessage   miPushMessage
     * @return Notification
     */
    Notification customNotificationUI(Context context, Map<String, String> miPushMessage);
}
