// Stand-in for the AJX engine's bundle reader: reads "path://bundle/file" from the workspace folder in assets.
package com.autonavi.jni.ajx3.platform.ackor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AjxFileInfo {
    public static boolean isDebug;
    private static boolean readSourceLocal = true;
    private static AjxFileInfo current;
    private static Context context;

    public final String workspace;
    public final String group;
    public final String env;

    public AjxFileInfo(String workspace, String group, String env) {
        this.workspace = workspace;
        this.group = group;
        this.env = env;
    }

    /** Set by the engine when it starts with this workspace. */
    public static void attach(Context appContext, AjxFileInfo info) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        current = info;
    }

    public static void debugSetReadSource(boolean local) {
        readSourceLocal = local;
    }

    public static byte[] getFileDataByPath(String path) {
        return getFileDataByPath(path, 0);
    }

    /**
     * "path://b/f" reads assets/<workspace>/b/f; an absolute path reads that file. Null when the
     * engine has not started or the file is missing.
     */
    public static byte[] getFileDataByPath(String path, int patchIndex) {
        if (path == null) {
            return null;
        }
        try {
            if (path.startsWith("/") || path.startsWith("file://")) {
                File f = new File(path.startsWith("file://") ? path.substring(7) : path);
                if (!f.isFile()) {
                    return null;
                }
                try (InputStream in = new FileInputStream(f)) {
                    return readAll(in);
                }
            }
            if (context == null || current == null) {
                return null;
            }
            String rel = path.startsWith("path://") ? path.substring(7) : path;
            try (InputStream in = context.getAssets().open(current.workspace + "/" + rel)) {
                return readAll(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static final java.util.Map<String, String> baseVersions = new java.util.concurrent.ConcurrentHashMap<>();

    /** Recorded when a bundle's base version is installed. */
    public static void setBaseAjxFileVersion(String bundleName, String version) {
        baseVersions.put(bundleName, version);
    }

    /** The base version installed for the bundle; null if none was recorded. */
    public static String getBaseAjxFileVersion(String bundleName) {
        return bundleName == null ? null : baseVersions.get(bundleName);
    }

    /** The first folder of a bundle path: "path://b/f" gives "b". */
    public static String getBundleName(String path) {
        if (path == null) {
            return null;
        }
        String rel = path.startsWith("path://") ? path.substring(7) : path;
        while (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        int cut = rel.indexOf('/');
        return cut > 0 ? rel.substring(0, cut) : rel;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
