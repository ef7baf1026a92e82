package unnamed;

/**
 * Receives messages from the AJX debugger connection.
 */
public interface DebugMessageListener {
    void onMessage(String message);
}
