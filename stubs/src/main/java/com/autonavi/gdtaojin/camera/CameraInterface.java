// Stands in for the map app's in-app camera library (gdtaojin): the path of a file Uri (null for others).
package com.autonavi.gdtaojin.camera;

import android.net.Uri;

public final class CameraInterface {
    private CameraInterface() {
    }

    public static String getPicturePathByURI(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }
}
