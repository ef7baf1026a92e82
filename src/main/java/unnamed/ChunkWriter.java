/*
 * Chunked byte sink that is opened first, written in chunks, then closed; close throws no checked
 * exception.
 */
package unnamed;

import java.io.IOException;

public interface ChunkWriter {
    void open() throws IOException;

    void write(byte[] data, int len) throws IOException;

    void close();
}
