// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: group conversations
// and their members. The owner (the creator) alone removes members and dismisses the group.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AIMGroupService {
    private final AIMEngine engine;
    final Set<AIMGroupChangeListener> changeListeners = new CopyOnWriteArraySet<>();
    final Set<AIMGroupMemberChangeListener> memberListeners = new CopyOnWriteArraySet<>();

    AIMGroupService(AIMEngine engine) {
        this.engine = engine;
    }

    public void AddGroupChangeListener(AIMGroupChangeListener l) {
        changeListeners.add(l);
    }

    public void RemoveGroupChangeListener(AIMGroupChangeListener l) {
        changeListeners.remove(l);
    }

    public void AddGroupMemberChangeListener(AIMGroupMemberChangeListener l) {
        memberListeners.add(l);
    }

    public void RemoveGroupMemberChangeListener(AIMGroupMemberChangeListener l) {
        memberListeners.remove(l);
    }

    public void CreateGroupConversation(String title, String icon, String bizType, String creatorNick,
                                        ArrayList<AIMGroupMember> members, HashMap<String, String> extension,
                                        AIMGroupCreateGroupConvListener listener) {
        AIMError error = engine.checkLogin();
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        AIMConversation c = new AIMConversation();
        c.cid = engine.newId("group-");
        c.type = AIMConversation.TYPE_GROUP;
        c.title = title;
        c.icon = icon;
        c.bizType = bizType;
        c.ownerUid = engine.uid;
        c.modifyTime = System.currentTimeMillis();
        if (extension != null) {
            c.extension.putAll(extension);
        }
        ArrayList<AIMGroupMember> list = new ArrayList<>();
        list.add(new AIMGroupMember(c.cid, new AIMUserId(engine.uid), creatorNick, 1));
        for (AIMGroupMember m : members) {
            if (!m.uid.uid.equals(engine.uid)) {
                list.add(new AIMGroupMember(c.cid, m.uid, m.nick, 3));
            }
        }
        engine.conversations.put(c.cid, c);
        engine.members.put(c.cid, list);
        engine.GetConvService().notifyAdded(c);
        listener.OnSuccess(c);
    }

    public void AddMembers(String cid, ArrayList<AIMGroupMember> members, AIMGroupListMembersListener listener) {
        AIMConversation c = group(cid, false, listener);
        if (c == null) {
            return;
        }
        ArrayList<AIMGroupMember> added = new ArrayList<>();
        for (AIMGroupMember m : members) {
            if (member(cid, m.uid.uid) == null) {
                AIMGroupMember n = new AIMGroupMember(cid, m.uid, m.nick, 3);
                engine.members.get(cid).add(n);
                added.add(n);
            }
        }
        membersChanged(c, added, true);
        listener.OnSuccess(added);
    }

    public void RemoveMembers(String cid, ArrayList<AIMUserId> uids, AIMGroupListMembersListener listener) {
        AIMConversation c = group(cid, true, listener);
        if (c == null) {
            return;
        }
        ArrayList<AIMGroupMember> removed = new ArrayList<>();
        for (AIMUserId u : uids) {
            AIMGroupMember m = member(cid, u.uid);
            if (m != null && m.role != 1) {
                engine.members.get(cid).remove(m);
                removed.add(m);
            }
        }
        membersChanged(c, removed, false);
        listener.OnSuccess(removed);
    }

    public void Quit(String cid, AIMGroupListMembersListener listener) {
        AIMConversation c = group(cid, false, listener);
        if (c == null) {
            return;
        }
        if (engine.uid.equals(c.ownerUid)) {
            listener.OnFailure(new AIMError(403, "the owner can't quit, dismiss instead: " + cid));
            return;
        }
        AIMGroupMember me = member(cid, engine.uid);
        engine.members.get(cid).remove(me);
        membersChanged(c, AIMEngine.listOf(me), false);
        listener.OnSuccess(AIMEngine.listOf(me));
    }

    public void Dismiss(String cid, AIMGroupListMembersListener listener) {
        AIMConversation c = group(cid, true, listener);
        if (c == null) {
            return;
        }
        ArrayList<AIMGroupMember> all = engine.members.put(cid, new ArrayList<>());
        c.hidden = true;
        for (AIMGroupChangeListener l : changeListeners) {
            l.OnGroupDismissed(AIMEngine.listOf(cid));
        }
        listener.OnSuccess(all);
    }

    public void UpdateTitle(String cid, String title, AIMGroupListMembersListener listener) {
        AIMConversation c = group(cid, false, listener);
        if (c != null) {
            c.title = title;
            for (AIMGroupChangeListener l : changeListeners) {
                l.OnGroupTitleChanged(AIMEngine.listOf(c));
            }
            listener.OnSuccess(new ArrayList<>());
        }
    }

    public void UpdateIcon(String cid, String icon, AIMGroupListMembersListener listener) {
        AIMConversation c = group(cid, false, listener);
        if (c != null) {
            c.icon = icon;
            for (AIMGroupChangeListener l : changeListeners) {
                l.OnGroupIconChanged(AIMEngine.listOf(c));
            }
            listener.OnSuccess(new ArrayList<>());
        }
    }

    public void ListAllMembers(String cid, AIMGroupListAllMembersListener listener) {
        AIMError error = engine.checkLogin();
        AIMConversation c = engine.find(cid);
        if (error == null && (c == null || c.type != AIMConversation.TYPE_GROUP)) {
            error = new AIMError(404, "group not found: " + cid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return;
        }
        listener.OnLocal(new ArrayList<>(engine.members.get(cid)));
        listener.OnRefresh(new ArrayList<>(engine.members.get(cid)));
    }

    public void ListLocalMembers(String cid, long offset, long count, AIMGroupListMembersListener listener) {
        AIMConversation c = group(cid, false, listener);
        if (c != null) {
            ArrayList<AIMGroupMember> all = engine.members.get(cid);
            int from = (int) Math.min(offset, all.size());
            int to = (int) Math.min(all.size(), from + count);
            listener.OnSuccess(new ArrayList<>(all.subList(from, to)));
        }
    }

    private AIMConversation group(String cid, boolean ownerOnly, AIMGroupListMembersListener listener) {
        AIMError error = engine.checkLogin();
        AIMConversation c = engine.find(cid);
        if (error == null && (c == null || c.type != AIMConversation.TYPE_GROUP)) {
            error = new AIMError(404, "group not found: " + cid);
        } else if (error == null && member(cid, engine.uid) == null) {
            error = new AIMError(403, "not a member of group: " + cid);
        } else if (error == null && ownerOnly && !engine.uid.equals(c.ownerUid)) {
            error = new AIMError(403, "only the owner may do this: " + cid);
        }
        if (error != null) {
            listener.OnFailure(error);
            return null;
        }
        return c;
    }

    private AIMGroupMember member(String cid, String uid) {
        for (AIMGroupMember m : engine.members.getOrDefault(cid, new ArrayList<>())) {
            if (m.uid.uid.equals(uid)) {
                return m;
            }
        }
        return null;
    }

    private void membersChanged(AIMConversation c, ArrayList<AIMGroupMember> changed, boolean added) {
        if (changed.isEmpty()) {
            return;
        }
        for (AIMGroupMemberChangeListener l : memberListeners) {
            if (added) {
                l.OnAddedMembers(changed);
            } else {
                l.OnRemovedMembers(changed);
            }
        }
        for (AIMGroupChangeListener l : changeListeners) {
            l.OnGroupMemberCountChanged(AIMEngine.listOf(c));
        }
    }
}
