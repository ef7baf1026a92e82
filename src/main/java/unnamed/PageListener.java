package unnamed;

/**
 * Callbacks for a playback page: a status code, an error result and start.
 */
public interface PageListener {
    void onCode(int i);

    void onResult(PlayerException playerException);

    void onStart();
}
