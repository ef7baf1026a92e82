/*
 * Describes notification channels and keeps the first instance built for each bare id in a static
 * registry. createAllChannels then turns every registered entry into a platform
 * NotificationChannel on Android O and later. A config only gets a name and importance once
 * configure accepts them, so configure has to run before channels are created. configureCarChannel
 * does this for the one predefined car channel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.autonavi.minimap.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChannelConfig {
    /**
     * Keyed by the id without the group prefix. HashMap iteration order is unspecified, so the
     * order in which channels are created is not fixed.
     */
    public static HashMap<String, ChannelConfig> registry = new HashMap();
    public static final ChannelConfig carChannel = new ChannelConfig(ChannelGroup.CAR, "car");
    public String id;
    public ChannelGroup group;
    public String channelName;
    public int importance;
    public String description;

    public ChannelConfig(ChannelGroup group, String id) {
        this.group = group;
        this.id = id;
        if (group != null) {
            // The platform id becomes the group's id, an underscore, then the bare id.
            this.id = group.getId() + "_" + this.id;
        }

        // registered under the id without the group prefix
        if (!registry.containsKey(id)) {
            // A later instance with the same bare id is built but never registered, so the first
            // one wins.
            registry.put(id, this);
        }

    }

    public static void configureCarChannel(Context context) {
        // Passes importance 2, which lies inside the 1–5 range that configure accepts.
        carChannel.configure(context.getString(R.string.noti_group_order), 2, ChannelConfig.ChannelKind.FUNCTION, context.getString(R.string.noti_channel_desc_route));
    }

    public static void createAllChannels(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Iterator it = registry.values().iterator();
            List<NotificationChannel> list = new ArrayList();

            while (it.hasNext()) {
                NotificationChannel channel = ((ChannelConfig) it.next()).toNotificationChannel();
                if (channel != null) {
                    list.add(channel);
                }
            }
            // All channels are handed to the manager in one call.
            manager.createNotificationChannels(list);
        }
    }

    public final NotificationChannel toNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, channelName, importance);
            channel.setDescription(description);
            if (group != null) {
                channel.setGroup(group.getId());
            }

            // Importance 4 sets visibility 0 (Notification.VISIBILITY_PRIVATE); every other value
            // sets -1 (VISIBILITY_SECRET).
            switch (importance) {
                case 2:
                case 5:
                case 1:
                default:
                    channel.setLockscreenVisibility(-1);
                    break;
                case 0:
                case 3:
                    channel.setLockscreenVisibility(-1);
                    break;
                case 4:
                    channel.setLockscreenVisibility(0);
            }

            return channel;
        } else {
            return null;
        }
    }

    public String getId() {
        return this.id;
    }

    public final void configure(String channelName, int importance, ChannelKind channelKind, String description) {
        // Input that fails a check is ignored without any signal, and earlier values stay.
        // channelKind is only checked for non-null and is never stored, while description may be
        // null.
        if (!TextUtils.isEmpty(channelName) && importance <= 5 && importance >= 1 && channelKind != null) {
            this.channelName = channelName;
            this.importance = importance;
            this.description = description;
        }

    }

    public enum ChannelKind {
        FUNCTION,
        EXPERIENCE,
        NONE;
    }
}
