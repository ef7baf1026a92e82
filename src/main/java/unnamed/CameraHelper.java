package unnamed;

import android.hardware.Camera;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;

final public class CameraHelper {
  /**
   * Open a connection to a camera with the given ID.
   * @param cameraId 小于0时自动选择摄像头
   * @return null if:
   *        - the device does not have any cameras 
   *        - the cameraId is out of range
   *        - the hardware is in use or the device policy has disabled the camera.
   */
  public static Camera openCamera(int cameraId) {
    Camera camera;
    // 没有摄像头
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
        return null;
    }
    
    // A negative id asks for automatic selection.
    boolean explicitRequest = (cameraId >= 0);
    //1.No particular camera was requested 
    if (!explicitRequest) {
      // Select a camera if no explicit camera requested
      int index = 0;
      // Looks for the first front-facing camera. If there is none, index ends at numCameras and
      // the else branch opens camera 0.
      while (index < numCameras) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        //2.取得前置摄像头
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
          break;
        }
        index += 1;
      }

      cameraId = index;
    }

    try {
        // An explicit id that is out of range returns null rather than opening another camera.
        if (cameraId < numCameras) {
            camera = Camera.open(cameraId);
      } else {
          // 指定的摄像头不存在时返回null，否则默认打开cameraId = 0 的摄像头
          if (explicitRequest) {
              camera = null;
          }else{
              camera = Camera.open(0);
          }
      }
    }catch(Exception ex){
        // Any failure to open shows a permission hint and returns null.
        ToastHelper.showLongToast("请检查手机上的安全软件确认"+AMapAppGlobal.getApplication().getResources().getString(R.string.app_name)+"是否有摄像头权限");
        camera = null;
    }
    
    return camera;
  }
}
