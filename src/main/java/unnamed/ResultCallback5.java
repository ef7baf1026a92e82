package unnamed;

/** Answer of a black-box upload: the HTTP status (or -1) and the response text. */
public interface ResultCallback5 {
    /**
     * The status is -1 when no HTTP status was received.
     */
    void onResult(int httpStatusCode, String responseText);
}
