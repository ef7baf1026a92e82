// Stand-in for the AJX engine's resolution of bundle paths ("path://bundle/file").
package com.autonavi.minimap.ajx3.util;

public class PathUtils {
    public static final String SCHEME = "path://";

    /** Drops a leading scheme ("path://a/b" gives "a/b"). */
    public static String getNoSchemeUrl(String url) {
        if (url == null) {
            return null;
        }
        int i = url.indexOf("://");
        return i >= 0 ? url.substring(i + 3) : url;
    }

    /** Trims the url and gives a bare relative or absolute bundle path the path:// scheme. */
    public static String preProcessUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        if (u.startsWith("/") && !u.startsWith("//")) {
            return SCHEME + u.substring(1);
        }
        return u;
    }

    /** Resolves a path relative to the folder of a js file; a path with a scheme stays as it is. */
    public static String processPath(String base, String path) {
        if (path == null || path.contains("://") || base == null) {
            return path;
        }
        String dir = base.endsWith("/") ? base : base.substring(0, base.lastIndexOf('/') + 1);
        String p = path;
        while (p.startsWith("./") || p.startsWith("../")) {
            if (p.startsWith("./")) {
                p = p.substring(2);
            } else {
                p = p.substring(3);
                String d = dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir;
                int cut = d.lastIndexOf('/');
                dir = cut >= 0 ? d.substring(0, cut + 1) : "";
            }
        }
        return dir + p;
    }
}
