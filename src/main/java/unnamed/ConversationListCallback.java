package unnamed;

import java.util.List;

/** A page of conversations and whether more follow. */
public interface ConversationListCallback {
    /**
     * hasMore is passed through as the engine reports it and is true when a further page can be
     * loaded.
     */
    void onSuccess(List<Conversation> conversations, boolean hasMore);

    void onFailure(ImError error);
}
