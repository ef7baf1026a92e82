/*
 * Holds install metadata as six string fields that pass through JSON: fromJson reads the same keys
 * that toString writes, so a stored string can be turned back into an object. equals and hashCode
 * both cover all six fields and treat null as a value of its own. The static members describe the
 * running app instead. Most read settings through AppConfig2, the device id comes from AppConfig5,
 * and two methods ask the PackageManager for a package's version code and the app's certificate
 * digest.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    public String versionName;
    public String channel;
    public String buildNumber;
    public String firstInstallTime;
    public String lastUpdateTime;
    public String cpuType;

    /**
     * Returns null only for null or empty input; otherwise an object always comes back. optString
     * yields "" for a missing key, so absent fields read as "" rather than null. If the text is
     * not valid JSON, the constructor throws, the catch swallows it, and every field is left null.
     */
    public static AppInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            AppInfo info = new AppInfo();

            try {
                JSONObject jsonObject = new JSONObject(json);
                info.versionName = jsonObject.optString("versionName");
                // The key is spelled "chanel", matching what toString writes, so both places must
                // change together.
                info.channel = jsonObject.optString("chanel");
                info.buildNumber = jsonObject.optString("buildNumber");
                // The key "firstInstalTime" must stay identical to the one toString writes.
                info.firstInstallTime = jsonObject.optString("firstInstalTime");
                info.lastUpdateTime = jsonObject.optString("lastUpdateTime");
                info.cpuType = jsonObject.optString("cpuType");
            } catch (JSONException e) {
            }

            return info;
        }
    }

    /**
     * Requires the exact class, so an instance of a subclass never equals an AppInfo. Fields are
     * compared one by one, and a null field matches only null: both versionName null passes, but
     * null against "1.0" returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && AppInfo.class == obj.getClass()) {
            AppInfo appInfo = (AppInfo) obj;
            if (this.versionName != null && !this.versionName.equals(appInfo.versionName)) {
                return false;
            } else if (this.versionName == null && appInfo.versionName != null) {
                return false;
            } else if (this.channel != null && !this.channel.equals(appInfo.channel)) {
                return false;
            } else if (this.channel == null && appInfo.channel != null) {
                return false;
            } else if (this.cpuType != null && !this.cpuType.equals(appInfo.cpuType)) {
                return false;
            } else if (this.cpuType == null && appInfo.cpuType != null) {
                return false;
            } else if (this.buildNumber != null && !this.buildNumber.equals(appInfo.buildNumber)) {
                return false;
            } else if (this.buildNumber == null && appInfo.buildNumber != null) {
                return false;
            } else if (this.firstInstallTime != null && !this.firstInstallTime.equals(appInfo.firstInstallTime)) {
                return false;
            } else if (this.firstInstallTime == null && appInfo.firstInstallTime != null) {
                return false;
            } else {
                return this.lastUpdateTime != null ? this.lastUpdateTime.equals(appInfo.lastUpdateTime) : appInfo.lastUpdateTime == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // This is a 31-based polynomial over the same six fields, with 0 for null. Objects that
        // are equal share every field, so their hashes agree.
        int result = this.versionName != null ? this.versionName.hashCode() : 0;
        result = 31 * result + (this.channel != null ? this.channel.hashCode() : 0);
        result = 31 * result + (this.buildNumber != null ? this.buildNumber.hashCode() : 0);
        result = 31 * result + (this.firstInstallTime != null ? this.firstInstallTime.hashCode() : 0);
        result = 31 * result + (this.lastUpdateTime != null ? this.lastUpdateTime.hashCode() : 0);
        result = 31 * result + (this.cpuType != null ? this.cpuType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // JSONObject.put with a null value leaves the key out, so a null field is missing from the
        // output and reads back through fromJson as "".
        JSONObject appInfo = new JSONObject();

        try {
            appInfo.put("versionName", this.versionName);
            appInfo.put("chanel", this.channel);
            appInfo.put("buildNumber", this.buildNumber);
            appInfo.put("firstInstalTime", this.firstInstallTime);
            appInfo.put("lastUpdateTime", this.lastUpdateTime);
            appInfo.put("cpuType", this.cpuType);
        } catch (JSONException e) {
        }

        return appInfo.toString();
    }

    // ---- the running app (statics read from AppConfig2 / AppConfig4) ----

    /** Set when the app was started in the background by a push or a link. */
    public static boolean launchedBackground;
    /** Set once the start intent was handled. */
    public static boolean intentHandled;
    public static boolean accessibilityEnabled;

    public static String getTenantId() {
        return AppConfig2.getTenantId();
    }

    public static String getEid() {
        return AppConfig2.getEid();
    }

    /**
     * The "mc_type" setting defaults to "0", and text that is not an integer also yields 0.
     */
    public static int getMcType() {
        try {
            return Integer.parseInt(AppConfig2.value("mc_type", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getSignSalt() {
        return AppConfig2.getNetSignSalt();
    }

    public static String getSignKey() {
        return AppConfig2.value("net_sign_key", "");
    }

    public static String getApiHost() {
        return AppConfig2.getServerHost();
    }

    public static String getCruiseApiHost() {
        // Falls back to the general server host when no "cruise_api_host" is configured.
        return AppConfig2.value("cruise_api_host", AppConfig2.getServerHost());
    }

    /** The host configured for this path in app_config.data, else the given one. */
    public static String getHost(String defaultHost, String path) {
        // The path string itself is the config key looked up.
        return AppConfig2.value(path, defaultHost);
    }

    public static String getDeviceId() {
        return AppConfig5.getDiu();
    }

    /** Version code of an installed package, -1 when it is not installed. */
    public static long getPackageVersionCode(Context context, String packageName) {
        try {
            // Only NameNotFoundException is caught; any other runtime failure propagates to the
            // caller.
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** MD5 (hex) of the app's signing certificate, "" when it has none. */
    public static String getAppSign(Context context) {
        try {
            // GET_SIGNATURES is the flag that fills the signatures array, and only its first entry
            // is hashed.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // Each byte becomes exactly two lowercase hex digits, giving 32 characters for an MD5
            // digest. A negative byte prints as its unsigned value, so -1 gives "ff".
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
