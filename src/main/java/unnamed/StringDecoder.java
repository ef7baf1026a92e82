/*
 * Turns bytes into text with the named charset, or with the platform default when none was given.
 */
package unnamed;

import java.io.IOException;

public class StringDecoder implements BytesDecoder {
    public final String charsetName;

    public StringDecoder(String charsetName) {
        this.charsetName = charsetName;
    }

    public StringDecoder() {
        this.charsetName = null;
    }

    @Override
    public String decode(byte[] data) throws IOException {
        // An unknown charset name fails here, at decode time, with UnsupportedEncodingException
        // rather than at construction.
        return this.charsetName == null ? new String(data) : new String(data, this.charsetName);
    }

}
