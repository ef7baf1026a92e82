// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the answer of a full member list: the local copy, then the server's.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMGroupListAllMembersListener {
    public abstract void OnLocal(ArrayList<AIMGroupMember> members);

    public abstract void OnRefresh(ArrayList<AIMGroupMember> members);

    public abstract void OnFailure(AIMError error);
}
