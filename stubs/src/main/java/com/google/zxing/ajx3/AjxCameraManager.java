// Stand-in for AMap's QR scanner widget (com.google.zxing.ajx3, not served): opens the back camera for scan views.
package com.google.zxing.ajx3;

import android.content.Context;
import android.hardware.Camera;

public class AjxCameraManager {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The back camera; throws when there is none or it is in use. */
    public static Camera openCamera() {
        Camera camera = Camera.open();
        if (camera == null) {
            throw new RuntimeException("no back camera");
        }
        return camera;
    }
}
