package unnamed;

import android.util.Log;

/** Log of how long one-time initializations take (TimedInitializer), under the tag "TimingLog". */
public final class TimingLog {
    private static final String TAG = "TimingLog";

    private TimingLog() {
    }

    /** Timing is measured only while the tag logs at DEBUG. */
    public static boolean isEnabled() {
        // isLoggable is false for DEBUG unless the tag's level is lowered, for example through the
        // log.tag.TimingLog property.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(TAG, "init failed", throwable);
    }

    public static void logTiming(String format, Object... args) {
        // The string is formatted even when DEBUG is off, so guard calls with isEnabled.
        Log.d(TAG, String.format(format, args));
    }
}
