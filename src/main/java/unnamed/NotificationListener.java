package unnamed;

import android.content.Context;

import java.util.Map;

/** Told when a push notification has been shown. */
public interface NotificationListener {
    /**
     * Called after showing; extras are the message's key-value extras.
     */
    void onNotificationShow(Context context, String title, String summary, Map<String, String> extras);
}
