/*
 * Static device helpers that walk an exception's cause chain, read GPS and location-permission
 * state, check whether an intent resolves, detect a vendor ROM, open location settings with a
 * vendor fallback, and save a view or activity screenshot as a JPEG. The only shared state is
 * screenshotDir, which saveViewScreenshot creates when needed and writes into.
 * openLocationSettings uses isMiuiDevice to choose its fallback. takeActivityScreenshot sends the
 * activity's root view through saveViewScreenshot, which gives the JS callback either the saved
 * path or an empty string.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.SnapshotUtil;
import com.autonavi.minimap.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 跟设备相关的辅助类
 */

public class DeviceHelper {

    /**
     * Fixed at class load from StorageUtils.getRootDir(); saveViewScreenshot creates it on demand,
     * so it may not exist yet.
     */
    public static final File screenshotDir =
            new File(StorageUtils.getRootDir(), "screenshots");

    /**
     * 确定 throwable 的原因中是否包含指定的异常
     *
     * @param throwable 要检查的异常
     * @param type      可疑的原因异常
     * @return 如果 throwable 的原因中包含 type 则返回true，否则返回false
     */
    public static boolean hasCause(Throwable throwable, Class<?> type) {
        // The do-while tests the starting throwable before any of its causes, so a throwable that
        // is itself of type returns true. throwable must be non-null, because getCause runs before
        // any null test.
        do {
            if (type.isInstance(throwable)) {
                return true;
            }
            // Moves one level down per pass and stops when getCause gives null. For example, A
            // caused by B, with B having no cause, checks A, then B, then returns false.
            throwable = throwable.getCause();
        } while (throwable != null);
        return false;
    }

    /**
     * 检测当前GPS设备是否可用
     *
     * @param context 上下文
     * @return gps设备可用时返回true，否则返回false
     */
    public static boolean isGpsEnabled(Context context) {
        // A null service from this context is reported as GPS off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean enableGps = false;
        try {
            List<String> providers = locationManager.getAllProviders();
            // On a device with no GPS provider the mode check is skipped, so enableGps stays
            // false.
            boolean deviceSupportGps = providers != null && providers.contains(LocationManager.GPS_PROVIDER);
            if (deviceSupportGps) {
                // A missing setting reads as LOCATION_MODE_OFF. High-accuracy and sensors-only
                // modes include GPS. Battery saving counts as off. Any other mode value leaves
                // enableGps false.
                int mode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE,
                        Settings.Secure.LOCATION_MODE_OFF);
                switch (mode) {
                    case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                    case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                        enableGps = true;
                        break;
                    case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                    case Settings.Secure.LOCATION_MODE_OFF:
                        enableGps = false;
                        break;
                    default:
                        break;
                }
            }

            //定位使用的是 gps 定位
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                enableGps = false;
            }
        } catch (Exception e) {
            // Any failure while reading providers or settings reports GPS as unavailable.
            enableGps = false;
        }

        return enableGps;
    }

    /**
     * 检查能否响应intent
     *
     * @param context 上下文
     * @param intent  要检查的 Intent
     * @return true if some activity can handle the intent or false otherwise
     */
    public static boolean canHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        // MATCH_ALL asks for every matching activity, not only default-category ones, so one
        // resolving activity is enough to return true.
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_ALL);
        return resolveInfoList != null && resolveInfoList.size() > 0;
    }

    /**
     * 判断是否为 MIUI
     *
     * @return 是返回true否则返回false
     */
    public static boolean isMiuiDevice() {
        // Model and brand are upper-cased with the default locale, so the contains tests below are
        // case-insensitive. An empty model returns false at once.
        String model = android.os.Build.MODEL.toUpperCase(Locale.getDefault());
        String brand = Build.BRAND.toUpperCase(Locale.getDefault());
        if (TextUtils.isEmpty(model)) {
            return false;
        }

        // A model containing MI or HM, or a brand containing the listed vendor string, is not
        // enough on its own. The ROM version system property must also be non-empty.
        return (model.contains("MI")
                || model.contains("HM")
                || (!TextUtils.isEmpty(brand) && brand.contains("XIAOMI")))
                && !TextUtils.isEmpty(SystemProps.getInstance().getProperty("ro.miui.ui.version.name"));
    }

    /**
     * 检测定位权限
     *
     * @param context 上下文
     * @return 无定位权限返回false，否则返回true
     */
    public static boolean hasLocationPermission(Context context) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager)
                    context.getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            // From API level Q the unsafe variant is called; earlier levels use checkOpNoThrow
            // with the same fine-location op, uid and package. Outside an incoming binder call,
            // Binder.getCallingUid returns this process's own uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, android.os.Binder.getCallingUid(), context.getPackageName());
            } else {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, android.os.Binder.getCallingUid(), context.getPackageName());
            }
            // Allowed and foreground-only modes count as permitted; other modes, such as
            // MODE_IGNORED and MODE_ERRORED, give false.
            return (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_FOREGROUND);

        } catch (Throwable ignored) {
            // If the app-op lookup throws, the permission is reported as present.
            return true;
        }
    }

    /***
     * 打开系统的定位服务
     *
     * @param context 上下文
     */
    public static void openLocationSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            // goto "open location service" direct
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets a non-activity context start the settings screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e1) {
            // If the settings screen cannot start, a device matching isMiuiDevice tries the vendor
            // permission editor for this package. Any other device, or a second failure, shows the
            // open-failed toast.
            if (isMiuiDevice()) {
                try {
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    context.startActivity(intent);
                } catch (Exception e2) {
                    ToastHelper.showShortToast(context.getString(R.string.msg_open_setting_failed));
                }
            } else {
                ToastHelper.showShortToast(context.getString(R.string.msg_open_setting_failed));
            }
        }
    }

    public static File saveViewScreenshot(View view, String fileName, final JsFunctionCallback callback) {
        if (!screenshotDir.exists()) {
            screenshotDir.mkdirs();
        }
        Bitmap bitmap = SnapshotUtil.getSnapShotByView(view);
        File file = new File(screenshotDir, fileName + ".jpg");
        FileOutputStream out = null;
        Map<String, String> imgPath = new HashMap<>();
        try {
            out = new FileOutputStream(file);
            // JPEG quality is 90 out of 100. The boolean result is only logged; the callback is
            // sent the path whether compress returns true or false.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Logger4.getInstance().write("TakeScreenShot Success" + result, null);
            if (callback != null) {
                imgPath.put("imgFilePath", "file://" + file.getAbsolutePath());
                callback.callback(imgPath.toString());
            }
        } catch (Throwable e) {
            file.delete();
            if (callback != null) {
                callback.callback("");
            }
            Logger4.getInstance().write("TakeScreenShot takeScreenShotByView" + e, null);
        } finally {
            // The stream is closed on every path, and a failure while closing is ignored.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignore) {
            }
        }
        return file;
    }

    /**
     * Captures the whole window through the decor view's root. The file name is always
     * snapShot.jpg, so each call replaces the previous capture.
     */
    public static void takeActivityScreenshot(Activity activity, final JsFunctionCallback callback) {
        View view = activity.getWindow().getDecorView().getRootView();
        saveViewScreenshot(view, "snapShot", callback);
    }
}
