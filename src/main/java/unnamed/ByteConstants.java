/*
 * Exposes a single eight-byte array through a public static final field.
 */
package unnamed;

public class ByteConstants {
    public static final byte[] tagBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
}
