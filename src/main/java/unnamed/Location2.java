package unnamed;

/**
 * Callback of the crash collector's ANR capture (ShareParams.source / target, filled by
 * AnrReporter): data is the ANR file path ("" when an ANR starts), redundant is non-empty for an
 * emergency.
 */
public interface Location2 {
    /**
     * data is "" when an ANR starts and the file path later; a non-empty redundant marks an
     * emergency.
     */
    void onEvent(String data, String redundant);
}
