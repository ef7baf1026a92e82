package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Handles cancellation of notifications and their channels
 */
public class NotificationCanceller {
    
    /**
     * Cancel legacy notifications
     * Cancels old notifications and configures the car notification channel
     */
    public static void cancelLegacyNotifications(Context context) {
        // Legacy cleanup runs before the car channel is configured, so the car channel is set up
        // after the old notifications are gone.
        ChannelGroup.cancelLegacy(context);
        ChannelConfig.configureCarChannel(context);
    }
    
    /**
     * Cancel all system notifications
     * Clears all notification channels and recreates default channels
     */
    public static void cancelSystemNotifications(Context context) {
        // The manager is fetched once and shared by the cancel and recreate steps, so both act on
        // the same service.
        NotificationManager nm = (NotificationManager) context.getSystemService(
            Context.NOTIFICATION_SERVICE);
        
        // Cancel all existing notifications and their channels
        ChannelGroup.cancelAll(nm);
        
        // Recreate default notification channels
        ChannelConfig.createAllChannels(nm);
    }
    
    /**
     * Cancel all notifications (both legacy and system)
     * Combines legacy channel cleanup and modern channel reset
     */
    public static void cancelAllNotifications(Context context) {
        // Cancel legacy notification channels
        cancelLegacyNotifications(context);
        
        // Cancel system notifications and recreate channels
        cancelSystemNotifications(context);
    }
}
