// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the answer of a call that gives one conversation.
package com.alibaba.android.ark;

public abstract class AIMGroupCreateGroupConvListener {
    public abstract void OnSuccess(AIMConversation conversation);

    public abstract void OnFailure(AIMError error);
}
