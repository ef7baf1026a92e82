package unnamed;

/**
 * Callback of the crash collector's ANR capture (AnrCaptureConfig.anrStateCallback /
 * anrFileCallback, filled by AnrReporter): data is the ANR file path ("" when an ANR starts),
 * emergency is non-empty for an emergency.
 */
public interface AnrCallback {
    /**
     * AnrWatchdog always passes null for emergency.
     */
    void onEvent(String data, String emergency);
}
