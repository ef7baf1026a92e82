/*
 * Copies a messaging SDK group member into final fields and serializes them to JSON; the member
 * listener callbacks carry lists of these objects.
 */
package unnamed;

import com.alibaba.android.ark.AIMGroupMember;

import org.json.JSONException;
import org.json.JSONObject;

/** A member of a group conversation. Role 1 is the owner, 3 a plain member. */
public class GroupMember {
    public final String conversationId;
    public final String uid;
    public final String nick;
    public final int role;

    public GroupMember(AIMGroupMember member) {
        this.conversationId = member.cid;
        // A member with no uid object gets "" instead of null, so toJson always writes a uid
        // string.
        this.uid = member.uid == null ? "" : member.uid.uid;
        this.nick = member.nick;
        this.role = member.role;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("conversationId", conversationId);
            json.put("uid", uid);
            json.put("nick", nick);
            json.put("role", role);
        } catch (JSONException e) {
            Logger4.error("IMGroupMember", e.getMessage());
        }
        return json;
    }
}
