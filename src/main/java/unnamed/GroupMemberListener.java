/*
 * Callbacks that receive lists of GroupMember when members are added, removed or updated.
 */
package unnamed;

import java.util.List;

/** Changes of group members. */
public interface GroupMemberListener {
    void OnAdded(List<GroupMember> list);

    void OnRemoved(List<GroupMember> list);

    void OnUpdated(List<GroupMember> list);
}
