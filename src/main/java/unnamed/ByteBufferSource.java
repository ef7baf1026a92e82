package unnamed;

/** A source of audio bytes in one shared buffer (BufferHolder); copyOut copies what was written. */
public interface ByteBufferSource {

    void init();

    void release();

    Buffer getBuffer();

    /** Copies the written bytes of buffer into out and returns their count. */
    int copyOut(Buffer buffer, byte[] out);

    /** Bytes and how many of them hold data. */
    final class Buffer {
        public final byte[] bytes;
        public int writtenBytes;

        private Buffer(int size) {
            bytes = new byte[size];
        }

        public static Buffer allocate(int size) {
            return new Buffer(size);
        }
    }
}
