package unnamed;

import android.content.Context;

/** Facts about the running start: the user's consent, and whether this is the main process. */
public class AppEnv {

    /** True once the user has accepted the agreement page (the consent PermissionRequest2 keeps). */
    public static boolean isPrivacyAgreed() {
        return PermissionRequest2.isGranted();
    }

    /** True in the process named after the package (not in a ":sub" process). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(StartupEngine.processName(context));
    }
}
