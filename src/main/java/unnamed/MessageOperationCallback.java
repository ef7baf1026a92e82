package unnamed;

/** The answer of a group operation: the conversation it changed. */
public interface MessageOperationCallback {
    /**
     * Gets the conversation the operation changed.
     */
    void onSuccess(Conversation conversation);

    void onFailure(ImError error);
}
