// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the answer of a member call.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMGroupListMembersListener {
    public abstract void OnSuccess(ArrayList<AIMGroupMember> members);

    public abstract void OnFailure(AIMError error);
}
