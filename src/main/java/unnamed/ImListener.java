package unnamed;

/**
 * Callback for incoming messages and for conversation status changes.
 */
public interface ImListener {
    void onMessage(ImMessage message);

    void onStatus(Conversation conversation);
}
