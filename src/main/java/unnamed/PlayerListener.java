package unnamed;

/** Told when the TTS player starts and finishes an item (text or file). */
public interface PlayerListener {
    /**
     * Both calls for one item carry the same media id.
     */
    void onStart(String mediaId);

    void onComplete(String mediaId);
}
