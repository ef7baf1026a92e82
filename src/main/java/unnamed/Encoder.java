package unnamed;

import java.io.IOException;

/**
 * Turns raw bytes into a string form; encoding may fail with IOException.
 */
public interface Encoder {
    String encode(byte[] bArr) throws IOException;
}
