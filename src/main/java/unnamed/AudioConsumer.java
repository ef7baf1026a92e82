package unnamed;

/**
 * One listener of the recorder's encoded AMR frames (AmrFileConsumer): started when added, fed
 * every frame, and ended by finish (keep what was written) or cancel (drop it); getId identifies
 * it for removal.
 */
public interface AudioConsumer {

    void start();

    /**
     * Only the first length bytes of data hold the frame.
     */
    void write(byte[] data, int length);

    long getId();

    void cancel();

    void finish();
}
