// Stands in for the map app's network library: a response stream that counts the bytes read from it.
package com.autonavi.core.network.inter.statistics;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StatisticsWrapInputStream extends FilterInputStream {
    private long readSize;

    public StatisticsWrapInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            readSize++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            readSize += n;
        }
        return n;
    }

    /** The bytes read so far. */
    public long getReadSize() {
        return readSize;
    }
}
