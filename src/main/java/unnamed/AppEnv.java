package unnamed;

import android.content.Context;

/** Facts about the running start: the user's consent, and whether this is the main process. */
public class AppEnv {

    /** True once the user has accepted the agreement page (SplashActivity stores SP_FIRST_REQUESTED=false). */
    public static boolean isPrivacyAgreed() {
        // The key defaults to true, so a fresh install with nothing stored counts as not agreed.
        return !new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getBoolean("SP_FIRST_REQUESTED", true);
    }

    /** True in the process named after the package (not in a ":sub" process). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(StartupEngine.processName(context));
    }
}
