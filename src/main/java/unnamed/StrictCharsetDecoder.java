/*
 * Decodes bytes with a fixed charset and fails on malformed or unmappable input, instead of
 * substituting replacement characters.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

public class StrictCharsetDecoder implements BytesDecoder {
    public final Charset charset;

    public StrictCharsetDecoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public String decode(byte[] data) throws IOException {
        // A new decoder is created for each call because CharsetDecoder keeps state. With REPORT,
        // decode throws CharacterCodingException, which is an IOException.
        return charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(data))
                .toString();
    }
}
