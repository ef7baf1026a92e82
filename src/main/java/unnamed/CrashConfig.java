package unnamed;

/** What the app tells the crash log: where crash files go and the install and version facts written into each report. */
public interface CrashConfig {
    /**
     * May return null; CrashControllerImpl then reports a crash time of 0.
     */
    String getCrashNotifyFilePath();

    String getFirstInstall();

    String getCurrentVersion();

    String getLastUpdateVersion();

    String getAjxVersion();
}
