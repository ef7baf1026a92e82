// Stands in for the map app's in-app camera library (gdtaojin): which camera APIs the platform has.
package com.autonavi.gdtaojin.camera;

import android.os.Build;

public final class ApiChecker {
    /** True on platforms without Camera.getNumberOfCameras (before API 9). */
    public static final boolean HAS_GET_CAMERA_NUMBER = Build.VERSION.SDK_INT < 9;
    public static final boolean AT_LEAST_10 = Build.VERSION.SDK_INT >= 10;

    private ApiChecker() {
    }
}
