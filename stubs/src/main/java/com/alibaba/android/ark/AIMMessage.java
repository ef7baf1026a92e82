// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a message.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public class AIMMessage {
    public String cid;
    public String localid;
    public String mid;
    public AIMUserId sender;
    public ArrayList<AIMUserId> receivers = new ArrayList<>();
    public long createdAt;
    public int unreadCount;
    public boolean isRead;
    public AIMMsgSendStatus status = AIMMsgSendStatus.SEND_STATUS_SENDING;
    public AIMMsgContent content;
    public boolean isRecall;
    public AIMMsgRecallFeature recallFeature;
    public HashMap<String, String> extension = new HashMap<>();
    public HashMap<String, String> localExtension = new HashMap<>();
}
