package unnamed;

import java.io.File;

/** File sizes. */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** Bytes of a file, or of all files under a folder; 0 when it does not exist. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts 0. A folder with 10-
        // and 20-byte files and a subfolder holding 5 bytes gives 35.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
