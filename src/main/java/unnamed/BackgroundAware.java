package unnamed;

/** A screen that can tell whether it is in the background (paused and not yet resumed). */
public interface BackgroundAware {

    /**
     * True between the screen's pause and its next resume.
     */
    boolean isInBackground();
}
