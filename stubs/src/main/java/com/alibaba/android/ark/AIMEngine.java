// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the engine, here
// also the IM server, keeping conversations, members and messages in memory and calling back at once.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AIMEngine {
    private static final AIMEngine INSTANCE = new AIMEngine();

    final Map<String, AIMConversation> conversations = new LinkedHashMap<>();
    final Map<String, ArrayList<AIMMessage>> messages = new LinkedHashMap<>();
    final Map<String, ArrayList<AIMGroupMember>> members = new LinkedHashMap<>();
    String appKey;
    String uid;
    long nextId = 1;
    private final AIMAuthService auth = new AIMAuthService(this);
    private final AIMConvService conv = new AIMConvService(this);
    private final AIMMsgService msg = new AIMMsgService(this);
    private final AIMGroupService group = new AIMGroupService(this);

    public static AIMEngine GetInstance() {
        return INSTANCE;
    }

    /** Starts the engine for an app key and device; calls before this fail. */
    public synchronized void Start(String appKey, String deviceId) {
        this.appKey = appKey;
    }

    public AIMAuthService GetAuthService() {
        return auth;
    }

    public AIMConvService GetConvService() {
        return conv;
    }

    public AIMMsgService GetMsgService() {
        return msg;
    }

    public AIMGroupService GetGroupService() {
        return group;
    }

    /** An error for a call that needs a signed-in user, null when one is signed in. */
    AIMError checkLogin() {
        if (appKey == null) {
            return new AIMError(10, "engine not started");
        }
        return uid == null ? new AIMError(11, "not login") : null;
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    AIMConversation find(String cid) {
        return cid == null ? null : conversations.get(cid);
    }

    static <T> ArrayList<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
