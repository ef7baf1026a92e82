package unnamed;

/** Hears the start and the end of a page transition. */
public interface Operation {

    /**
     * onStart comes as the transition begins, onEnd when it has finished.
     */
    void onStart();

    void onEnd();
}
