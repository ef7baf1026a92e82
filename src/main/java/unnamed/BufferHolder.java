/*
 * Supplies one 1024-byte buffer, allocated in the constructor and returned by every getBuffer
 * call, so all callers share it; init and release do nothing.
 */
package unnamed;

public class BufferHolder implements ByteBufferSource {

    public ByteBufferSource.Buffer sharedBuffer;

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }

    public BufferHolder() {
        this.sharedBuffer = ByteBufferSource.Buffer.allocate(1024);
    }

    @Override
    public ByteBufferSource.Buffer getBuffer() {
        return this.sharedBuffer;
    }

    @Override
    public int copyOut(ByteBufferSource.Buffer other, byte[] buffer) {
        // Only the first writtenBytes bytes are copied, so the target array must hold at least
        // that many; the count is returned.
        int i = other.writtenBytes;
        System.arraycopy(other.bytes, 0, buffer, 0, i);
        return i;
    }
}
