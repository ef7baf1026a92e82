package unnamed;

import java.util.List;

/** A page of the members kept on the device. */
public interface LocalMembersCallback {
    /**
     * Gets one page of members read from the device.
     */
    void onSuccess(List<GroupMember> members);

    void onFailure(ImError error);
}
