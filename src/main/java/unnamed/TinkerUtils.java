/*
 * Tracks the hot-patch version through three AppUtils.sConfig keys (an installing flag, a pending
 * temp version and a committed current version) and hands patch files to Tinker.
 */
package unnamed;

import android.content.Context;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public final class TinkerUtils {
    public static char[] patchWord = new char[] {'p', 'a', 't', 'c', 'h'};

    public static void commitVersion() {
        // A missing flag counts as installing, so nothing is committed until the flag has been
        // stored as false.
        if (AppUtils.sConfig.getBoolean("SP_TINKER_UPDATE_INSTALLING", true)) {
            return;
        }

        String version = AppUtils.sConfig.getString("SP_TINKER_TEMP_VERSION", "null");
        // The literal string null marks an empty temp slot, and promotion resets the slot to that
        // marker.
        if (!"null".contentEquals(version)) {
            AppUtils.sConfig.putString("SP_TINKER_CURRENT_VERSION", version);
            AppUtils.sConfig.putString("SP_TINKER_TEMP_VERSION", "null");
        }
    }

    public static String getTinkerVersion() {
        boolean isUpdating = AppUtils.sConfig.getBoolean("SP_TINKER_UPDATE_INSTALLING", true);
        if (isUpdating) {
            // While installing, the default version is reported even if a temp or current version
            // is stored.
            return buildDefaultVersion();
        }
        // 检查是否有临时版本
        String version = AppUtils.sConfig.getString("SP_TINKER_TEMP_VERSION", "null");
        if (!"null".contentEquals(version)) {
            return version;
        }
        // 最后获取已经提交的版本
        String defaultVersion = buildDefaultVersion();
        version = AppUtils.sConfig.getString("SP_TINKER_CURRENT_VERSION", defaultVersion);
        return version;
    }

    public static String buildDefaultVersion() {
        String versionName = AppUtils.getVersionName();
        // Example: version name 5.1 gives 5.1_patch_0.
        return versionName + "_" + new String(patchWord) + "_0";
    }

    public static void installPatch(final Context context, final String patchFilePath) {
        // Does nothing without a context or when no file exists at the path.
        if (context == null) {
            return;
        }
        File patchFile = new File(patchFilePath);
        if (!patchFile.exists()) {
            return;
        }

        TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patchFilePath);
    }
}
