// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: group member events.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMGroupMemberChangeListener {
    public abstract void OnUpdatedMembers(ArrayList<AIMGroupMember> members);

    public abstract void OnAddedMembers(ArrayList<AIMGroupMember> members);

    public abstract void OnRemovedMembers(ArrayList<AIMGroupMember> members);

}
