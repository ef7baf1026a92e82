// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: conversations.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Conversations live only in the engine's in-memory map here, while the real SDK syncs them with
 * its server.
 */
public class AIMConvService {
    private final AIMEngine engine;
    final Set<AIMConvListListener> listListeners = new CopyOnWriteArraySet<>();
    final Set<AIMConvChangeListener> changeListeners = new CopyOnWriteArraySet<>();
    String activeCid;

    AIMConvService(AIMEngine engine) {
        this.engine = engine;
    }

    public void AddConvListListener(AIMConvListListener l) {
        listListeners.add(l);
    }

    public void RemoveConvListListener(AIMConvListListener l) {
        listListeners.remove(l);
    }

    public void AddConvChangeListener(AIMConvChangeListener l) {
        changeListeners.add(l);
    }

    public void RemoveConvChangeListener(AIMConvChangeListener l) {
        changeListeners.remove(l);
    }

    public void GetSingleConversation(String cid, AIMConvGetSingleConvListener listener) {
        AIMError error = engine.checkLogin();
        AIMConversation c = engine.find(cid);
        if (error != null) {
            listener.OnFailure(error);
        } else if (c == null) {
            listener.OnFailure(new AIMError(404, "conversation not found: " + cid));
        } else {
            listener.OnSuccess(c);
        }
    }

    /** The visible conversations, newest first, after fromCid (from the start when empty). */
    public void ListLocalConversationsWithCid(String fromCid, int count, AIMConvGetConvListener listener) {
        AIMError error = engine.checkLogin();
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        ArrayList<AIMConversation> all = new ArrayList<>();
        for (AIMConversation c : engine.conversations.values()) {
            if (!c.hidden && isMember(c, engine.uid)) {
                all.add(c);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.modifyTime, a.modifyTime));
        int start = 0;
        for (int i = 0; fromCid != null && !fromCid.isEmpty() && i < all.size(); i++) {
            if (all.get(i).cid.equals(fromCid)) {
                start = i + 1;
            }
        }
        int end = Math.min(all.size(), start + Math.max(count, 0));
        listener.OnSuccess(new ArrayList<>(all.subList(Math.min(start, end), end)), end < all.size());
    }

    public void CreateSingleConversation(String uid, String bizType, HashMap<String, String> extension,
                                         AIMConvCreateSingleConvListener listener) {
        AIMError error = engine.checkLogin();
        if (error != null || uid == null || uid.isEmpty()) {
            listener.OnFailure(error != null ? error : new AIMError(13, "uid is empty"));
            return;
        }
        String me = engine.uid;
        String cid = me.compareTo(uid) < 0 ? me + ":" + uid : uid + ":" + me;
        AIMConversation c = engine.find(cid);
        boolean added = c == null || c.hidden;
        if (c == null) {
            c = new AIMConversation();
            c.cid = cid;
            c.type = AIMConversation.TYPE_SINGLE;
            c.userids.add(new AIMUserId(me));
            c.userids.add(new AIMUserId(uid));
            engine.conversations.put(cid, c);
        }
        c.hidden = false;
        c.bizType = bizType;
        c.modifyTime = System.currentTimeMillis();
        if (extension != null) {
            c.extension.putAll(extension);
        }
        if (added) {
            notifyAdded(c);
        }
        listener.OnSuccess(c);
    }

    public void Hide(String cid, AIMOperationListener listener) {
        AIMConversation c = checked(cid, listener);
        if (c != null) {
            c.hidden = true;
            for (AIMConvListListener l : listListeners) {
                l.OnRemovedConversations(AIMEngine.listOf(cid));
            }
            listener.OnSuccess();
        }
    }

    public void UpdateDraftMessage(String cid, String draft, AIMOperationListener listener) {
        AIMConversation c = checked(cid, listener);
        if (c != null) {
            c.draft = draft == null ? "" : draft;
            for (AIMConvChangeListener l : changeListeners) {
                l.OnConvDraftChanged(AIMEngine.listOf(c));
            }
            listener.OnSuccess();
        }
    }

    /** Marks every message of the conversation read and clears its unread count. */
    public void ClearRedPoint(String cid, AIMOperationListener listener) {
        AIMConversation c = checked(cid, listener);
        if (c != null) {
            engine.GetMsgService().markRead(cid, null);
            listener.OnSuccess();
        }
    }

    public void SetActiveCid(String cid) {
        activeCid = cid;
    }

    public void RemoveActiveCid(String cid) {
        if (cid != null && cid.equals(activeCid)) {
            activeCid = null;
        }
    }

    AIMConversation checked(String cid, AIMOperationListener listener) {
        AIMError error = engine.checkLogin();
        AIMConversation c = engine.find(cid);
        if (error == null && c == null) {
            error = new AIMError(404, "conversation not found: " + cid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return null;
        }
        return c;
    }

    void notifyAdded(AIMConversation c) {
        for (AIMConvListListener l : listListeners) {
            l.OnAddedConversations(AIMEngine.listOf(c));
        }
    }

    void notifyChanged(AIMConversation c, boolean unread) {
        for (AIMConvChangeListener l : changeListeners) {
            if (unread) {
                l.OnConvUnreadCountChanged(AIMEngine.listOf(c));
            } else {
                l.OnConvLastMessageChanged(AIMEngine.listOf(c));
            }
        }
    }

    boolean isMember(AIMConversation c, String uid) {
        if (c.type == AIMConversation.TYPE_GROUP) {
            for (AIMGroupMember m : engine.members.getOrDefault(c.cid, new ArrayList<>())) {
                if (m.uid.uid.equals(uid)) {
                    return true;
                }
            }
            return false;
        }
        for (AIMUserId u : c.userids) {
            if (u.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }
}
