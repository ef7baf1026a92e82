/*
 * Maps a dependency name to the Android runtime permissions it needs on the running SDK level. A
 * null result means the name is empty or unknown, while an empty array means the name is known but
 * needs no permission here; the two helpers compare a name against "recordAudio" or "location".
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 权限依赖映射对象
 */
public class PermissionMapper {

    /**
     * 获取权限依赖数组
     *
     * @param dependency 权限依赖标识
     * @return 权限依赖数组，未知标识时返回 null
     */
    @Nullable
    public static String[] getPermissions(String dependency) {
        if (TextUtils.isEmpty(dependency)) {
            return null;
        }
        // Stays null for any name without a case, so unknown names return null rather than an
        // empty array.
        String[] permissions = null;
        switch (dependency) {
            case "location":
                permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                break;
            case "backgroundLocation":
                // Background location is a separate permission only from Android Q (API 29), so
                // older levels get an empty array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                } else {
                    permissions = new String[]{};
                }
                break;
            case "phoneState":
                // The reverse of the case above: from Q on, no permission is asked for, while
                // older levels get READ_PHONE_STATE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissions = new String[]{};
                } else {
                    permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                }
                break;
            case "writeStorage":
            // "photo" shares the write-storage permission.
            case "photo":
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            case "readStorage":
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                break;
            case "camera":
                permissions = new String[]{Manifest.permission.CAMERA};
                break;
            case "recordAudio":
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                break;
            case "readContacts":
                // Known at every SDK level but always mapped to no permission.
                permissions = new String[]{};
                break;
            case "callPhone":
                permissions = new String[]{Manifest.permission.CALL_PHONE};
                break;
        }
        return permissions;
    }

    public static boolean isRecordAudioPermission(String dependency) {
        return TextUtils.equals("recordAudio", dependency);
    }

    public static boolean isLocationPermission(String dependency) {
        return TextUtils.equals("location", dependency);
    }
}
