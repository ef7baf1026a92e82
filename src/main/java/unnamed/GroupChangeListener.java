/*
 * Callbacks for changes to group conversations. Attribute changes deliver the affected
 * Conversation objects, while kick and dismiss deliver only conversation id strings.
 */
package unnamed;

import java.util.List;

/** Changes of group conversations; kicked and dismissed carry conversation ids. */
public interface GroupChangeListener {
    void OnTitleChanged(List<Conversation> list);

    void OnIconChanged(List<Conversation> list);

    void OnMemberCountChanged(List<Conversation> list);

    void OnOwnerChanged(List<Conversation> list);

    void OnGroupAdminChanged(List<Conversation> list);

    void OnGroupSilenceAllChanged(List<Conversation> list);

    void OnGroupSilencedStatusChanged(List<Conversation> list);

    void OnGroupSilencedEndtimeChanged(List<Conversation> list);

    void OnKicked(List<String> ids);

    void OnDismissed(List<String> ids);
}
