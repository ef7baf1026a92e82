// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a conversation as the IM server keeps it.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public class AIMConversation {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;

    public String cid;
    public int type;
    public String bizType;
    public String title;
    public String icon;
    public String ownerUid;
    public String draft = "";
    public int redPoint;
    public boolean hidden;
    public long modifyTime;
    public AIMMessage lastMsg;
    public ArrayList<AIMUserId> userids = new ArrayList<>();
    public HashMap<String, String> extension = new HashMap<>();
}
