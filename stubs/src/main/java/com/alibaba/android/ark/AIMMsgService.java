// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: messages. Media
// bodies "upload" their local file: it must exist, and its file URL becomes the body's URL.
package com.alibaba.android.ark;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AIMMsgService {
    private final AIMEngine engine;
    final Set<AIMMsgListener> listeners = new CopyOnWriteArraySet<>();

    AIMMsgService(AIMEngine engine) {
        this.engine = engine;
    }

    public void AddMsgListener(AIMMsgListener l) {
        listeners.add(l);
    }

    public void RemoveMsgListener(AIMMsgListener l) {
        listeners.remove(l);
    }

    public void SendMessage(String cid, AIMMsgContent content, HashMap<String, String> extension,
                            HashMap<String, String> localExtension, AIMMsgSendMsgListener listener) {
        AIMError error = engine.checkLogin();
        AIMConversation c = engine.find(cid);
        if (error == null && (c == null || !engine.GetConvService().isMember(c, engine.uid))) {
            error = new AIMError(403, "not a member of conversation: " + cid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        AIMMessage m = new AIMMessage();
        m.cid = cid;
        m.localid = engine.newId("local-");
        m.sender = new AIMUserId(engine.uid);
        m.content = content;
        m.isRead = true;
        m.createdAt = System.currentTimeMillis();
        if (extension != null) {
            m.extension.putAll(extension);
        }
        if (localExtension != null) {
            m.localExtension.putAll(localExtension);
        }
        if (c.type == AIMConversation.TYPE_GROUP) {
            for (AIMGroupMember member : engine.members.get(cid)) {
                m.receivers.add(member.uid);
            }
        } else {
            m.receivers.addAll(c.userids);
        }
        m.unreadCount = Math.max(0, m.receivers.size() - 1);
        engine.messages.computeIfAbsent(cid, k -> new ArrayList<>()).add(m);
        for (AIMMsgListener l : listeners) {
            l.OnAddedMessages(AIMEngine.listOf(m));
        }
        deliver(c, m, listener);
    }

    /** Sends a message again that failed before. */
    public void ResendMessage(String cid, String localid, AIMMsgSendMsgListener listener) {
        AIMError error = engine.checkLogin();
        AIMMessage m = error == null ? find(cid, localid) : null;
        if (error == null && m == null) {
            error = new AIMError(404, "message not found: " + localid);
        } else if (error == null && m.status == AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS) {
            error = new AIMError(14, "message was sent already: " + localid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        m.status = AIMMsgSendStatus.SEND_STATUS_SENDING;
        deliver(engine.find(cid), m, listener);
    }

    private void deliver(AIMConversation c, AIMMessage m, AIMMsgSendMsgListener listener) {
        String path = mediaPath(m.content);
        if (path != null) {
            if (!new File(path).isFile()) {
                m.status = AIMMsgSendStatus.SEND_STATUS_SENT_FAIL;
                changed(m);
                listener.OnFailure(new AIMError(20, "upload failed, no file: " + path));
                return;
            }
            String url = new File(path).toURI().toString();
            if (m.content.imageContent != null) {
                m.content.imageContent.originalUrl = url;
                m.content.imageContent.thumbnailUrl = url;
                m.content.imageContent.size = (int) new File(path).length();
            } else if (m.content.audioContent != null) {
                m.content.audioContent.url = url;
            } else {
                m.content.geoContent.picUrl = url;
            }
            AIMMsgSendMediaProgress progress = new AIMMsgSendMediaProgress(m.cid, m.localid, 1.0);
            listener.OnProgress(1.0);
            for (AIMMsgListener l : listeners) {
                l.OnSendMediaProgress(progress);
            }
        }
        m.mid = engine.newId("mid-");
        m.status = AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS;
        c.lastMsg = m;
        c.modifyTime = m.createdAt;
        changed(m);
        engine.GetConvService().notifyChanged(c, false);
        listener.OnSuccess(m);
    }

    private static String mediaPath(AIMMsgContent content) {
        if (content == null) {
            return null;
        }
        if (content.imageContent != null) {
            return String.valueOf(content.imageContent.localPath);
        }
        if (content.audioContent != null) {
            return String.valueOf(content.audioContent.localPath);
        }
        return content.geoContent != null ? String.valueOf(content.geoContent.picLocalPath) : null;
    }

    /** Up to count messages sent before cursor (a time; 0 or less means now), oldest first. */
    public void ListPreviousLocalMsgs(String cid, long cursor, int count, AIMMsgListMsgsListener listener) {
        AIMError error = engine.checkLogin();
        if (error == null && engine.find(cid) == null) {
            error = new AIMError(404, "conversation not found: " + cid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        long before = cursor <= 0 ? Long.MAX_VALUE : cursor;
        List<AIMMessage> older = new ArrayList<>();
        for (AIMMessage m : engine.messages.getOrDefault(cid, new ArrayList<>())) {
            if (m.createdAt < before) {
                older.add(m);
            }
        }
        int from = Math.max(0, older.size() - Math.max(count, 0));
        listener.OnSuccess(new ArrayList<>(older.subList(from, older.size())), from > 0);
    }

    /** Only the sender recalls a message. */
    public void RecallMessage(String cid, String localid, AIMOperationListener listener) {
        AIMMessage m = checked(cid, localid, listener);
        if (m == null) {
            return;
        }
        if (!m.sender.uid.equals(engine.uid)) {
            listener.OnFailure(new AIMError(403, "only the sender may recall: " + localid));
            return;
        }
        m.isRecall = true;
        m.recallFeature = new AIMMsgRecallFeature(0, engine.uid);
        changed(m);
        listener.OnSuccess();
    }

    public void DeleteMessage(String cid, ArrayList<String> localids, AIMOperationListener listener) {
        AIMError error = engine.checkLogin();
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        ArrayList<AIMMessage> removed = new ArrayList<>();
        for (String id : localids) {
            AIMMessage m = find(cid, id);
            if (m != null) {
                engine.messages.get(cid).remove(m);
                removed.add(m);
            }
        }
        if (!removed.isEmpty()) {
            for (AIMMsgListener l : listeners) {
                l.OnRemovedMessages(removed);
            }
        }
        listener.OnSuccess();
    }

    public void UpdateMessageToRead(String cid, ArrayList<String> localids) {
        if (engine.checkLogin() == null && engine.find(cid) != null) {
            markRead(cid, localids);
        }
    }

    public void UpdateLocalExtension(String cid, String localid, HashMap<String, String> extension,
                                     AIMMsgUpdateLocalExtensionListener listener) {
        AIMError error = engine.checkLogin();
        AIMMessage m = error == null ? find(cid, localid) : null;
        if (error == null && m == null) {
            error = new AIMError(404, "message not found: " + localid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        if (extension != null) {
            m.localExtension.putAll(extension);
        }
        changed(m);
        listener.OnSuccess();
    }

    /** Marks messages of others read (all of them when ids is null) and recounts the red point. */
    void markRead(String cid, List<String> ids) {
        ArrayList<AIMMessage> changed = new ArrayList<>();
        int unread = 0;
        for (AIMMessage m : engine.messages.getOrDefault(cid, new ArrayList<>())) {
            if (!m.isRead && (ids == null || ids.contains(m.localid))) {
                m.isRead = true;
                changed.add(m);
            }
            unread += m.isRead ? 0 : 1;
        }
        AIMConversation c = engine.find(cid);
        c.redPoint = unread;
        if (!changed.isEmpty()) {
            for (AIMMsgListener l : listeners) {
                l.OnChangedMessages(changed);
            }
        }
        engine.GetConvService().notifyChanged(c, true);
    }

    private AIMMessage checked(String cid, String localid, AIMOperationListener listener) {
        AIMError error = engine.checkLogin();
        AIMMessage m = error == null ? find(cid, localid) : null;
        if (error == null && m == null) {
            error = new AIMError(404, "message not found: " + localid);
        }
        if (error != null) {
            listener.OnFailure(error);
        }
        return m;
    }

    private void changed(AIMMessage m) {
        for (AIMMsgListener l : listeners) {
            l.OnChangedMessages(AIMEngine.listOf(m));
        }
    }

    AIMMessage find(String cid, String localid) {
        for (AIMMessage m : engine.messages.getOrDefault(cid, new ArrayList<>())) {
            if (m.localid.equals(localid)) {
                return m;
            }
        }
        return null;
    }
}
