package unnamed;

/**
 * Receives blocks of 16-bit samples.
 */
public interface SampleListener {
    /**
     * Called with a block of samples.
     *
     * @param samples       An array of samples.
     * @param sampleCount   The number of valid samples in the array.
     */
    void onSamples(short[] samples, int sampleCount);
}
