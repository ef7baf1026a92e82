package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores the app's version code and name in the default store (ConfigStore's SharedPreferences file). */
public final class VersionPrefs {
    private VersionPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // The same file name ConfigStore uses, so these values can be read through it.
        return context.getSharedPreferences(ConfigStore.PrefsSource.SharedPreferences.name(), Context.MODE_PRIVATE);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        // apply writes in the background. The value can be read from memory at once.
        prefs(context).edit().putInt("versionCode", versionCode).apply();
    }

    public static void saveVersionName(Context context, String versionName) {
        prefs(context).edit().putString("versionName", versionName).apply();
    }
}
