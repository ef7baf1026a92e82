package unnamed;

/** A block of 16-bit samples: data, of which the first size are valid. */
public class SampleBuffer {
    public final short[] data;
    public int size;

    /**
     * Wraps the given array without copying it.
     */
    public SampleBuffer(short[] data) {
        this.data = data;
    }

    /**
     * size starts at 0; callers set it after filling data.
     */
    public static SampleBuffer allocate(int capacity) {
        return new SampleBuffer(new short[capacity]);
    }
}
