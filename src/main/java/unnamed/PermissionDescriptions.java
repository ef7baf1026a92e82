/*
 * Maps Android permission names to description text shown to the user. Each getter prefers the
 * matching string resource and falls back to built-in text when that resource is empty. The
 * location, storage and camera fallbacks are computed once when the class loads. They use a longer
 * text that names SaasConfig.e() when RemotePackageConfig.getType returns 1, and a short generic
 * text otherwise. A permission the switch does not list returns "".
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.autonavi.common.utils.RemotePackageConfig;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.saas.jni.SaasConfig;

public class PermissionDescriptions {

    public static final String locationDesc;

    public static final String storageDesc;

    public static final String cameraDesc;
    static {
        locationDesc = (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1)?"我们会通过GPS以及能够提供相关信息的其他传感器来获取您的位置信息，在填写资料时展示您所在城市的招募信息，接受培训与营销活动，在出车后根据您的位置为您派单、计费、导航、记录行驶路线等，请允许授权位置权限":"用于提供内容展示和功能服务";
        storageDesc = (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1)?"“"
                + SaasConfig.e()
                + "”需要您的存储权限，以便于打开或上传与"
                + SaasConfig.e()
                + "功能相关的文件":"用于下载和缓存相关文件";
        cameraDesc = (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1)?"“"
                + SaasConfig.e()
                + "”需要您允许访问相机，以便于拍照上传证件信息、进行人脸验证、司机报备等":"用于图片和视频的拍摄和上传";
    }

    public static String getPermissionDesc(Context context, String permission) {
        // A switch on a String throws NullPointerException for a null permission. Read and write
        // storage share one text, as do fine and coarse location.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return getStoragePermissionDesc(context);

            case Manifest.permission.CAMERA:
                return getCameraPermissionDesc(context);

            case Manifest.permission.RECORD_AUDIO:
                return getAudioPermissionDesc(context);

            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return getLocationPermissionDesc(context);

            case Manifest.permission.READ_PHONE_STATE:
                return getPhonePermissionDesc(context);
        }
        return "";
    }

    /**
     * The phone and audio fallbacks are fixed literals and do not depend on the package type.
     */
    public static String getPhonePermissionDesc(Context context) {
        String desc = context.getString(R.string.permission_desc_phone);
        return TextUtils.isEmpty(desc) ? "用于电话联系或根据设备信息进行内容展示" : desc;
    }

    public static String getLocationPermissionDesc(Context context) {
        String desc = context.getString(R.string.permission_desc_location);
        return TextUtils.isEmpty(desc) ? locationDesc : desc;
    }

    public static String getAudioPermissionDesc(Context context) {
        String desc = context.getString(R.string.permission_desc_audio);
        return TextUtils.isEmpty(desc) ? "用于提供安全功能服务" : desc;
    }

    public static String getCameraPermissionDesc(Context context) {
        String desc = context.getString(R.string.permission_desc_camera);
        return TextUtils.isEmpty(desc) ? cameraDesc : desc;
    }

    public static String getStoragePermissionDesc(Context context) {
        String desc = context.getString(R.string.permission_desc_storage);
        return TextUtils.isEmpty(desc) ? storageDesc : desc;
    }

}
