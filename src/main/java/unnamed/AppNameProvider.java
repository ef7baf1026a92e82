package unnamed;

import android.content.pm.ApplicationInfo;

import com.valdevia.global.AMapAppGlobal;

/** The build type of the running app: "debug" for a debuggable build, otherwise "publish". */
public class AppNameProvider {
    public static String getBuildType() {
        // With no application yet the type reads as "publish", as for a release build.
        ApplicationInfo info = AMapAppGlobal.getApplication() == null ? null : AMapAppGlobal.getApplication().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "publish";
    }

    /** The server the app's APIs are on (app_config.data's server host). */
    public static String getDomain() {
        return AppConfig2.getServerHost();
    }
}
