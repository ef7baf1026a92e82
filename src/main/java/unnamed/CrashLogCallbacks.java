package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;

/** What the app gives the crash log service (CrashLogApi.setController). */
public class CrashLogCallbacks {

    /**
     * The app's crash settings: crash files under the app's files folder, install and version
     * facts from the package, VersionInfo and what the start stores.
     */
    public static class DefaultCallback implements CrashConfig {

        @Override
        public String getCrashNotifyFilePath() {
            // Only builds the path; the folder is not created here.
            return new File(AMapAppGlobal.getApplication().getFilesDir(), "crash").getAbsolutePath();
        }

        /** "1" while the app has never been updated since it was installed, else "0". */
        @Override
        public String getFirstInstall() {
            PackageInfo info = packageInfo();
            // Equal install and update times mean no update since install; an unreadable package
            // gives "0".
            return info != null && info.firstInstallTime == info.lastUpdateTime ? "1" : "0";
        }

        @Override
        public String getCurrentVersion() {
            PackageInfo info = packageInfo();
            // Falls back to VersionInfo.versionName when the package or its version name is
            // missing.
            return info != null && info.versionName != null ? info.versionName : VersionInfo.versionName;
        }

        /**
         * The version name that AppInitTask stored at the last start (it stores the new one only
         * after the crash service is set up): the version before an update, "" on a first run.
         */
        @Override
        public String getLastUpdateVersion() {
            return new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getString("hardware_log_version_name", "");
        }

        /** The AJX bundle folder stored for this tinker version (AjxInitializer), "" for the base bundle. */
        @Override
        public String getAjxVersion() {
            String dir = AjxInitializer.getCurrentAjxDirectory(new ConfigStore(ConfigStore.PrefsSource.NativeTinkerUpdate)
                    .getString("BD_VERSION_TO_AJX_DIRECTORY", ""));
            // Keeps the last path segment, so "a/b/c" gives "c"; a path without '/' stays whole,
            // because lastIndexOf gives -1.
            return dir == null ? "" : dir.substring(dir.lastIndexOf('/') + 1);
        }

        private static PackageInfo packageInfo() {
            Application app = AMapAppGlobal.getApplication();
            try {
                // Flag 0 asks for no extra package data; NameNotFoundException gives null, which
                // each caller handles.
                return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
