package unnamed;

import java.util.List;

/** The answer of a member change: the members it touched. */
public interface MembersCallback {
    /**
     * Gets the members the change touched.
     */
    void onSuccess(List<GroupMember> members);

    void onFailure(ImError error);
}
