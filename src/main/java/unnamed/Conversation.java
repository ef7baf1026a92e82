/*
 * Wraps one engine conversation and sends each operation on it to the engine's conversation,
 * message or group service, looked up from the engine singleton per call. Each asynchronous answer
 * is adapted from an engine listener to the app's callback: done for plain operations, sent for
 * message sends, operation for group changes, and inline listeners for lists. Every send method
 * builds an AIMMsgContent of the matching type, fills one sub-content and hands it to send.
 * Messages coming back from the engine go through toMessage, so they carry this conversation's biz
 * type.
 */
package unnamed;

import com.alibaba.android.ark.AIMConvService;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupListAllMembersListener;
import com.alibaba.android.ark.AIMGroupListMembersListener;
import com.alibaba.android.ark.AIMGroupMember;
import com.alibaba.android.ark.AIMGroupService;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgAudioContent;
import com.alibaba.android.ark.AIMMsgContent;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgCustomContent;
import com.alibaba.android.ark.AIMMsgGeoContent;
import com.alibaba.android.ark.AIMMsgImageCompressType;
import com.alibaba.android.ark.AIMMsgImageContent;
import com.alibaba.android.ark.AIMMsgListMsgsListener;
import com.alibaba.android.ark.AIMMsgSendMsgListener;
import com.alibaba.android.ark.AIMMsgService;
import com.alibaba.android.ark.AIMMsgTextContent;
import com.alibaba.android.ark.AIMOperationListener;
import com.alibaba.android.ark.AIMUserId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One conversation (single or group) as the app uses it: its JSON for JS, and every operation on
 * it, each answered through the app's callback types.
 */
public class Conversation {
    /**
     * The engine object that every getter, toJson and cid-based call reads; final, so a wrapper
     * never switches to another conversation, and ConvCache replaces whole wrappers instead.
     */
    public final AIMConversation conversation;

    public Conversation(AIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getId() {
        return conversation.cid;
    }

    public boolean isGroup() {
        return conversation.type == AIMConversation.TYPE_GROUP;
    }

    /**
     * The engine's red-point count serves as the unread count.
     */
    public int getUnreadCount() {
        return conversation.redPoint;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException is only logged, so the object is still returned with whatever fields
        // were put before the failure.
        try {
            json.put("conversationId", conversation.cid);
            json.put("type", conversation.type);
            json.put("bizType", conversation.bizType);
            json.put("title", conversation.title);
            json.put("icon", conversation.icon);
            json.put("ownerUid", conversation.ownerUid);
            json.put("draft", conversation.draft);
            json.put("unreadCount", conversation.redPoint);
            json.put("modifyTime", conversation.modifyTime);
            json.put("extension", JsonUtils.mapToJson(conversation.extension));
            // peerUid is a member id other than the current user's; with several such ids the last
            // one in userids wins, and with none no peerUid is written.
            String me = ImSession.getCurrentUid();
            for (AIMUserId u : conversation.userids) {
                if (!u.uid.equals(me)) {
                    json.put("peerUid", u.uid);
                }
            }
            // toMessage gives the last message this conversation's biz type before it is
            // serialized.
            if (conversation.lastMsg != null) {
                json.put("lastMessage", toMessage(conversation.lastMsg).toJson());
            }
        } catch (JSONException e) {
            Logger4.error("IMConversation", "toJson error: " + e.getMessage());
        }
        return json;
    }

    // ---- the conversation itself ----

    /** The active conversation is the one on screen. */
    public void setActive(boolean active) {
        if (active) {
            convService().SetActiveCid(conversation.cid);
        } else {
            convService().RemoveActiveCid(conversation.cid);
        }
    }

    public void markRead(List<String> messageIds) {
        // No callback: neither success nor failure of marking read is reported.
        msgService().UpdateMessageToRead(conversation.cid, new ArrayList<>(messageIds));
    }

    public void clearUnreadMessageCount(ExtensionCallback callback) {
        // The callback may be null; done then drops the outcome.
        convService().ClearRedPoint(conversation.cid, done(callback));
    }

    public void saveDraft(String draft, ExtensionCallback callback) {
        convService().UpdateDraftMessage(conversation.cid, draft, done(callback));
    }

    // ---- messages ----

    public void sendText(TextMessage message, HashMap<String, String> extension, SendMessageListener listener) {
        // content sets the content type; only the text sub-content is filled.
        AIMMsgContent content = content(AIMMsgContentType.CONTENT_TYPE_TEXT);
        content.textContent = new AIMMsgTextContent(message.getText());
        send(content, extension, listener);
    }

    public void sendImage(ImageMessage message, HashMap<String, String> extension, SendMessageListener listener) {
        AIMMsgContent content = content(AIMMsgContentType.CONTENT_TYPE_IMAGE);
        AIMMsgImageContent image = new AIMMsgImageContent();
        image.localPath = message.getLocalPath();
        image.mimeType = message.getMimeType();
        image.width = message.getWidth();
        image.height = message.getHeight();
        ImageCompressType compress = message.getCompressType();
        // Picks the engine compress type whose numeric value equals the app's; with a null
        // compress type or no match, image.type keeps its default from the AIMMsgImageContent
        // constructor.
        for (AIMMsgImageCompressType t : AIMMsgImageCompressType.values()) {
            if (compress != null && t.getValue() == compress.getValue()) {
                image.type = t;
            }
        }
        content.imageContent = image;
        send(content, extension, listener);
    }

    public void sendAudio(AudioMessage message, HashMap<String, String> extension, SendMessageListener listener) {
        AIMMsgContent content = content(AIMMsgContentType.CONTENT_TYPE_AUDIO);
        AIMMsgAudioContent audio = new AIMMsgAudioContent();
        audio.localPath = message.getLocalPath();
        // The duration is passed through in whatever unit AudioMessage gives.
        audio.duration = message.getDuration();
        content.audioContent = audio;
        send(content, extension, listener);
    }

    public void sendGeo(GeoContent message, HashMap<String, String> extension, SendMessageListener listener) {
        AIMMsgContent content = content(AIMMsgContentType.CONTENT_TYPE_GEO);
        AIMMsgGeoContent geo = new AIMMsgGeoContent();
        // The location's picture goes into the pic fields, next to coordinates and place name.
        geo.picLocalPath = message.getLocalPath();
        geo.picWidth = message.getWidth();
        geo.picHeight = message.getHeight();
        geo.latitude = message.getLatitude();
        geo.longitude = message.getLongitude();
        geo.locationName = message.getLocationName();
        content.geoContent = geo;
        send(content, extension, listener);
    }

    public void sendData(DataMessage message, HashMap<String, String> extension, SendMessageListener listener) {
        AIMMsgContent content = content(AIMMsgContentType.CONTENT_TYPE_CUSTOM);
        AIMMsgCustomContent custom = new AIMMsgCustomContent();
        // The message's bytes and sub type become the custom content's binary data and type.
        custom.binaryData = message.getData();
        custom.type = message.getSubType();
        content.customContent = custom;
        send(content, extension, listener);
    }

    public void resendMessage(String convId, String messageId, SendMessageListener listener) {
        // Uses the given convId rather than this conversation's cid, and reports through the same
        // sent adapter as new sends.
        msgService().ResendMessage(convId, messageId, sent(listener));
    }

    /** count messages sent before timestamp (0 or less: the newest), oldest first. */
    public void loadMessageList(long timestamp, int count, final MessageListListener listener) {
        // Each engine message is wrapped by toMessage before the page and hasMore reach the
        // listener; a failure arrives as an ImError.
        msgService().ListPreviousLocalMsgs(conversation.cid, timestamp, count, new AIMMsgListMsgsListener() {
            @Override
            public void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore) {
                ArrayList<IMMessage> list = new ArrayList<>();
                for (AIMMessage m : messages) {
                    list.add(toMessage(m));
                }
                listener.onResult(list, hasMore);
            }

            @Override
            public void OnFailure(AIMError error) {
                listener.onError(new ImError(error));
            }
        });
    }

    public void recallMessage(String messageId, ExtensionCallback callback) {
        // Answered through done, so a null callback is allowed here.
        msgService().RecallMessage(conversation.cid, messageId, done(callback));
    }

    public void deleteMessages(List<String> messageIds, ExtensionCallback callback) {
        // The ids are copied into a new ArrayList before going to the engine; the callback may be
        // null.
        msgService().DeleteMessage(conversation.cid, new ArrayList<>(messageIds), done(callback));
    }

    public void updateMessageLocalExtension(String messageId, HashMap<String, String> extension, ExtensionCallback callback) {
        // Answered through MsgLocalExtensionListenerProxy rather than done.
        msgService().UpdateLocalExtension(conversation.cid, messageId, extension, new MsgLocalExtensionListenerProxy(callback));
    }

    // ---- groups ----

    public void addMembers(String operatorNick, String convId, List<IMUserInfo> users, final MembersCallback callback) {
        ArrayList<AIMGroupMember> members = new ArrayList<>();
        // Each user becomes an AIMGroupMember of convId with its uid and nickname and the constant
        // 3 as last argument.
        for (IMUserInfo u : users) {
            members.add(new AIMGroupMember(convId, new AIMUserId(u.uid), u.nickName, 3));
        }
        groupService().AddMembers(convId, members, new AIMGroupListMembersListener() {
            @Override
            public void OnSuccess(ArrayList<AIMGroupMember> changed) {
                // The members the engine reports back are converted and handed on; failures become
                // ImError.
                callback.onSuccess(ConvConverter.toGroupMembers(changed));
            }

            @Override
            public void OnFailure(AIMError error) {
                callback.onFailure(new ImError(error));
            }
        });
    }

    /**
     * Users are reduced to their uids; the outcome goes through operation, so the callback gets
     * this wrapper, not the members.
     */
    public void removeMembers(String operatorNick, String convId, List<IMUserInfo> users, MessageOperationCallback callback) {
        ArrayList<AIMUserId> ids = new ArrayList<>();
        for (IMUserInfo u : users) {
            ids.add(new AIMUserId(u.uid));
        }
        groupService().RemoveMembers(convId, ids, operation(callback));
    }

    public void quitGroup(String convId, String operatorNick, MessageOperationCallback callback) {
        // Quit, dismiss, title and icon changes all act on the given convId and answer through
        // operation.
        groupService().Quit(convId, operation(callback));
    }

    public void disbandGroup(String convId, MessageOperationCallback callback) {
        groupService().Dismiss(convId, operation(callback));
    }

    public void updateGroupTitle(String convId, String title, String operatorNick, MessageOperationCallback callback) {
        groupService().UpdateTitle(convId, title, operation(callback));
    }

    public void updateGroupIcon(String convId, String iconPath, String operatorNick, MessageOperationCallback callback) {
        groupService().UpdateIcon(convId, iconPath, operation(callback));
    }

    public void loadAllMembers(String convId, final AllMembersCallback callback) {
        // The engine can answer by OnLocal and by OnRefresh; the first goes to callback.onSuccess
        // and the second to callback.onRefresh, so callers handle them as separate results.
        groupService().ListAllMembers(convId, new AIMGroupListAllMembersListener() {
            @Override
            public void OnLocal(ArrayList<AIMGroupMember> members) {
                callback.onSuccess(ConvConverter.toGroupMembers(members));
            }

            @Override
            public void OnRefresh(ArrayList<AIMGroupMember> members) {
                callback.onRefresh(ConvConverter.toGroupMembers(members));
            }

            @Override
            public void OnFailure(AIMError error) {
                callback.onFailure(new ImError(error));
            }
        });
    }

    public void loadLocalMembers(String convId, long offset, long count, final LocalMembersCallback callback) {
        // Reads a page of members starting at offset, at most count long, and converts it for the
        // callback.
        groupService().ListLocalMembers(convId, offset, count, new AIMGroupListMembersListener() {
            @Override
            public void OnSuccess(ArrayList<AIMGroupMember> members) {
                callback.onSuccess(ConvConverter.toGroupMembers(members));
            }

            @Override
            public void OnFailure(AIMError error) {
                callback.onFailure(new ImError(error));
            }
        });
    }

    // ---- helpers ----

    IMMessage toMessage(AIMMessage m) {
        // Every IMMessage made here takes this conversation's bizType, which the engine message is
        // not asked for.
        IMMessage message = new IMMessage(m);
        message.setBizType(conversation.bizType);
        return message;
    }

    /**
     * A bare content with only the type set; each caller fills the matching sub-content.
     */
    private static AIMMsgContent content(AIMMsgContentType type) {
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = type;
        return content;
    }

    private void send(AIMMsgContent content, HashMap<String, String> extension, SendMessageListener listener) {
        // The caller's extension map goes with the message; the answer comes back through sent.
        msgService().SendMessage(conversation.cid, content, extension, null, sent(listener));
    }

    /**
     * Progress goes to onVolume, the sent message through toMessage to onResult, and errors as
     * ImError to onError.
     */
    private AIMMsgSendMsgListener sent(final SendMessageListener listener) {
        return new AIMMsgSendMsgListener() {
            @Override
            public void OnProgress(double progress) {
                listener.onVolume(progress);
            }

            @Override
            public void OnSuccess(AIMMessage message) {
                listener.onResult(toMessage(message));
            }

            @Override
            public void OnFailure(AIMError error) {
                listener.onError(new ImError(error));
            }
        };
    }

    /**
     * Static and null-tolerant: with a null callback both success and failure are ignored.
     */
    private static AIMOperationListener done(final ExtensionCallback callback) {
        return new AIMOperationListener() {
            @Override
            public void OnSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void OnFailure(AIMError error) {
                if (callback != null) {
                    callback.onFailure(new ImError(error));
                }
            }
        };
    }

    /**
     * The members in the engine's answer are dropped and the callback gets this wrapper; unlike
     * done, the callback must not be null.
     */
    private AIMGroupListMembersListener operation(final MessageOperationCallback callback) {
        return new AIMGroupListMembersListener() {
            @Override
            public void OnSuccess(ArrayList<AIMGroupMember> members) {
                callback.onSuccess(Conversation.this);
            }

            @Override
            public void OnFailure(AIMError error) {
                callback.onFailure(new ImError(error));
            }
        };
    }

    /**
     * Fetched from the engine singleton on every call, never kept in this class.
     */
    static AIMConvService convService() {
        return AIMEngine.GetInstance().GetConvService();
    }

    static AIMMsgService msgService() {
        return AIMEngine.GetInstance().GetMsgService();
    }

    static AIMGroupService groupService() {
        return AIMEngine.GetInstance().GetGroupService();
    }
}
