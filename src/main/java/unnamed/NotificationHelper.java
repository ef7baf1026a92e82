/*
 * A lazily created singleton that records notification ids and later cancels all of them through
 * NotificationManager. cancelAll leaves the list empty, so later ids start a fresh batch.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * NotificationHelper 类
 * 记录通知ID，并可统一清掉这些通知
 */
public class NotificationHelper {

    public static NotificationHelper instance;
    /**
     * The list is static but assigned in the constructor, so each new NotificationHelper replaces
     * the list and drops ids recorded before.
     */
    public static List<Integer> notificationIds;

    public NotificationHelper() {
        notificationIds = new ArrayList<Integer>();
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * 添加通知ID
     */
    public void addId(int id) {
        // Duplicate ids are kept, so cancel runs once for each copy.
        notificationIds.add(id);
    }

    /**
     * 清掉所有的通知
     */
    public void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids are cancelled from last to first, and each is removed right after it is cancelled,
        // so the loop ends with an empty list.
        while (!notificationIds.isEmpty()) {
            notificationManager.cancel(notificationIds.get(notificationIds.size() - 1));
            notificationIds.remove(notificationIds.size() - 1);
        }
    }
}
