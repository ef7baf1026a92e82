/*
 * Bridges the AIM SDK's conversation, group and member callbacks to the app's own listeners.
 * Conversation events are converted through ConvConverter with a fresh ConvFilter and applied to
 * the ConvCache, and the resulting lists then go to the per-instance convListeners. Group and
 * member events pass through the static GroupEventDispatcher and GroupMemberDispatcher to static
 * listener sets shared by every instance. The register and unregister methods attach or detach
 * these SDK listener objects on AIMConvService or AIMGroupService. Only conversation registration
 * is guarded by a flag against repeats.
 */
package unnamed;

import com.alibaba.android.ark.AIMConvChangeListener;
import com.alibaba.android.ark.AIMConvListListener;
import com.alibaba.android.ark.AIMConvService;
import com.alibaba.android.ark.AIMConvTypingCommand;
import com.alibaba.android.ark.AIMConvTypingMessageContent;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMGroupChangeListener;
import com.alibaba.android.ark.AIMGroupMember;
import com.alibaba.android.ark.AIMGroupMemberChangeListener;
import com.alibaba.android.ark.AIMGroupRoleChangedNotify;
import com.alibaba.android.ark.AIMGroupService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConvEventDispatcher {

    /**
     * Cache that each conversation event updates before any listener is told.
     */
    public ConvCache convManager;

    public ConvEventDispatcher(ConvCache convManager) {
        this.convManager = convManager;
    }

    /**
     * Static, so group and member listeners are shared by every instance, and the static
     * dispatchers reach them through the getters below. Copy-on-write sets let a listener add or
     * remove listeners during a dispatch without affecting the loop in progress.
     */
    public static CopyOnWriteArraySet<GroupMemberListener> memberListeners =
            new CopyOnWriteArraySet<>();
    public static CopyOnWriteArraySet<GroupChangeListener> groupListeners =
            new CopyOnWriteArraySet<>();
    /**
     * Per-instance conversation listeners. Adding the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<ConvListener> convListeners = new CopyOnWriteArraySet<>();

    /**
     * Single shared objects that the register methods below hand to AIMGroupService.
     */
    public static GroupEventDispatcher groupChangeListener = new GroupEventDispatcher();
    public static GroupMemberDispatcher memberListener= new GroupMemberDispatcher();


    /**
     * Receives list-level SDK events. Each one converts the AIM conversations and updates the
     * cache before notifying convListeners.
     */
    public AIMConvListListener  convListListener = new AIMConvListListener(){
        @Override
        public void OnAddedConversations(ArrayList<AIMConversation> aimConversations) {
            ConvFilter filter = new ConvFilter();
            // Listeners receive the converted list itself, whereas dispatchNewConvs passes what
            // addConversations returns.
            ArrayList<Conversation> convs = ConvConverter.filterConversations(aimConversations, filter);
            convManager.addConversations(convs);
            for (ConvListener listener : convListeners) {
                if (null != listener) {
                    listener.onConversationsAdded(convs);
                }
            }
        }

        @Override
        public void OnRefreshedConversations(ArrayList<AIMConversation> aimConversations) {
            // 将 AIM SDK 的会话转换为应用的模型
            ConvFilter filter = new ConvFilter();
            ArrayList<Conversation> listChangedConvs = ConvConverter.filterConversations(aimConversations, filter);

            // 清空 Conv Cache 并添加新的会话
            convManager.clear();
            // The cache is cleared first, so after a refresh it holds only the refreshed
            // conversations.
            convManager.addConversations(listChangedConvs);
            // 通知监听器
            for (ConvListener listener : convListeners) {
                if (null != listener) {
                    listener.onConversationsRefreshed(listChangedConvs);
                }
            }
        }

        @Override
        public void OnRemovedConversations(ArrayList<String> convIds) {
            ConvFilter filter = new ConvFilter();
            // 通知监听器
            List<Conversation> listChangedConvs = convManager.removeConversations(convIds, filter);
            // Listeners are called only when the cache returns a non-empty list of removed
            // conversations.
            if (listChangedConvs != null && !listChangedConvs.isEmpty()) {
                for (ConvListener listener : convListeners) {
                    if (null != listener) {
                        listener.onConversationsRemoved(listChangedConvs);
                    }
                }
            }
        }
    };

    /**
     * Returns the live shared set, not a copy. Its raw type leaves the elements unchecked for
     * callers.
     */
    public static CopyOnWriteArraySet getGroupListeners() {
        return groupListeners;
    }

    public static CopyOnWriteArraySet getMemberListeners() {
        return memberListeners;
    }

    /**
     * Receives per-conversation changes. The handled ones go to dispatchConvUpdate tagged with a
     * ConvChangeType. Typing, status, local and user extension, uTags and clear-message events are
     * ignored.
     */
    public AIMConvChangeListener convChangeListener = new AIMConvChangeListener() {

        @Override
        public void OnConvTypingEvent(String s, AIMConvTypingCommand aimConvTypingCommand, AIMConvTypingMessageContent aimConvTypingMessageContent) {
        }

        @Override
        public void OnConvStatusChanged(ArrayList<AIMConversation> statusChangedConvs) {
        }

        @Override
        public void OnConvTopChanged(ArrayList<AIMConversation> topChangedConvs) {
            dispatchConvUpdate(topChangedConvs, ConvChangeType.TYPE_TOP_CHANGED);
        }

        @Override
        public void OnConvLastMessageChanged(ArrayList<AIMConversation> lastMessageChangedConvs) {
            dispatchConvUpdate(lastMessageChangedConvs, ConvChangeType.TYPE_LAST_MESSAGE_CHANGED);
        }

        @Override
        public void OnConvBizTypeChanged(ArrayList<AIMConversation> bizTypeChangedConvs) {
            dispatchConvUpdate(bizTypeChangedConvs, ConvChangeType.TYPE_BIZ_TYPE_CHANGED);
        }

        @Override
        public void OnConvUnreadCountChanged(ArrayList<AIMConversation> unreadCountChangedConvs) {
            dispatchConvUpdate(unreadCountChangedConvs, ConvChangeType.TYPE_UNREAD_COUNT_CHANGED);
        }

        @Override
        public void OnConvExtensionChanged(ArrayList<AIMConversation> extensionChangedConvs) {
            dispatchConvUpdate(extensionChangedConvs, ConvChangeType.TYPE_EXTENSION_CHANGED);
        }

        @Override
        public void OnConvLocalExtensionChanged(ArrayList<AIMConversation> localExtensionChangedConvs) {

        }

        @Override
        public void OnConvUserExtensionChanged(ArrayList<AIMConversation> arrayList) {

        }

        @Override
        public void OnConvUTagsChanged(ArrayList<AIMConversation> uTagsChangedConvs) {

        }

        @Override
        public void OnConvNotificationChanged(ArrayList<AIMConversation> convSorted) {
            dispatchConvUpdate(convSorted, ConvChangeType.TYPE_NOTIFICATION_CHANGED);
        }

        @Override
        public void OnConvClearMessage(ArrayList<AIMConversation> aimConversations) {

        }
        @Override
        public void OnConvDraftChanged(ArrayList<AIMConversation> draftChangedConvs) {
            dispatchConvUpdate(draftChangedConvs, ConvChangeType.TYPE_DRAFT_CHANGED);
        }
    };


    /**
     * updateConversations receives newAddConvs as an output list. The changed conversations it
     * returns go to the listener method matching type, and whatever it put in newAddConvs is then
     * announced as added, after the change callbacks.
     */
    public final void dispatchConvUpdate(ArrayList<AIMConversation> newOrChangedConvs, ConvChangeType type) {

        ArrayList<AIMConversation> newAddConvs = new ArrayList<>();
        ConvFilter filter = new ConvFilter();
        List<Conversation> changedConvs = convManager.updateConversations(newOrChangedConvs, newAddConvs, type, filter);
        // 通知监听器
        if (changedConvs != null && !changedConvs.isEmpty()) {
            for (ConvListener convListener : convListeners) {
                if (convListener != null) {
                    // A type without a case here reaches no listener.
                    switch (type) {
                        case TYPE_LAST_MESSAGE_CHANGED:
                            convListener.onLastMessageChanged(changedConvs);
                            break;
                        case TYPE_BIZ_TYPE_CHANGED:
                            convListener.onBizTypeChanged(changedConvs);
                            break;
                        case TYPE_UNREAD_COUNT_CHANGED:
                            convListener.onUnreadCountChanged(changedConvs);
                            break;
                        case TYPE_EXTENSION_CHANGED:
                            convListener.onExtensionChanged(changedConvs);
                            break;
                        case TYPE_NOTIFICATION_CHANGED:
                            convListener.onNotificationChanged(changedConvs);
                            break;
                        case TYPE_TOP_CHANGED:
                            convListener.onTopChanged(changedConvs);
                            break;
                        case TYPE_DRAFT_CHANGED:
                            convListener.onDraftChanged(changedConvs);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // New conversations are dispatched even when no existing conversation changed.
        if (!newAddConvs.isEmpty()) {
            dispatchNewConvs(newAddConvs);
        }
    }


    public final void dispatchNewConvs(ArrayList<AIMConversation> newAddConvs) {
        ConvFilter filter = new ConvFilter();
        // Listeners get the result of addConversations and are called even when that result is
        // empty.
        List<Conversation> addedConversation = convManager.addConversations(ConvConverter.filterConversations(newAddConvs, filter));

        for (ConvListener listener : convListeners) {
            if (null != listener) {
                listener.onConversationsAdded(addedConversation);
            }
        }
    }

    /**
     * Null listeners are ignored, here and in the other add and remove methods.
     */
    public void addConvListener(ConvListener listener) {
        if (null != listener) {
            convListeners.add(listener);
        }
    }
    /**
     * Goes into the static set, so the listener is seen through every instance.
     */
    public void addGroupListener(GroupChangeListener listener) {
        if (null != listener) {
            groupListeners.add(listener);
        }
    }
    public void addMemberListener(GroupMemberListener listener) {
        if (null != listener) {
            memberListeners.add(listener);
        }
    }

    /**
     * Guards only the conversation listeners, so repeated register or unregister calls are no-ops.
     * Group and member registration has no such flag and passes its listener to the service on
     * every call.
     */
    public boolean registered = false;

    /**
     * A null service returns without touching the flag. synchronized keeps the flag check and the
     * SDK calls of register and unregister from interleaving.
     */
    public synchronized void registerConvListeners(AIMConvService aimConvService) {
        if (null == aimConvService) {
            return;
        }

        if (registered) {
            return;
        }
        registered = true;
        aimConvService.AddConvListListener(convListListener); // 注册会话列表相关的监听器
        aimConvService.AddConvChangeListener(convChangeListener); // 注册某个会话内容相关变化的监听器
    }

    public synchronized void unregisterConvListeners(AIMConvService aimConvService) {
        if (null == aimConvService) {
            return;
        }
        if (!registered) {
            return;
        }
        registered = false;

        aimConvService.RemoveConvListListener(convListListener);
        aimConvService.RemoveConvChangeListener(convChangeListener);
    }

    /**
     * Static nested class, so it reaches listeners only through the static getters. Each event is
     * converted once with toGroupConversations, and the same list goes to every listener. Kicked
     * and dismissed events pass their string lists through unchanged.
     */
    public static class GroupEventDispatcher extends AIMGroupChangeListener{
        @Override
        public void OnGroupTitleChanged(ArrayList<AIMConversation> array) {
            List<Conversation> list = ConvConverter.toGroupConversations(array);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnTitleChanged(list);
            }
        }

        @Override
        public void OnGroupIconChanged(ArrayList<AIMConversation> array) {
            List<Conversation> list = ConvConverter.toGroupConversations(array);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnIconChanged(list);
            }
        }

        @Override
        public void OnGroupKicked(ArrayList<String> nidAndGidPairList) {
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnKicked(nidAndGidPairList);
            }
        }

        @Override
        public void OnGroupSilenceAllChanged(ArrayList<AIMConversation> silenceAllGroups) {
            List<Conversation> list = ConvConverter.toGroupConversations(silenceAllGroups);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnGroupSilenceAllChanged(list);
            }
        }

        @Override
        public void OnGroupSilencedStatusChanged(ArrayList<AIMConversation> silencedGroups) {
            List<Conversation> list = ConvConverter.toGroupConversations(silencedGroups);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnGroupSilencedStatusChanged(list);
            }
        }

        @Override
        public void OnGroupSilencedEndtimeChanged(ArrayList<AIMConversation> silencedGroups) {
            List<Conversation> list = ConvConverter.toGroupConversations(silencedGroups);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnGroupSilencedEndtimeChanged(list);
            }
        }

        /**
         * Role and permission changes are ignored.
         */
        @Override
        public void OnGroupMemberRoleChanged(AIMGroupRoleChangedNotify aimGroupRoleChangedNotify) {
        }

        @Override
        public void OnGroupMemberPermissionsChanged(ArrayList<AIMConversation> unSpecificGroups) {
        }

        @Override
        public void OnGroupMemberCountChanged(ArrayList<AIMConversation> memberChangedGroups) {
            List<Conversation> list = ConvConverter.toGroupConversations(memberChangedGroups);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnMemberCountChanged(list);
            }
        }

        @Override
        public void OnGroupOwnerChanged(ArrayList<AIMConversation> groupWithNewOwnerID) {
            List<Conversation> list = ConvConverter.toGroupConversations(groupWithNewOwnerID);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnOwnerChanged(list);
            }
        }

        @Override
        public void OnGroupDismissed(ArrayList<String> dismissedGroupIdList) {
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnDismissed(dismissedGroupIdList);
            }
        }

        @Override
        public void OnGroupAdminChanged(ArrayList<AIMConversation> adminChangedGroups) {
            List<Conversation> list = ConvConverter.toGroupConversations(adminChangedGroups);
            Iterator<GroupChangeListener> itr = getGroupListeners().iterator();
            while (itr.hasNext()) {
                final GroupChangeListener listener = itr.next();
                listener.OnGroupAdminChanged(list);
            }
        }
    }

    /**
     * Converts the AIM members once per event with toGroupMembers and hands that list to each
     * listener in the shared member set.
     */
    public static class GroupMemberDispatcher extends  AIMGroupMemberChangeListener{

        @Override
        public void OnUpdatedMembers(ArrayList<AIMGroupMember> members) {
            List<GroupMember> list = ConvConverter.toGroupMembers(members);
            Iterator<GroupMemberListener> itr = getMemberListeners().iterator();
            while (itr.hasNext()) {
                final GroupMemberListener listener = itr.next();
                listener.OnUpdated(list);
            }
        }

        @Override
        public void OnAddedMembers(ArrayList<AIMGroupMember> members) {
            List<GroupMember> list = ConvConverter.toGroupMembers(members);
            Iterator<GroupMemberListener> itr = getMemberListeners().iterator();
            while (itr.hasNext()) {
                final GroupMemberListener listener = itr.next();
                listener.OnAdded(list);
            }
        }

        @Override
        public void OnRemovedMembers(ArrayList<AIMGroupMember> members) {
            List<GroupMember> list = ConvConverter.toGroupMembers(members);
            Iterator<GroupMemberListener> itr = getMemberListeners().iterator();
            while (itr.hasNext()) {
                final GroupMemberListener listener = itr.next();
                listener.OnRemoved(list);
            }
        }
    }

    /**
     * A null service is logged and ignored. The same static dispatcher object is passed on every
     * call.
     */
    public synchronized void  registerGroupChangeListener(AIMGroupService aimGroupService) {
        if (aimGroupService == null) {
            Logger4.log("AIMConvEventDispatcher", "registerAIMGroupChangeListener() aIMGroupService is null");
            return;
        }

        aimGroupService.AddGroupChangeListener(groupChangeListener);
    }
    public synchronized void  unregisterGroupChangeListener(AIMGroupService aimGroupService) {
        if (aimGroupService == null) {
            Logger4.log("AIMConvEventDispatcher", "unregisterAIMGroupChangeListener() aimGroupService is null");
            return;
        }
        aimGroupService.RemoveGroupChangeListener(groupChangeListener);
    }


    public synchronized void  registerMemberListener(AIMGroupService aimGroupService) {
        if (aimGroupService == null) {
            Logger4.log("AIMConvEventDispatcher", "registerGroupMemberChangeListener() aIMGroupService is null");
            return;
        }

        aimGroupService.AddGroupMemberChangeListener(memberListener);
    }

    public synchronized void  unregisterMemberListener(AIMGroupService aimGroupService) {
        if (aimGroupService == null) {
            Logger4.log("AIMConvEventDispatcher", "unregisterGroupMemberChangeListener() aIMGroupService is null");
            return;
        }

        aimGroupService.RemoveGroupMemberChangeListener(memberListener);
    }

    /**
     * Removing a listener that is not in the set changes nothing.
     */
    public void removeConvListener(ConvListener convListener) {
        if (null != convListener) {
            convListeners.remove(convListener);
        }
    }
    public void removeGroupListener(GroupChangeListener groupListener) {
        if (null != groupListener) {
            groupListeners.remove(groupListener);
        }
    }

    public void removeMemberListener(GroupMemberListener memberListener) {
        if (null != memberListener) {
            memberListeners.remove(memberListener);
        }
    }
}
