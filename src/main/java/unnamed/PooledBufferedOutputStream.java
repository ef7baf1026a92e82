/*
 * Buffers writes to a wrapped OutputStream in a byte array borrowed from an ArrayPool, 64 KiB by
 * default. Data builds up until the array is full or flush is called, and a large write made while
 * the buffer is empty goes straight to the wrapped stream. close flushes, closes the wrapped
 * stream, and then returns the array to the pool.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link OutputStream} that buffers writes in an array taken from an {@link ArrayPool}.
 * 使用数组池中缓存的数组作为缓冲区
 */
public final class PooledBufferedOutputStream extends OutputStream {
    /**
     * 真正使用的输出流
     */
    @NonNull
    public final OutputStream out;
    public ArrayPool pool;
    /**
     * Borrowed from pool in the constructor and handed back in releaseBuffer. Only the first count
     * bytes hold pending data.
     */
    public byte[] buffer;
    /**
     * count代表已缓存数据的个数
     * buffer.length代表缓冲区的总大小
     */
    public int count;

    /**
     * @param out  内部真正使用的输出流
     * @param pool 提供缓冲数组的pool
     */
    public PooledBufferedOutputStream(@NonNull OutputStream out, @NonNull ArrayPool pool) {
        // 65536 bytes, that is 64 KiB.
        this(out, pool, 65536);
    }

    @VisibleForTesting
    public PooledBufferedOutputStream(@NonNull OutputStream out, ArrayPool pool, int bufferSize) {
        this.out = out;
        this.pool = pool;
        // 获取一个缓存数组
        buffer = pool.get(bufferSize, byte[].class);
    }

    @Override
    public void write(@NonNull byte[] buffer) throws IOException {
        write(buffer, /*offset=*/ 0,  /*length=*/ buffer.length);
    }

    @Override
    public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
        // The parameter named buffer shadows the field, so the pooled array is reached as
        // this.buffer throughout this method.
        int written = 0;
        do {
            int toWrite = length - written;
            int localOffset = offset + written;

            // 如果当前无数据在缓存中，且需要写入的数据长度大于缓存的总大小，则直接写入
            if (count == 0 && toWrite >= this.buffer.length) {
                out.write(buffer, localOffset, toWrite);
                return;
            }
            // 只写入缓冲区剩余空间能容纳的部分
            int remainingBytes = this.buffer.length - count;
            toWrite = Math.min(toWrite, remainingBytes);
            System.arraycopy(buffer, localOffset, this.buffer, count, toWrite);
            count += toWrite;
            written += toWrite;
            // Flushing as soon as the array fills keeps count below buffer.length between calls,
            // which both write paths rely on.
            flushIfFull();
        } while (written < length);
    }

    @Override
    public void write(int oneByte) throws IOException {
        // Safe without a bounds check only because flushIfFull never lets count stay at
        // buffer.length after a write.
        buffer[count++] = (byte) oneByte;
        flushIfFull();
    }


    @Override
    public void flush() throws IOException {
        // Pending bytes go out first, then the wrapped stream is flushed so they are not held in
        // its own buffers.
        flushBuffer();
        out.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            // 关闭真实的输出流
            out.close();
        }
        // 将缓存数组放回数组池
        releaseBuffer();
    }

    /**
     * 强制写入输出流
     */
    public final void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    public final void flushIfFull() throws IOException {
        if (count == buffer.length) {
            flushBuffer();
        }
    }

    public final void releaseBuffer() {
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }
}
