package unnamed;

import com.alibaba.android.ark.AIMConversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The conversations the app has seen, by id, in the order they came. */
public class ConvCache {
    /**
     * LinkedHashMap keeps first-insertion order, and replacing an id keeps its place.
     */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    /** Adds or replaces each conversation. */
    public synchronized void store(List<Conversation> list) {
        for (Conversation c : list) {
            // When ids repeat in the list, the later conversation wins.
            conversations.put(c.getId(), c);
        }
    }

    /** Adds or replaces each conversation and gives back the list. */
    public synchronized List<Conversation> addConversations(List<Conversation> list) {
        store(list);
        // Returns the list it was given, not a copy.
        return list;
    }

    public synchronized void clear() {
        conversations.clear();
    }

    public synchronized List<Conversation> getConversations() {
        // Returns a copy, so callers can iterate it without holding this lock.
        return new ArrayList<>(conversations.values());
    }

    /** Removes the conversations of the ids and gives back those that were cached. */
    public synchronized List<Conversation> removeConversations(List<String> ids, ConvFilter filter) {
        List<Conversation> removed = new ArrayList<>();
        for (String id : ids) {
            // Ids that are not cached are skipped, so the result can be shorter than ids, or
            // empty.
            Conversation c = conversations.remove(id);
            if (c != null) {
                removed.add(c);
            }
        }
        return removed;
    }

    /**
     * Replaces the cached conversations among the changed ones and gives them back; those not
     * cached yet and accepted by the filter go to outNew.
     */
    public synchronized List<Conversation> updateConversations(ArrayList<AIMConversation> changed,
                                                               ArrayList<AIMConversation> outNew,
                                                               ConvChangeType type, ConvFilter filter) {
        List<Conversation> updated = new ArrayList<>();
        for (AIMConversation aim : changed) {
            // A cached entry is replaced whatever the filter says; only conversations that are not
            // cached yet pass through the filter.
            if (conversations.containsKey(aim.cid)) {
                Conversation c = new Conversation(aim);
                conversations.put(aim.cid, c);
                updated.add(c);
            } else if (filter.accept(aim)) {
                outNew.add(aim);
            }
        }
        return updated;
    }
}
