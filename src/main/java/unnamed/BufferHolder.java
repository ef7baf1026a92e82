package unnamed;

public class BufferHolder implements BufferSource {

    public BufferSource.Buffer sharedBuffer;

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }

    public BufferHolder() {
        this.sharedBuffer = BufferSource.Buffer.allocate(1024);
    }

    @Override
    public BufferSource.Buffer getBuffer() {
        return this.sharedBuffer;
    }

    @Override
    public int copyOut(BufferSource.Buffer other, byte[] buffer) {
        int i = other.writtenBytes;
        System.arraycopy(other.bytes, 0, buffer, 0, i);
        return i;
    }
}
