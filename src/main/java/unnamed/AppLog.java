package unnamed;

import android.util.Log;

/** Debug and error lines of the audio module and its players (Android log). */
public final class AppLog {
    private AppLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * This one writes at info level, between d and e.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
