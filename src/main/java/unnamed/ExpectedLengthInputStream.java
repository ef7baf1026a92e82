/*
 * Wraps a stream and counts the bytes read through it. Reaching end of stream before
 * expectedLength bytes throws an IOException instead of ending in a short read. The read methods
 * and available all use the same count.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    @NonNull
    public static InputStream wrap(@NonNull InputStream other, long expectedLength) {
        return new ExpectedLengthInputStream(other, expectedLength);
    }

    public ExpectedLengthInputStream(@NonNull InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Adds non-negative counts. On -1 it throws if bytes remain: expected 100 with 60 read fails,
     * while reading more than expected passes.
     */
    public final int trackRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException(
                    "Failed to read all expected data"
                            + ", expected: "
                            + expectedLength
                            + ", but read: "
                            + bytesRead);
        }
        return read;
    }


    @Override
    public synchronized int available() throws IOException {
        // Reports at least the remaining expected count: expected 100, 40 read and in.available()
        // of 10 gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // One byte counts as 1, and end of stream is passed on as -1.
        trackRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        // Delegates to the three-argument read, so each byte is counted once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(@NonNull byte[] buffer, int offset, int length)
            throws IOException {
        return trackRead(super.read(buffer, offset, length));
    }
}
