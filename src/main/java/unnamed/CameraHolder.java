/*
 * Keeps one shared camera handle plus the ids of the first back-facing and first front-facing
 * cameras found when the holder is built. getInstance creates the holder on first use. openCamera
 * returns the camera already open when its id matches the request; otherwise it releases that
 * camera and opens the requested one, treating -1 as the back camera. releaseCamera and
 * releaseCameraIfOpen close the handle and set currentCameraId back to -1, so the next openCamera
 * opens a camera afresh.
 */
package unnamed;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import com.autonavi.gdtaojin.camera.ApiChecker;

public class CameraHolder {
    public static CameraHolder instance = null;

    public final CameraInfo[] cameraInfos;
    public final int cameraCount;
    public int currentCameraId = -1;
    public int backCameraId = -1;
    public int frontCameraId = -1;
    public Camera camera;

    public CameraHolder() {
        if (ApiChecker.HAS_GET_CAMERA_NUMBER) {
            // With this flag set, no camera is queried: one camera is assumed, ids 0 and 1 are
            // fixed, and cameraInfos stays null.
            cameraCount = 1;
            backCameraId = 0;
            frontCameraId = 1;

            cameraInfos = null;
        } else {
            cameraCount = Camera.getNumberOfCameras();
            cameraInfos = new CameraInfo[cameraCount];
            for (int i = 0; i < cameraCount; i++) {
                cameraInfos[i] = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfos[i]);
            }

            for (int i = 0; i < cameraCount; i++) {
                // An id stays -1 when no camera faces that way.
                if (backCameraId == -1 && cameraInfos[i].facing == CameraInfo.CAMERA_FACING_BACK) {
                    backCameraId = i;
                } else if (frontCameraId == -1
                        && cameraInfos[i].facing == CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                }
            }
        }
    }

    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }

    /**
     * open camera
     */
    public synchronized Camera openCamera(int id) {

        // Any camera other than the requested one is released before a new one is opened.
        if (camera != null && currentCameraId != (id == -1 ? backCameraId : id)) {
            // Example: with camera 0 open, a call to openCamera(1) releases camera 0 here before
            // camera 1 is opened.
            camera.release();
            camera = null;
            currentCameraId = -1;
        }
        if (camera == null) {
            if (ApiChecker.AT_LEAST_10) {
                camera = Camera.open(id == -1 ? backCameraId : id);
            } else {
                // Here the requested id is not passed to open, and currentCameraId is later
                // recorded as backCameraId.
                camera = Camera.open();
            }
            if (camera == null) {
                return null;
            }
            // Records the id of the camera that was opened.
            currentCameraId = ApiChecker.AT_LEAST_10 && id != -1 ? id : backCameraId;
        }
        return camera;
    }

    public synchronized void releaseCameraIfOpen() {
        if (camera == null) {
            return;
        }

        releaseCamera();
    }

    public void resetInstance() {
        instance = null;
    }

    public synchronized void releaseCamera() {
        if (camera == null) {
            return;
        }

        camera.release();
        camera = null;
        currentCameraId = -1;
    }
}
