package unnamed;

import com.valdevia.utils.MD5Util;

/** A file name from a key: the key's MD5 in hex. */
public final class FileNameHasher {
    private FileNameHasher() {
    }

    public static String hash(String key) {
        // Equal keys give equal names, always 32 hex characters whatever the key.
        return MD5Util.getStringMD5(key);
    }
}
