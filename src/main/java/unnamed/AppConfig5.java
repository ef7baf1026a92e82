/*
 * Hands out ids and client facts. deviceValue generates each device id on first read and persists
 * it per key. The session id is a lazily made in-memory UUID. Version fields come from the package
 * manager through packageInfo, and the version and SIM lookups yield "" when the application or
 * package is unavailable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valdevia.global.AMapAppGlobal;

import java.util.UUID;

/**
 * Device and session ids. The device ids are made once and kept in the "app_device" store until
 * {@link #clearDevice()}; the session id lives until {@link #clearSession()}.
 */
public class AppConfig5 {
    private static final String DEVICE_STORE = "app_device";
    private static String sessionId;
    private static String userInfo;

    private static String deviceValue(String key) {
        ConfigStore store = new ConfigStore(DEVICE_STORE);
        String value = store.getString(key, "");
        if (value.isEmpty()) {
            // A random UUID with its dashes removed, 32 hex characters, saved so later reads
            // return the same value; an empty stored value counts as none.
            value = UUID.randomUUID().toString().replace("-", "");
            store.putString(key, value);
        }
        return value;
    }

    public static String getAdiu() {
        return deviceValue("adiu");
    }

    public static String getDiu() {
        return deviceValue("diu");
    }

    public static String getClientId() {
        // Same value as getAdiu, because both read the adiu key.
        return getAdiu();
    }

    public static void clearDevice() {
        new ConfigStore(DEVICE_STORE).clear();
    }

    public static synchronized String getSessionId() {
        // Created lazily under the class lock, so concurrent first callers share one id; it is not
        // persisted, so a new process gets a new one.
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public static synchronized void clearSession() {
        sessionId = null;
    }

    /** The signed-in user (JSON), null once signed out. */
    public static synchronized void setUserInfo(String info) {
        userInfo = info;
    }

    /** Client version (div), e.g. the version name. */
    public static String getDiv() {
        return getAppVersion();
    }

    /** Client build version (dibv): the version code. */
    public static String getDibv() {
        PackageInfo info = packageInfo();
        // The long version code as text, e.g. 1204 becomes "1204".
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    /** Channel code (dic). */
    public static String getDic() {
        // An asset dic entry takes precedence over the channel.
        return AppConfig2.value("dic", getChannel());
    }

    public static String getChannel() {
        return AppConfig2.getChannel();
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPatchVersion() {
        return AppConfig2.value("patch_version", "");
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getSimOperator() {
        Context context = AMapAppGlobal.getApplication();
        TelephonyManager manager = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no application or no telephony service.
        return manager == null ? "" : manager.getSimOperator();
    }

    private static PackageInfo packageInfo() {
        Context context = AMapAppGlobal.getApplication();
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 requests no extra package details; any lookup failure becomes null, which
            // the callers turn into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
