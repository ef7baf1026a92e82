// Stand-in for the AJX engine's file helpers.
package com.autonavi.minimap.ajx3.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static String getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
    }

    public static String getAbsolutePath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }
}
