package unnamed;

/** What AmrFileWriter asks of its task (limit, consumer id, file) and tells it (start, stop, cancel). */
public interface RecordCallback {
    /**
     * The longest the recording may run, in milliseconds.
     */
    long getMaxDuration();

    /** The task's id, which is also the recorder's consumer id in the AMR pipeline. */
    long getDuration();

    String getFilePath();

    void onStart();

    void onStop(RecordingResult result);

    void onCancel();
}
