/*
 * Keeps, per conversation id, a set of EventDispatcher listeners and turns each AIM engine
 * callback into calls on them. Message lists from the engine are grouped by conversation id first,
 * so each listener gets one call holding only its own conversation's messages. aimListener is the
 * object to register with the engine; pages add and remove dispatchers by conversation id.
 */
package unnamed;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListener;
import com.alibaba.android.ark.AIMMsgSendMediaProgress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The message events of the IM engine, handed per conversation to its listeners: added messages
 * to onStart, changed ones to onStop, removed ones to onUpdate, media upload progress to onError.
 */
public class MessageListenerManager {
    private static final MessageListenerManager INSTANCE = new MessageListenerManager();

    /**
     * A concurrent map of copy-on-write sets, so engine callbacks can iterate while listeners are
     * added or removed on other threads.
     */
    private final Map<String, Set<EventDispatcher>> listeners = new ConcurrentHashMap<>();

    public final AIMMsgListener aimListener = new AIMMsgListener() {
        @Override
        public void OnAddedMessages(ArrayList<AIMMessage> messages) {
            // Example: messages of conversations A, B, A give A's listeners one call with both A
            // messages in arrival order, and B's listeners one call with the B message.
            for (Map.Entry<String, List<IMMessage>> e : byConversation(messages).entrySet()) {
                for (EventDispatcher l : of(e.getKey())) {
                    l.onStart(e.getValue());
                }
            }
        }

        @Override
        public void OnChangedMessages(ArrayList<AIMMessage> messages) {
            for (Map.Entry<String, List<IMMessage>> e : byConversation(messages).entrySet()) {
                for (EventDispatcher l : of(e.getKey())) {
                    l.onStop(e.getValue());
                }
            }
        }

        @Override
        public void OnRemovedMessages(ArrayList<AIMMessage> messages) {
            for (Map.Entry<String, List<IMMessage>> e : byConversation(messages).entrySet()) {
                for (EventDispatcher l : of(e.getKey())) {
                    l.onUpdate(e.getValue());
                }
            }
        }

        @Override
        public void OnSendMediaProgress(AIMMsgSendMediaProgress progress) {
            // Progress carries a single conversation id, so no grouping is needed; the wrapped
            // progress goes to onError as it is.
            MessageSendProgress p = new MessageSendProgress(progress);
            for (EventDispatcher l : of(p.getConversationId())) {
                l.onError(p);
            }
        }
    };

    public static MessageListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(String conversationId, EventDispatcher listener) {
        if (conversationId != null && listener != null) {
            // Null ids or listeners are ignored; adding the same listener twice keeps one entry,
            // since the set drops duplicates.
            listeners.computeIfAbsent(conversationId, k -> new CopyOnWriteArraySet<>()).add(listener);
        }
    }

    public void removeListener(String conversationId, EventDispatcher listener) {
        // Leaves an emptied set in the map; removeListeners drops the whole entry.
        Set<EventDispatcher> set = conversationId == null ? null : listeners.get(conversationId);
        if (set != null) {
            set.remove(listener);
        }
    }

    public void removeListeners(String conversationId) {
        if (conversationId != null) {
            listeners.remove(conversationId);
        }
    }

    private Set<EventDispatcher> of(String conversationId) {
        Set<EventDispatcher> set = conversationId == null ? null : listeners.get(conversationId);
        // A fresh empty set for unknown or null ids lets the callbacks loop without a null check.
        return set == null ? new CopyOnWriteArraySet<>() : set;
    }

    private static Map<String, List<IMMessage>> byConversation(List<AIMMessage> messages) {
        Map<String, List<IMMessage>> map = new LinkedHashMap<>();
        // LinkedHashMap keeps conversations in the order of their first message; each AIMMessage
        // is wrapped in a new IMMessage.
        for (AIMMessage m : messages) {
            map.computeIfAbsent(m.cid, k -> new ArrayList<>()).add(new IMMessage(m));
        }
        return map;
    }
}
