package unnamed;

import android.content.Context;
import android.hardware.Camera;

/** A user of the shared camera (CameraHolder): opens it and gives it back on release. */
public class CameraBase {
    public final Context context;
    public Camera camera;

    public CameraBase(Context context) {
        this.context = context;
    }

    /** The camera with this id (-1: the back one); null when none can be opened. */
    public synchronized Camera open(int cameraId) {
        camera = CameraHolder.getInstance().openCamera(cameraId);
        return camera;
    }

    public synchronized void release() {
        if (camera != null) {
            CameraHolder.getInstance().releaseCamera();
            camera = null;
        }
    }
}
