/*
 * Reads one boolean switch from the app's default shared preferences, false when the key is unset.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class HighQualityPrefs {
  public static String prefKey = "pref_high_quality";

  public static boolean isHighQualityEnabled(Context context) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    return pref.getBoolean(prefKey, false);
  }
}
