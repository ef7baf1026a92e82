package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Buffered line reader; all reads and close lock on the stream so one reader can be shared between
 * threads.
 */
public class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buf;
    public int pos;
    public int end;
    public final InputStream stream;

    /**
     * Equivalent to LineReader(in, 8192, charset).
     *  @param in InputStream
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new LineReader with the specified capacity and charset.
     *
     * @param inputStream the InputStream to read data from.
     * @param capacity   the capacity of the buffer.
     * @param charset    the charset used to decode data. Only {@link CharsetConstants#SUPPORTED_CHARSET} is supported.
     * @throws NullPointerException     if {@code in == null} or {@code charset == null}.
     * @throws IllegalArgumentException if {@code capacity < 0}.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!(charset.equals(java.nio.charset.StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = inputStream;
        this.charset = charset;
        // A zero capacity passes the check but leaves nothing to read into.
        this.buf = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        // Clearing buf marks the reader closed, so readLine throws afterwards and a second close
        // does nothing.
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException if the reader is already closed or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // A CR directly before LF is dropped so "\r\n" endings give the same text as
                    // "\n".
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {

                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            loop:
            while (true) {
                // The buffered part is copied out before fillBuffer overwrites the buffer.
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                end = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // A line break split across fills leaves its CR at the end of out, which
                        // toString removes.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }

    /**
     * Reads the next chunk of the stream into the buffer; throws EOFException at the end of the stream.
     */
    public final void fillBuffer() throws IOException {
        // Throws EOFException at stream end, so a last line without a newline is never returned.
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            end = -1;
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Returns true if the source stream is exhausted.
     */
    public boolean isEof() {
        return (end == -1);
    }

    /**
     * Returns the charset that the given reader is using to interpret characters.
     */
    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }
}
