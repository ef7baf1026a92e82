// Stand-in for the map app's internal com.autonavi.utils.encrypt.Base64Util: Base64 text of bytes.
package com.autonavi.utils.encrypt;

import java.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    /** Standard Base64 without line breaks. */
    public static String encodeBytes(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
