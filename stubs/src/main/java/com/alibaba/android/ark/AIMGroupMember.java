// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a member of a group conversation.
package com.alibaba.android.ark;

public class AIMGroupMember {
    public String cid;
    public AIMUserId uid;
    public String nick;
    /** 1 owner, 3 normal member. */
    public int role;

    public AIMGroupMember(String cid, AIMUserId uid, String nick, int role) {
        this.cid = cid;
        this.uid = uid;
        this.nick = nick;
        this.role = role;
    }
}
