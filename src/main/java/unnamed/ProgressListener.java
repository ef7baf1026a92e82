package unnamed;

/** Hears a progress from 0 to 1 (AudioEncodeProgress: audio and encoding together). */
public interface ProgressListener {
    /**
     * Runs from 0 to 1; for example, 0.5 means halfway through audio and encoding together.
     */
    void onProgress(float progress);
}
