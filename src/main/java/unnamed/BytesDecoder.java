package unnamed;

import java.io.IOException;

/**
 * Turns raw bytes into a string form; decoding may fail with IOException.
 */
public interface BytesDecoder {
    /**
     * One whole byte array becomes one string, or the call throws IOException.
     */
    String decode(byte[] data) throws IOException;
}
