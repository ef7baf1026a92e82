package unnamed;

import android.text.TextUtils;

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
     * Empty or null input returns null. Malformed JSON returns an instance with all fields null,
     * since the exception is swallowed.
     */
    public static AppInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            AppInfo info = new AppInfo();

            try {
                JSONObject jsonObject = new JSONObject(json);
                info.versionName = jsonObject.optString("versionName");
                // The key spellings "chanel" and "firstInstalTime" must match those written by
                // toString so that round-trips keep working.
                info.channel = jsonObject.optString("chanel");
                info.buildNumber = jsonObject.optString("buildNumber");
                info.firstInstallTime = jsonObject.optString("firstInstalTime");
                info.lastUpdateTime = jsonObject.optString("lastUpdateTime");
                info.cpuType = jsonObject.optString("cpuType");
            } catch (JSONException e) {
            }

            return info;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && AppInfo.class == obj.getClass()) {
            AppInfo appInfo = (AppInfo) obj;
            // Each field counts as equal when both are null or both are equal strings; all six
            // fields must match, the same set hashCode uses.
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
        // Standard 31-multiplier combination; null fields add 0, consistent with equals.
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

        // Null fields are left out, since JSONObject.put with null removes the key.
        return appInfo.toString();
    }

}
