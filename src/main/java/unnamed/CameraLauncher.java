/*
 * Static entry point for a camera capture screen. Callers may first set the folder name and
 * capture callback, which are stored in static fields read elsewhere, then call launchCamera to
 * start CameraSourceActivity for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.autonavi.gdtaojin.camera.CameraConst;
import com.valdevia.camera.CameraSourceActivity;

/**
 * 启动相机的入口
 */
public class CameraLauncher {

    public interface CaptureCallback {
        void onCapture();//拍摄

        void onCaptureEnd();//拍摄结束
    }

    /**
     * Overwrites a process-wide static, so the folder applies to every later launch until it is
     * set again.
     */
    public static void setFolderName(String foldName) {
        CameraConst.FOLDER_NAME = foldName;
    }

    public static void setCaptureCallback(CaptureCallback captureCallback) {
        CameraConfig.captureCallback = captureCallback;
    }

    /**
     * 启动相机采集
     * @param isShowAlbumAccess 是否显示相册入口
     * @param frontCamera       是否为前置摄像头
     */
    public static void launchCamera(boolean isShowAlbumAccess, Activity activity, int requestCode, boolean frontCamera) {
        // The extra keys "isShowAlbumAccess" and "frontCamera" are how the flags reach the
        // activity, and its result comes back to this activity's onActivityResult under
        // requestCode.
        Intent intent = new Intent(activity, CameraSourceActivity.class);
        intent.putExtra("isShowAlbumAccess", isShowAlbumAccess);
        intent.putExtra("frontCamera",frontCamera);
        activity.startActivityForResult(intent, requestCode);
    }

}
