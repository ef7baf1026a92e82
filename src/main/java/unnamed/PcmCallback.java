package unnamed;

/** Receives the recorder's PCM samples. */
public interface PcmCallback {
    /**
     * length counts the valid samples from the start of the array.
     */
    void onPcmData(short[] samples, int length);
}
