/*
 * Keeps one IM client per process, created by init and fetched by getInstance. Login state and
 * business tags go through ImManager, while conversation, group and member calls go straight to
 * the IM engine's services and answer through the given callbacks. Conversations loaded in lists
 * pass through a ConvCache that logout empties. Conversation listeners are registered with the
 * engine only after a login succeeds and are removed on logout. Group and member listeners are
 * registered when one is added and unregistered once the dispatcher's list is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMConvGetConvListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupMember;
import com.alibaba.android.ark.AIMOperationListener;
import com.alibaba.android.ark.AIMUserId;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The app's IM client: one per process, started with the options of the first "im" module.
 * Login and the business tags go through ImManager; conversations, groups and members through
 * the IM engine, with the conversations seen kept in a ConvCache.
 */
public class ImClient {
    /**
     * Volatile so that getInstance, which does not lock, sees the instance that init published.
     */
    private static volatile ImClient instance;

    private final ImManager manager;
    private final ConvCache convCache = new ConvCache();
    /**
     * The dispatcher is given the same cache that the calls here fill and clear.
     */
    private final ConvEventDispatcher dispatcher = new ConvEventDispatcher(convCache);

    private ImClient(ImOptions options) {
        manager = new ImManager(new ImContext(AMapAppGlobal.getApplication()), options);
        BizRegistry.getInstance();
    }

    /** Starts the client once; later calls keep the first options. */
    public static synchronized void init(ImOptions options) {
        if (instance == null) {
            instance = new ImClient(options);
        }
    }

    public static ImClient getInstance() {
        // Any call before init ends here instead of returning null.
        if (instance == null) {
            throw new IllegalStateException("ImClient.init() first");
        }
        return instance;
    }

    // ---- login ----

    /** data is the user id, or a JSON object with "uid". */
    public void login(String data, final ImCallback callback) {
        String uid = data;
        // Text starting with a brace, after trimming, is read as JSON: {"uid":"42"} gives 42,
        // while broken JSON or a missing key gives empty. Plain 42 is used as it is.
        if (data != null && data.trim().startsWith("{")) {
            try {
                uid = new JSONObject(data).optString("uid", "");
            } catch (Exception e) {
                uid = "";
            }
        }
        // Null, empty or uid-less data fails at once with code -2 and never reaches the engine.
        if (TextUtils.isEmpty(uid)) {
            callback.onFailure(new ImError(-2, "login data has no uid: " + data));
            return;
        }
        // The uid is recorded under the manager's lock before the login call, so it is already set
        // while the login is still pending.
        synchronized (manager.lock) {
            manager.uid = uid;
        }
        manager.login(uid, new ImCallback() {
            @Override
            public void onSuccess() {
                // Conversation events are wired only after a successful login, and before the
                // caller hears of it.
                dispatcher.registerConvListeners(AIMEngine.GetInstance().GetConvService());
                callback.onSuccess();
            }

            @Override
            public void onFailure(ImError error) {
                callback.onFailure(error);
            }
        });
    }

    public void logout(final ImCallback callback) {
        // Local state is dropped before the engine logout is asked for, so the uid, conversation
        // listeners and cache are gone even if that logout fails.
        synchronized (manager.lock) {
            manager.uid = null;
        }
        dispatcher.unregisterConvListeners(AIMEngine.GetInstance().GetConvService());
        convCache.clear();
        manager.logout(callback);
    }

    public ImStatus getLoginStatus() {
        return manager.getStatus();
    }

    public boolean isLoggedIn() {
        // A login still in progress counts as not logged in.
        return manager.getStatus() == ImStatus.IM_STATUS_LOGIN_ED;
    }

    public boolean registerBizType(String bizType) {
        return manager.addTag(bizType);
    }

    public void unregisterBiz(String bizType) {
        manager.removeTag(bizType);
    }

    // ---- conversations ----

    public void getConversation(String conversationId, ImListener listener) {
        // An empty id is answered through the listener with code -2 instead of asking the engine.
        if (TextUtils.isEmpty(conversationId)) {
            listener.onMessage(new ImError(-2, "conversationId is empty."));
            return;
        }
        AIMEngine.GetInstance().GetConvService().GetSingleConversation(conversationId, new ConvGetSingleProxy(convCache, listener));
    }

    public List<Conversation> getCachedConversations() {
        return convCache.getConversations();
    }

    public void loadConversationList(String fromConversationId, int size, final ConversationListCallback callback) {
        // Lists local conversations starting from the given id. Each page answered is converted,
        // added to the cache and then passed on with the engine's hasMore flag.
        AIMEngine.GetInstance().GetConvService().ListLocalConversationsWithCid(fromConversationId, size, new AIMConvGetConvListener() {
            @Override
            public void OnSuccess(ArrayList<AIMConversation> conversations, boolean hasMore) {
                List<Conversation> list = ConvConverter.toConversations(conversations);
                convCache.store(list);
                callback.onSuccess(list, hasMore);
            }

            @Override
            public void OnFailure(AIMError error) {
                // Engine errors are wrapped; a null engine error becomes code -1.
                callback.onFailure(new ImError(error));
            }
        });
    }

    public void hideConversation(final String conversationId, final ExtensionCallback callback) {
        AIMEngine.GetInstance().GetConvService().Hide(conversationId, new AIMOperationListener() {
            @Override
            public void OnSuccess() {
                callback.onSuccess();
            }

            @Override
            public void OnFailure(AIMError error) {
                callback.onFailure(new ImError(error));
            }
        });
    }

    public void createSingleConversation(String uid, String bizType, HashMap<String, String> extension, ImListener listener) {
        AIMEngine.GetInstance().GetConvService().CreateSingleConversation(uid, bizType, extension, new CreateSingleConvListenerProxy(listener));
    }

    public void createGroupConversation(List<String> memberIds, String title, String icon, String bizType, String creatorNick,
                                       HashMap<String, String> extension, MessageOperationCallback callback) {
        ArrayList<AIMGroupMember> members = new ArrayList<>();
        // Empty ids are dropped, so a, empty, b creates a group with two members.
        for (String id : memberIds) {
            if (!TextUtils.isEmpty(id)) {
                members.add(new AIMGroupMember(null, new AIMUserId(id), "", 3));
            }
        }
        AIMEngine.GetInstance().GetGroupService().CreateGroupConversation(title, icon, bizType, creatorNick, members, extension,
                new GroupConvListener(callback));
    }

    // ---- group events ----

    public void addGroupChangeListener(GroupChangeListener listener) {
        dispatcher.addGroupListener(listener);
        // Registration with the group service is asked for on every add, not only the first.
        dispatcher.registerGroupChangeListener(AIMEngine.GetInstance().GetGroupService());
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        dispatcher.removeGroupListener(listener);
        // The engine listener stays until the last group listener is removed.
        if (ConvEventDispatcher.getGroupListeners().isEmpty()) {
            dispatcher.unregisterGroupChangeListener(AIMEngine.GetInstance().GetGroupService());
        }
    }

    public void addGroupMemberListener(GroupMemberListener listener) {
        dispatcher.addMemberListener(listener);
        dispatcher.registerMemberListener(AIMEngine.GetInstance().GetGroupService());
    }

    public void removeGroupMemberListener(GroupMemberListener listener) {
        dispatcher.removeMemberListener(listener);
        // Member listeners follow the same rule: they are unregistered from the engine only when
        // none remain.
        if (ConvEventDispatcher.getMemberListeners().isEmpty()) {
            dispatcher.unregisterMemberListener(AIMEngine.GetInstance().GetGroupService());
        }
    }
}
