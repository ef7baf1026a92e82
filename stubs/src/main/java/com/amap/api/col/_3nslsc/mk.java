// Stand-in for the map SDK's internal com.amap.api.col.3nslsc.mk: cloud-pushed SDK settings, kept per key in the app's preferences.
package com.amap.api.col._3nslsc;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class mk {
    private static final String PREFS = "amap_sdk_cloud_config";

    public interface a {
        void a(b result);
    }

    public static class b {
        public JSONObject f;
    }

    /** Hands the last settings stored under the key (if any) to the callback. */
    public static void a(Context context, String sdkInfo, String key, a callback) {
        if (context == null || callback == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return;
        }
        try {
            b result = new b();
            JSONObject root = new JSONObject();
            root.put(key, new JSONObject(stored));
            result.f = root;
            callback.a(result);
        } catch (Exception ignored) {
        }
    }

    /** "1"/"true" is true, "0"/"false" is false, anything else the default. */
    public static boolean a(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        if (v.equals("1") || v.equalsIgnoreCase("true")) {
            return true;
        }
        if (v.equals("0") || v.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }
}
