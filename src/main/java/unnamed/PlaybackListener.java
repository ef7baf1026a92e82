package unnamed;

/**
 * Callbacks for a playback: a status code, an error result and start.
 */
public interface PlaybackListener {
    void onCode(int i);

    /**
     * A failure arrives as a PlayerException rather than as a code.
     */
    void onResult(PlayerException playerException);

    void onStart();
}
