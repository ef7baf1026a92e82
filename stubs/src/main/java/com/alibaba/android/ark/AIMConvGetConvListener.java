// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the answer of a conversation page.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMConvGetConvListener {
    public abstract void OnSuccess(ArrayList<AIMConversation> conversations, boolean hasMore);

    public abstract void OnFailure(AIMError error);
}
