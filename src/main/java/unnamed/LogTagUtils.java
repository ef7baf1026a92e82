package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** Log groups of the ALC log: a valid group name and its id. */
public class LogTagUtils {
    /** A group is 1 to 64 letters, digits, '_' or '.'. */
    public static boolean isValidGroup(String group, boolean debug) {
        // debug is not used; null, empty and names over 64 characters are all invalid.
        return group != null && group.matches("[A-Za-z0-9_.]{1,64}");
    }

    /** The group's id: the same for the same name on every run (CRC-32 of the name). */
    public static long getGroupId(String group) {
        // CRC-32 is unsigned 32-bit, so the id is 0 to 4294967295 in a long; a null group throws.
        CRC32 crc = new CRC32();
        crc.update(group.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
