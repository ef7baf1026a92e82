// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the answer of a message page.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMMsgListMsgsListener {
    public abstract void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore);

    public abstract void OnFailure(AIMError error);
}
