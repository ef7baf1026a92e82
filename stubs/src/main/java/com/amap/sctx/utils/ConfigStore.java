// Stand-in for the shared-route SDK's com.amap.sctx.utils.ConfigStore: saves a setting in the app's preferences.
package com.amap.sctx.utils;

import android.content.Context;

public class ConfigStore {
    public static void save(Context context, String file, String key, Object value) {
        if (context == null || file == null || key == null) {
            return;
        }
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }

    public static String load(Context context, String file, String key) {
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
