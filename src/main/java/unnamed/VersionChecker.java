/*
 * Detects version changes by comparing an AppInfo built from the current package with the JSON
 * stored under VERSION_CURVERINFO through ConfigStore. When they differ, the old record is copied
 * to VERSION_LASTVERINFO and the current one replaces it. If the stored CPU type differs from the
 * current ABI, the ABI cache is cleaned on a background executor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.amap.sctx.utils.TaskExecutor2;
import com.valdevia.global.AMapAppGlobal;

import java.text.SimpleDateFormat;

public class VersionChecker {

    public static void onVersionChanged(String oldCpuType) {
        // A null old type, such as a record saved without one, skips the cleanup. The cleanup runs
        // asynchronously on TaskExecutor2, so the caller is not blocked.
        if (oldCpuType != null && !AbiInfo.cpuType.equals(oldCpuType)) {
            TaskExecutor2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AbiCacheCleaner.clean(AMapAppGlobal.getApplication());
                }
            });
        }
    }

    public static String formatTime(long time) {
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }

    public static String getDeviceKey() {
        return CommonUtils.getVersionPart();
    }

    public static String getSessionId() {
        return AppConfig5.getSessionId();
    }

    public static AppInfo buildVersionInfo(Context context) {
        AppInfo versionInfo = new AppInfo();

        versionInfo.versionName = AppUtils.getVersionName();
        versionInfo.buildNumber = getDeviceKey();
        versionInfo.channel = getSessionId();
        versionInfo.cpuType = AbiInfo.cpuType;

        // If the package lookup fails, both time fields are left unset, but the partly filled info
        // is still returned.
        try {
            // 获取安装时间等
            android.content.pm.PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionInfo.firstInstallTime = formatTime(pi.firstInstallTime);
            versionInfo.lastUpdateTime = formatTime(pi.lastUpdateTime);

        } catch (Exception e) {
        }

        return versionInfo;
    }

    public static AppInfo loadVersionInfo(String key) {
        return readVersionInfo(key);
    }

    public static AppInfo readVersionInfo(String key) {
        ConfigStore store = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
        // A missing key yields "", which is passed to AppInfo.fromJson.
        String lastStr = store.getString(key, "");
        return AppInfo.fromJson(lastStr);
    }

    public static boolean isFreshInstall() {
        try {
            Context context = AMapAppGlobal.getApplication();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            // The install and update times are equal only when the app has not been updated since
            // it was installed; any lookup failure gives false.
            return pi.firstInstallTime == pi.lastUpdateTime;
        } catch (Exception e) {
            // 默认处理 false
        }
        return false;
    }

    public static void checkVersionUpdate() {
        // 获取当前版本信息
        AppInfo curVerInfo = buildVersionInfo(AMapAppGlobal.getApplication());

        // 获取上次版本信息
        AppInfo lastVerInfo = readVersionInfo("VERSION_CURVERINFO");

        // 版本变化检测
        if (curVerInfo != null && !curVerInfo.equals(lastVerInfo)) {
            // 处理升级逻辑
            if (lastVerInfo != null) {

                onVersionChanged(lastVerInfo.cpuType);

                // 保存上一版本信息
                saveToPrefs("VERSION_LASTVERINFO", lastVerInfo.toString());
            }

            // 保存当前版本信息
            if (curVerInfo != null) {
                saveToPrefs("VERSION_CURVERINFO", curVerInfo.toString());
            }
        }
    }

    public static void saveToPrefs(String key, String value) {
        // Empty values are not written, so the previously stored value stays in place.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ConfigStore store = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
        store.putString(key, value);
    }
}
