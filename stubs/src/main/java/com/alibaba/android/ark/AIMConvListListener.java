// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: conversation list events.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMConvListListener {
    public abstract void OnAddedConversations(ArrayList<AIMConversation> conversations);

    public abstract void OnRefreshedConversations(ArrayList<AIMConversation> conversations);

    public abstract void OnRemovedConversations(ArrayList<String> cids);
}
