package unnamed;

import android.app.Application;

import java.io.File;

/** The crash log service: set up crash recording, add data to the crash report, report and upload crashes. */
public interface CrashLogApi {
    void setController(CrashConfig config);

    void recordKeyValue(String key, String value);

    void addCustomData(String data);

    void initCrashLog(CrashConfig config);

    void handleCrash(Application context, Throwable t);

    void recordLog(String log);

    /**
     * Milliseconds, as File.lastModified gives them in CrashControllerImpl; 0 when there is no
     * crash file.
     */
    long getCrashTime();

    void uploadCrashFile(File crashedDir, File[] crashedFiles);
}
