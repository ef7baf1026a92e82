/*
 * Static helpers that wrap IM engine lists in the app's Conversation and GroupMember types, then
 * turn those into JSON arrays for the script side. Every method keeps input order. A null list
 * gives an empty result; toGroupConversations gets that from toConversations. Nothing is kept
 * between calls.
 */
package unnamed;

import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMGroupMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Turns IM engine conversations and members into the app's, and those into JSON for JS. */
public final class ConvConverter {
    /**
     * No instances: every member is static.
     */
    private ConvConverter() {
    }

    /**
     * Wraps only the conversations the filter accepts; with ConvFilter that means not null and not
     * hidden. A null list yields an empty list without consulting the filter.
     */
    public static ArrayList<Conversation> filterConversations(ArrayList<AIMConversation> list, ConvFilter filter) {
        ArrayList<Conversation> out = new ArrayList<>();
        if (list != null) {
            for (AIMConversation c : list) {
                if (filter.accept(c)) {
                    out.add(new Conversation(c));
                }
            }
        }
        return out;
    }

    /**
     * Wraps every element, hidden ones included, unlike filterConversations.
     */
    public static ArrayList<Conversation> toConversations(ArrayList<AIMConversation> list) {
        ArrayList<Conversation> out = new ArrayList<>();
        if (list != null) {
            for (AIMConversation c : list) {
                out.add(new Conversation(c));
            }
        }
        return out;
    }

    /** Only the group conversations of the list. */
    public static List<Conversation> toGroupConversations(ArrayList<AIMConversation> list) {
        // A list holding one single and one group conversation yields just the group one.
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : toConversations(list)) {
            if (c.isGroup()) {
                out.add(c);
            }
        }
        return out;
    }

    public static List<GroupMember> toGroupMembers(ArrayList<AIMGroupMember> list) {
        List<GroupMember> out = new ArrayList<>();
        if (list != null) {
            for (AIMGroupMember m : list) {
                out.add(new GroupMember(m));
            }
        }
        return out;
    }

    /**
     * Each element becomes the object from Conversation.toJson, in list order.
     */
    public static JSONArray conversationsToJson(List<Conversation> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Conversation c : list) {
                array.put(c.toJson());
            }
        }
        return array;
    }

    public static JSONArray membersToJson(List<GroupMember> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (GroupMember m : list) {
                array.put(m.toJson());
            }
        }
        return array;
    }
}
