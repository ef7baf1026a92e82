package unnamed;

import org.json.JSONObject;

/**
 * The driving black box's switches from the cloud config: on or off, memory control and its
 * limit in MB, and the largest log and rule uploads in KB (0 = no limit). Off by default.
 */
public class CroConfig {
    public boolean croEnable;
    public boolean croMMControlEnable;
    public int croMMLimitAnd;
    public int logThreshold;
    public int ruleThreshold;

    public boolean isCroEnable() {
        return croEnable;
    }

    public boolean isCroMMControlEnable() {
        return croMMControlEnable;
    }

    /** Unreadable or empty config gives the defaults. */
    public static CroConfig parse(String json) {
        CroConfig config = new CroConfig();
        if (json == null || json.isEmpty()) {
            return config;
        }
        try {
            JSONObject o = new JSONObject(json);
            config.croEnable = flag(o, "croEnable");
            config.croMMControlEnable = flag(o, "croMMControlEnable");
            config.croMMLimitAnd = o.optInt("croMMLimitAnd", 0);
            config.logThreshold = o.optInt("logThreshold", 0);
            config.ruleThreshold = o.optInt("ruleThreshold", 0);
        } catch (Exception e) {
            // A malformed document drops even the fields read before the failure, so a half-parsed
            // config is never returned.
            return new CroConfig();
        }
        return config;
    }

    /**
     * Flags arrive as strings. Only "1" or "true" (any case) turns a switch on; a missing key, "0"
     * or any other text leaves it off.
     */
    private static boolean flag(JSONObject o, String key) {
        String v = o.optString(key, "");
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }
}
