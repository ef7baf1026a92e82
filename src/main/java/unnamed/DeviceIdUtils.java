/*
 * Keeps a device identifier, encoded with DeviceIdCodec, in two places: system settings and the
 * app's SharedPreferences, under keys prefixed with the app's EName. Reads try settings first,
 * fall back to preferences and copy a preference hit back into settings, while writes go to both.
 * getDeviceId returns the stored identifier. Below Android Q it re-reads the IMEI when the stored
 * one is invalid or a configured interval has passed, stamping the read time in a ConfigStore. It
 * returns an empty string for invalid or missing values.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public final class DeviceIdUtils {
    /**
     * Both keys are fixed at class load from AppConfig2.getEName(), and the old key adds a
     * _device_id_old suffix instead.
     */
    public static final String DEVICE_ID_KEY = AppConfig2.getEName() + "_device_id";

    public static final String OLD_DEVICE_ID_KEY = AppConfig2.getEName() + "_device_id_old";

    public static boolean isInvalidImei(String imei) {
        // An empty value or fifteen zeros counts as invalid.
        return TextUtils.isEmpty(imei) || TextUtils.equals("000000000000000", imei);
    }

    public static String getDeviceId(@NonNull final Context context) {
        String deviceId = getDeviceIdOrEmpty(context);
        boolean invalid = isInvalidImei(deviceId);
        // From Android Q on, only the stored value is used and the IMEI is never read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return !invalid ? deviceId : "";
        }
        long updateTime = AppConfig.getImeiUpdateInterval();
        ConfigStore configStore = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
        // A missing timestamp reads as 0, so the first call refreshes whenever the current time in
        // millis exceeds the interval.
        long prefTime = configStore.getLong("last_update_imei_time", 0L);
        long currentTime = System.currentTimeMillis();
        // True when the refresh interval has elapsed since the last read.
        boolean refreshDue = (currentTime - prefTime) > updateTime;
        if (refreshDue || invalid) {
            String newImei = ImeiReader.readImei(context);
            invalid = isInvalidImei(newImei);
            // The read time is stamped even when the new IMEI is invalid. A failed read then waits
            // out the interval, unless the stored value is also invalid, which forces a read on
            // every call.
            configStore.putLong("last_update_imei_time", currentTime);
            if (!invalid) {
                // A valid IMEI is saved under the old-id key, while the lookup at the top of this
                // method reads the current-id key.
                saveDeviceId(context, newImei, true);
            }
            deviceId = newImei;
        }
        return !invalid ? deviceId : "";
    }

    public static String getDeviceIdOrEmpty(Context context) {
        return getDeviceIdByKey(context, false);
    }

    public static String getDeviceIdByKey(Context context, boolean isOld) {
        String ret = DeviceIdUtils.readDeviceId(context, isOld ? OLD_DEVICE_ID_KEY : DEVICE_ID_KEY);
        // Empty or all-zero values are normalised to "".
        if (TextUtils.isEmpty(ret) || TextUtils.equals("000000000000000", ret)) {
            ret = "";
        }
        return ret;
    }

    public static String readDeviceId(@NonNull final Context context, @NonNull final String key) {
        String decodeId = "";
        try {
            // Settings come first: a value that decodes to non-empty text is returned. Decoding to
            // empty text or any exception falls through to preferences.
            String id = Settings.System.getString(context.getContentResolver(), key);
            if (!TextUtils.isEmpty(id)) {
                decodeId = DeviceIdCodec.decode(id);
                // 读取并解码成功直接返回
                if (!TextUtils.isEmpty(decodeId)) {
                    return decodeId;
                }
            }
        } catch (Exception ignore) {
        }
        String id = "";
        PrefsProvider prefsExports = ModuleRegistry.get(PrefsProvider.class);
        // Reads the "SharedPreferences" file through PrefsProvider; with no provider the lookup
        // yields "".
        SharedPreferences prefs = prefsExports != null ? prefsExports.getSharedPreferences("SharedPreferences") : null;
        if (prefs != null) {
            id = prefs.getString(key, "");
        }
        // sp读取到的

        if (!TextUtils.isEmpty(id)) {
            // A preference value that decodes is copied, still encoded, into settings so later
            // reads find it there first.
            decodeId = DeviceIdCodec.decode(id);
            if (!TextUtils.isEmpty(decodeId)) {
                // 写入设置项
                DeviceIdUtils.saveDeviceIdToSettings(context, key, id);
            }
        }
        return decodeId;
    }

    public static void saveDeviceId(final Context context, final String deviceId, final boolean isOld) {
        if(!TextUtils.isEmpty(deviceId)) {
            String encodeId = DeviceIdCodec.encode(deviceId);
            // An empty encoding aborts both writes.
            if (TextUtils.isEmpty(encodeId)) {
                return;
            }
            DeviceIdUtils.saveDeviceIdToSettings(context, isOld ? OLD_DEVICE_ID_KEY : DEVICE_ID_KEY, encodeId);
            PrefsProvider prefsExports = ModuleRegistry.get(PrefsProvider.class);
            if (prefsExports != null) {
                // apply writes the preference asynchronously.
                prefsExports.getSharedPreferences("SharedPreferences").edit().putString(isOld ? OLD_DEVICE_ID_KEY : DEVICE_ID_KEY, encodeId).apply();
            }
        }
    }

    public static void saveDeviceIdToSettings(@NonNull Context context, String key, String value) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M, settings are written only when the app may write system
                // settings; otherwise the write is skipped without error.
                if (Settings.System.canWrite(context)) {
                    Settings.System.putString(context.getContentResolver(), key, value);
                }
            } else {
                Settings.System.putString(context.getContentResolver(), key, value);
            }
        } catch (Exception ignore) {
        }
    }

    public static class ImeiReader {

        public static String readImei(@NonNull final Context context) {
            String imei;
            try {
                // Returns the IMEI only when READ_PHONE_STATE is granted, a telephony service
                // exists and the OS is below Q. Any other case, including an exception, gives
                // null.
                boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            imei = tm.getDeviceId();
                            return imei;
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }
}
