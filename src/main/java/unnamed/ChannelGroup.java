package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Notification channel groups; a channel's id starts with its group's id (ChannelConfig). */
public enum ChannelGroup {
    CAR("car_group");

    private final String id;

    ChannelGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Cancels the notifications and deletes the channels that no ChannelConfig names any more. */
    public static void cancelLegacy(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, so before that there is nothing to delete.
        if (nm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        for (NotificationChannel channel : nm.getNotificationChannels()) {
            // Ids are compared exactly, so a channel whose id no ChannelConfig uses is deleted.
            if (!isConfigured(channel.getId())) {
                nm.deleteNotificationChannel(channel.getId());
            }
        }
    }

    /**
     * Cancels every notification, deletes every channel, and creates the groups again, so that
     * ChannelConfig.createAllChannels can put the channels back in them.
     */
    public static void cancelAll(NotificationManager nm) {
        if (nm == null) {
            return;
        }
        // Notifications are cancelled before the version check, so older Android still clears
        // them.
        nm.cancelAll();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        for (NotificationChannel channel : nm.getNotificationChannels()) {
            nm.deleteNotificationChannel(channel.getId());
        }
        for (ChannelGroup group : values()) {
            // The group's id doubles as its display name.
            nm.createNotificationChannelGroup(new NotificationChannelGroup(group.id, group.id));
        }
    }

    private static boolean isConfigured(String channelId) {
        // This is a linear scan of every config for each channel checked.
        for (ChannelConfig config : ChannelConfig.registry.values()) {
            if (config.getId().equals(channelId)) {
                return true;
            }
        }
        return false;
    }
}
