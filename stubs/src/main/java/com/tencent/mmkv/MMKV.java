// Stands in for Tencent MMKV (its native library is not served for the JVM).
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Sets up the store's root directory (files/mmkv) and returns its path. */
    public static String initialize(Context context) {
        // Only the directory is made here, while MMKV also loads its native library.
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
