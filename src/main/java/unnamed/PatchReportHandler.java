/*
 * Writes each Tinker loading or patching event to two places: a timestamped line ending in a
 * newline, appended under the "tinker" name through FileLogger, and the same text without the
 * timestamp through Logger4. Each public method only picks the event name and the detail and hands
 * them to report.
 */
package unnamed;

/**
 * Reports of Tinker's patch loading and patching: each one is written to the "tinker" log
 * (sent with the log files) and to the Android log.
 */
public class PatchReportHandler {
    static final String LOG = "tinker";

    private static void report(String event, Object detail) {
        // The line is the epoch milliseconds, the event, then the detail after a space when there
        // is one; e.g. reportLoadSuccess(120) gives the millis followed by "load_success 120ms".
        String line = System.currentTimeMillis() + " " + event + (detail == null ? "" : " " + detail) + "\n";
        FileLogger.getInstance().append(LOG, line);
        Logger4.log(LOG, event + (detail == null ? "" : " " + detail));
    }

    public static void reportLoadException(Throwable e, int errorCode) {
        // The error code comes before the throwable's toString, joined by a space.
        report("load_exception", errorCode + " " + e);
    }

    public static void reportFileMd5Mismatch(int fileType) {
        report("load_md5_mismatch", fileType);
    }

    public static void reportFileNotFound(int fileType) {
        report("load_file_not_found", fileType);
    }

    public static void reportLoadInterpret(int type, Throwable e) {
        report("load_interpret", type + " " + e);
    }

    public static void reportPackageCheckFail(int errorCode) {
        report("package_check_fail", errorCode);
    }

    public static void reportPatchInfoCorrupted() {
        report("load_info_corrupted", null);
    }

    public static void reportPatchListenerReceiveFail(int errorCode) {
        report("listener_receive_fail", errorCode);
    }

    public static void reportLoadSuccess(long cost) {
        report("load_success", cost + "ms");
    }

    public static void reportPatchRetryLoad() {
        report("retry_load", null);
    }

    public static void reportInfoCorrupted() {
        report("patch_info_corrupted", null);
    }

    public static void reportServiceStart() {
        report("patch_service_start", null);
    }

    public static void reportPatchException(Throwable e) {
        report("patch_exception", e);
    }

    public static void reportVersionCheckFail() {
        report("patch_version_check_fail", null);
    }

    public static void reportTypeExtractFail(int fileType) {
        report("patch_extract_fail", fileType);
    }

    public static void reportDexOptFail(Throwable e) {
        report("patch_dexopt_fail", e);
    }

    public static void reportPatchResult(long cost, boolean success) {
        // A single method covers both outcomes and picks the event name by success; the cost is
        // given in milliseconds with an "ms" suffix.
        report(success ? "patch_success" : "patch_fail", cost + "ms");
    }
}
