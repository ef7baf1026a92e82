/*
 * Holds the five values of the keep-alive notification, fixed at construction and read back
 * through getters. Nothing is checked or defaulted, so a null passed in is returned as null.
 */
package unnamed;

/**
 * What the keep-alive notification shows: the activity it opens, its channel, large icon, title
 * and text (KeepAliveController.startKeepAlive).
 */
public class KeepAliveConfig {
    private final String activityClassName;
    private final String channelId;
    private final int largeIconResId;
    private final String title;
    private final String content;

    /**
     * The argument order matches the field order: activity class name, channel, icon, title, text.
     */
    public KeepAliveConfig(String activityClassName, String channelId, int largeIconResId, String title, String content) {
        this.activityClassName = activityClassName;
        this.channelId = channelId;
        this.largeIconResId = largeIconResId;
        this.title = title;
        this.content = content;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getLargeIconResId() {
        return largeIconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
