package unnamed;

import java.util.HexFormat;

/** Hex text to bytes (AesCtrDecryptor's key, iv and data). */
public final class HexCodec {
    private HexCodec() {
    }

    public static byte[] hexToBytes(String hex) {
        // parseHex accepts either letter case. It throws IllegalArgumentException for odd length
        // or non-hex characters.
        return HexFormat.of().parseHex(hex);
    }
}
