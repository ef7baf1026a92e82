// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: group change events.
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMGroupChangeListener {
    public abstract void OnGroupMemberRoleChanged(AIMGroupRoleChangedNotify notify);

    public abstract void OnGroupTitleChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupIconChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupSilenceAllChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupSilencedStatusChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupSilencedEndtimeChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupMemberPermissionsChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupMemberCountChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupOwnerChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupAdminChanged(ArrayList<AIMConversation> conversations);

    public abstract void OnGroupKicked(ArrayList<String> cids);

    public abstract void OnGroupDismissed(ArrayList<String> cids);
}
