package com.valdevia.ajx3.utils;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.valdevia.global.AMapAppGlobal;

/** The torch on Android 6 and later: the camera service lights the flash of the first camera that has one. */
public class TorchUtil {

    /** Torch on (true) or off (false); a device without a flash unit stays as it is. */
    public static void setTorch(boolean on) {
        CameraManager manager = (CameraManager) AMapAppGlobal.getApplication().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                // The characteristic can be absent; Boolean.TRUE.equals treats that as no flash.
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, on);
                    // Only the first camera with a flash is switched.
                    return;
                }
            }
        } catch (Exception ignored) {
            // The camera is in use or gone: the torch stays as it is.
        }
    }
}
