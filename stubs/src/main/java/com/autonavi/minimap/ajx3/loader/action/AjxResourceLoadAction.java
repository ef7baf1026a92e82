// Stand-in for the AJX engine's resource loader: turns an image uri into the bundle path to read.
package com.autonavi.minimap.ajx3.loader.action;

import android.net.Uri;

public class AjxResourceLoadAction {
    /** "path://b/f.svg?width=1" gives "path://b/f.svg"; a file uri gives its file path. */
    public static String loadRealPathWithUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String s = uri.toString();
        int q = s.indexOf('?');
        return q >= 0 ? s.substring(0, q) : s;
    }
}
