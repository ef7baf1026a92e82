// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: message events.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMMsgListener {
    public abstract void OnAddedMessages(ArrayList<AIMMessage> messages);

    public abstract void OnChangedMessages(ArrayList<AIMMessage> messages);

    public abstract void OnRemovedMessages(ArrayList<AIMMessage> messages);

    public abstract void OnSendMediaProgress(AIMMsgSendMediaProgress progress);
}
