/*
 * Runs ByteFlags.check once on the given bytes with 504 at construction and exposes the stored
 * result through isValid.
 */
package unnamed;

import java.io.IOException;

public class ByteFlagParser {
    public boolean valid;

    public ByteFlagParser(byte[] data) throws IOException {
        valid = ByteFlags.check(data, 504);
    }

    public boolean isValid() {
        return valid;
    }
}
