package unnamed;

/**
 * A frame encoder with its own input buffer (AmrFrameEncoder): init before use, fill getBuffer
 * with one frame of samples, encode it into bytes, close when done.
 */
public interface BufferSource {

    /**
     * This must come before getBuffer and encode.
     */
    void init();

    SampleBuffer getBuffer();

    /** Encodes input into output and returns the number of bytes written (0 for none). */
    int encode(SampleBuffer input, byte[] output);

    void close();
}
