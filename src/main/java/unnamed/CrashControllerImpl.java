package unnamed;

import com.autonavi.common.tool.IDumpDataSourceControler;

import java.io.File;

/**
 * The app's side of the crash log: the crash time is that of the newest crash file in the
 * config's notify path (0 when there is none); crash files handed over for upload are listed in
 * the app log.
 */
public class CrashControllerImpl implements IDumpDataSourceControler {
    private final CrashConfig config;

    public CrashControllerImpl(CrashConfig config) {
        this.config = config;
    }

    @Override
    public long getCrashTime() {
        String path = config.getCrashNotifyFilePath();
        // A null path, or a path that is missing or not a folder, gives a null array, and so a
        // time of 0.
        File[] files = path == null ? null : new File(path).listFiles();
        long newest = 0;
        if (files != null) {
            for (File f : files) {
                // Subfolders count as well; the result is in milliseconds, as File.lastModified
                // gives it.
                newest = Math.max(newest, f.lastModified());
            }
        }
        return newest;
    }

    @Override
    public void uploadCrashFile(File crashedDir, File[] crashedFiles) {
        // A null array logs nothing.
        if (crashedFiles == null) {
            return;
        }
        for (File f : crashedFiles) {
            Logger4.info("crash", "crash file " + f.getName() + " (" + f.length() + " bytes) in " + crashedDir);
        }
    }
}
