package unnamed;

import java.util.List;

/** All members of a group: the local copy (onSuccess), then the server's (onRefresh). */
public interface AllMembersCallback {
    void onSuccess(List<GroupMember> members);

    /**
     * The server's list, arriving after onSuccess has given the local copy.
     */
    void onRefresh(List<GroupMember> members);

    void onFailure(ImError error);
}
