package unnamed;

import android.content.Context;

import java.io.File;

/** Clears the app's code cache, built for the previous CPU ABI, after the ABI changed. */
public final class AbiCacheCleaner {

    /**
     * Only the contents of the code cache go; the folder itself stays.
     */
    public static void clean(Context context) {
        File dir = context.getCodeCacheDir();
        // getCodeCacheDir or listFiles may give null; then nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        // Children go first because File.delete fails on a non-empty folder. A plain file gives
        // null here. Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
