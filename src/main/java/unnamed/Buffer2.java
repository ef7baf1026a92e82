package unnamed;

/** A block of 16-bit samples: data, of which the first size are valid. */
public class Buffer2 {
    public final short[] data;
    public int size;

    public Buffer2(short[] data) {
        this.data = data;
    }

    public static Buffer2 allocate(int capacity) {
        return new Buffer2(new short[capacity]);
    }
}
