/*
 * Callback contract with two events, onMessage receiving an ImError and onStatus receiving a
 * Conversation.
 */
package unnamed;

public interface ImListener {
    void onMessage(ImError error);

    void onStatus(Conversation conversation);
}
