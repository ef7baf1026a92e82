package unnamed;

/** Told when the order's audio recording starts and ends. */
public interface RecordListener {
    /**
     * Both calls carry the order the recording belongs to.
     */
    void onRecordStart(String orderId);

    void onRecordEnd(String orderId);
}
