// Stand-in for the AJX engine's choice of the @Nx image variant for the screen density.
package com.autonavi.minimap.ajx3.util;

import android.content.Context;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;

import java.io.File;

public class ImageSizeUtils {
    private static String[] preferred(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        return d >= 2.5f ? new String[]{"@3x", "@2x", ""} : d >= 1.5f ? new String[]{"@2x", "@3x", ""} : new String[]{"", "@2x", "@3x"};
    }

    /** "a/b.png" with "@2x" gives "a/b@2x.png"; an empty size leaves the path. */
    public static String getImagePathBySize(String path, String sizeName) {
        if (path == null || sizeName == null || sizeName.isEmpty()) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(0, dot) + sizeName + path.substring(dot) : path + sizeName;
    }

    /** The best variant of a file on disk for the screen; "" when only the plain one exists. */
    public static String getSizeNameInFile(Context context, String path) {
        for (String size : preferred(context)) {
            if (new File(getImagePathBySize(path, size)).exists()) {
                return size;
            }
        }
        return "";
    }

    /** The best variant of a bundle image for the screen; "" when only the plain one exists. */
    public static String getSizeNameFromAjxFile(Context context, String path, int patchIndex) {
        for (String size : preferred(context)) {
            if (AjxFileInfo.getFileDataByPath(getImagePathBySize(path, size), patchIndex) != null) {
                return size;
            }
        }
        return "";
    }
}
