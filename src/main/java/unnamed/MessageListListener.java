package unnamed;

import java.util.ArrayList;

/** A page of messages, oldest first, and whether older ones remain. */
public interface MessageListListener {
    /**
     * When hasMore is false, no older messages remain to load.
     */
    void onResult(ArrayList<IMMessage> messages, boolean hasMore);

    void onError(ImError error);
}
