/*
 * Callbacks through which conversation-list changes reach listeners: additions, refreshes and
 * removals, plus per-field changes such as last message, unread count, top and draft. Each call
 * passes the affected conversations.
 */
package unnamed;

import java.util.List;

/** Changes of the conversation list. */
public interface ConvListener {
    void onConversationsAdded(List<Conversation> list);

    void onConversationsRefreshed(List<Conversation> list);

    void onConversationsRemoved(List<Conversation> list);

    void onLastMessageChanged(List<Conversation> list);

    void onBizTypeChanged(List<Conversation> list);

    void onUnreadCountChanged(List<Conversation> list);

    void onExtensionChanged(List<Conversation> list);

    void onNotificationChanged(List<Conversation> list);

    void onTopChanged(List<Conversation> list);

    void onDraftChanged(List<Conversation> list);
}
