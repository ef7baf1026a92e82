/*
 * Holds one chat message in app form, filled from an AIMMessage and turned into a JSONObject by
 * toJson. The constructor copies the ids, time, read, unread and recall flags, and wraps the
 * content, status and optional recall feature in the app's own types. bizType does not come from
 * the AIMMessage and has to be set through setBizType before toJson to appear.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMUserId;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 *
 */
public class IMMessage {
    public String bizType;
    public String conversationId;
    public String messageId;
    public String receiverUid;
    public String senderUid;
    public MessageStatus status;
    public String serverMessageId;
    public MsgContent content;
    public boolean hasRead;
    public boolean hasRecalled;
    public HashMap<String, String> extension;
    public HashMap<String, String> localExtension;
    public int unreadCount;
    public long createTs;
    public RecallFeature recallFeature;

    public IMMessage() {
    }

    public IMMessage(AIMMessage m) {
        conversationId = m.cid;
        messageId = m.localid;
        serverMessageId = m.mid;
        // A null sender gives an empty uid rather than null.
        senderUid = (m.sender == null ? "" : m.sender.uid);

        // Takes the first receiver unless its uid is empty or equals the sender, and then falls
        // back to the second receiver. Example: receivers [A, B] with sender A give B. A single
        // receiver equal to the sender leaves receiverUid null.
        if (m.receivers != null && !m.receivers.isEmpty()) {
            AIMUserId firstReceiver = m.receivers.get(0);
            String receiverUid;
            if (firstReceiver == null) {
                receiverUid = "";
            } else {
                receiverUid = firstReceiver.uid;
            }
            if (!TextUtils.isEmpty(receiverUid) && !receiverUid.equals(senderUid)) {
                this.receiverUid = receiverUid;
            } else if (m.receivers.size() >= 2) {
                AIMUserId secondReceiver = m.receivers.get(1);
                this.receiverUid = secondReceiver == null ? "" : secondReceiver.uid;
            }
        }

        createTs = m.createdAt;

        unreadCount = m.unreadCount;
        hasRead = m.isRead;
        // m.status must be non-null here, otherwise this line throws NullPointerException.
        status = MessageStatus.fromValue(m.status.getValue());
        content = MsgContent.create(m.content);
        hasRecalled = m.isRecall;
        if (m.recallFeature != null) {
            recallFeature = new RecallFeature(m.recallFeature);
        }
        // These fields hold the same map objects as the AIMMessage, so changes through either one
        // show in both.
        extension = m.extension;
        localExtension = m.localExtension;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getServerMessageId() {
        return serverMessageId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * 转为JSONObject对象
     *
     * @return JSONObject对象
     */
    public JSONObject toJson() {
        // content and status must be non-null, otherwise the NullPointerException escapes, since
        // only JSONException is caught. A JSONException is logged and the object built so far is
        // returned. Null values such as an unset bizType leave their key out, because org.json
        // removes a key that is put with null.
        JSONObject uJSONObject = new JSONObject();
        try {
            uJSONObject.put("conversationId", conversationId);
            uJSONObject.put("messageId", messageId);
            uJSONObject.put("serverMessageId", serverMessageId);
            uJSONObject.put("bizType", bizType);
            uJSONObject.put("senderUid", senderUid);
            uJSONObject.put("receiverUid", receiverUid);

            uJSONObject.put("unreadCount", unreadCount);
            uJSONObject.put("hasRead", hasRead);
            uJSONObject.put("hasRecalled", hasRecalled);

            uJSONObject.put("createTs", createTs);

            uJSONObject.put("content", content.toJSONObject());
            uJSONObject.put("status", status.getValue());
            uJSONObject.put("extension", JsonUtils.mapToJson(extension));
            uJSONObject.put("localExtension", JsonUtils.mapToJson(localExtension));
            // The recallFeature key is written only when the source message had a recall feature.
            if (recallFeature != null) {
                uJSONObject.put("recallFeature", recallFeature.toJSONObject());
            }
        } catch (JSONException e) {
            Logger4.error("IMMessage", "toJSONObject error: " + e.getMessage());
        }
        return uJSONObject;
    }
}
