package unnamed;

/** Receives the TTS player's events as JSON messages ({"event": "start"|"end"|"error", "id": ...}). */
public interface PlaybackSource {
    /**
     * Gets each raw JSON message; parsing and dispatch by event are left to the implementation.
     */
    void onMessage(String event);
}
