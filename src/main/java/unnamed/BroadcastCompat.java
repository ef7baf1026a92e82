/*
 * Registers an InstallListener for package-added broadcasts, but only when both the app's target
 * SDK and the device's SDK are at least Android O (API 26). registerPackageReceiverIfNeeded checks
 * the target SDK from the application info and logs both versions. It then passes the device SDK
 * to registerPackageReceiver, which makes the device check and registers against the global
 * application.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Build;

import com.valdevia.app.update.InstallListener;
import com.valdevia.global.AMapAppGlobal;

/**
 * 广播兼容性管理器
 * <p>
 * 管理Android版本兼容性相关的广播接收器注册：
 * - API 26+ (Android O) 监听应用安装广播
 * - 处理PACKAGE_ADDED广播接收器注册
 * - 封装sdk版本判断逻辑
 */
public class BroadcastCompat {

    private static final String TAG = "BroadcastCompat";

    /**
     * 注册InstallListener（API 26+兼容性处理）
     * <p>
     * 注册InstallListener接收PACKAGE_ADDED广播，接收apk成功安装的回调
     *
     * @param sdk 当前SDK版本
     */
    public static void registerPackageReceiver(int sdk) {
        // 如果当前系统版本>= Android O，则注册PACKAGE_ADDED广播
        if (sdk >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter();
            // The "package" data scheme is required because PACKAGE_ADDED intents carry a package
            // URI, and a filter with no data scheme would not match them.
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            InstallListener receiver = new InstallListener();
            // Each call builds and registers a separate receiver instance.
            AMapAppGlobal.getApplication().registerReceiver(receiver, filter);
        }
    }

    /**
     * 注册InstallListener（API 26+兼容性处理）
     * <p>
     * 如果targetSdkVersion>=Android O（API 26），注册InstallListener接收PACKAGE_ADDED广播
     */
    public static void registerPackageReceiverIfNeeded() {
        // targetSdkVersion < 26 时不注册
        if (AMapAppGlobal.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O) {
            // For example, a target SDK of 25 returns here even on an API 30 device.
            return;
        }

        // 获取当前设备的SDK版本
        int sdk = Build.VERSION.SDK_INT;

        Logger4.debug(TAG, "MainBroadcastCompatManager---- registerReceiver sdk = " + sdk + ", targetsdk =" + AMapAppGlobal.getApplication().getApplicationInfo().targetSdkVersion);

        registerPackageReceiver(sdk);
    }
}
