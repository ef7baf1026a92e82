package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.valdevia.global.AMapAppGlobal;

/**
 * Device identifiers for request parameters and the JS "getDeviceParamString" action, and the
 * app that opened the last scheme (sourceApplication). The app's own ids (diu, adiu) come from
 * AppConfig5; hardware ids are read from the system where the permissions allow, else "".
 */
public class DeviceIdHelper {

    /**
     * volatile because it is set and read from different threads without a lock; null until
     * setSourceApplication is called.
     */
    private static volatile String sourceApplication;

    public static void setSourceApplication(String source) {
        sourceApplication = source;
    }

    public static String getSourceApplication() {
        return sourceApplication;
    }

    /** The Android API level the app runs on. */
    public static String getSdk() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDiu() {
        return AppConfig5.getDiu();
    }

    /** The hardware id (IMEI) where readable, else the diu. */
    public static String getDiu1() {
        String imei = getImei();
        // An empty IMEI (no permission, API 29 or later, or a failed read) falls back to the diu.
        return TextUtils.isEmpty(imei) ? getDiu() : imei;
    }

    /** Used when getDiu is empty: the Android id, else the adiu. */
    public static String getFallbackDiu() {
        String androidId = getAndroidId();
        return TextUtils.isEmpty(androidId) ? getAdiu() : androidId;
    }

    public static String getAdiu() {
        return AppConfig5.getAdiu();
    }

    public static String getDiv() {
        return AppConfig5.getDiv();
    }

    public static String getDibv() {
        return AppConfig5.getDibv();
    }

    public static String getChannel() {
        return AppConfig5.getChannel();
    }

    /** IMEI: needs READ_PHONE_STATE and is not given to apps from API 29 on. */
    public static String getImei() {
        TelephonyManager tm = telephony();
        // Without the permission, or on API 29 and later, no IMEI call is made.
        if (tm == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        try {
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi() {
        TelephonyManager tm = telephony();
        // A null service means READ_PHONE_STATE is not granted.
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return DeviceInfo.getDeviceKey();
    }

    public static String getMacAddress() {
        // A null address is reported as "".
        String mac = AppUtils.getWifiMacAddress();
        return mac == null ? "" : mac;
    }

    /** The hardware serial: needs READ_PHONE_STATE (privileged from API 29 on). */
    public static String getSerialNumber() {
        if (!hasPhoneState()) {
            return "";
        }
        try {
            String serial = Build.getSerial();
            // Build.UNKNOWN, the platform's placeholder, is reported as "" like a missing serial.
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The advertising id (OAID) comes from a vendor SDK the app does not carry: none. */
    public static String getOaid() {
        return "";
    }

    private static boolean hasPhoneState() {
        Context context = AMapAppGlobal.getApplication();
        // With no application yet, the permission counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The telephony service when READ_PHONE_STATE is granted, else null. */
    private static TelephonyManager telephony() {
        if (!hasPhoneState()) {
            return null;
        }
        return (TelephonyManager) AMapAppGlobal.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
