package unnamed;

/** Where the APM module reports its events (figure, event type, extra data). */
public interface TracerCallback {
    /**
     * All three values arrive as text, as the APM module reports them.
     */
    void trace(String figure, String eventType, String extra);
}
