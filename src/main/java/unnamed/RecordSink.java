package unnamed;

/**
 * Where the AMR pipeline writes its encoded frames (AmrFileConsumer): each frame as it is made,
 * and a new record file each time the recording buffer is flushed to JS.
 */
public interface RecordSink {

    /**
     * Length counts the valid bytes at the start of data.
     */
    void onFrame(byte[] data, int length);

    void createRecordFile();
}
