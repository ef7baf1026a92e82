package unnamed;

/** The app's audio recorder as the driving black box listens to it. */
public interface AudioRecorder {
    /**
     * Adds a receiver of the recorder's PCM data.
     */
    void addPcmCallback(PcmCallback callback);

    void addRecordListener(RecordListener recordListener);
}
