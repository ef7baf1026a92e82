package unnamed;

import android.content.Context;
import android.util.Log;

import com.autonavi.common.tool.CrashLogRecorder;

/** Reports a caught throwable: its stack trace goes into the crash log and the app log. */
public class CrashHandler {
    private final Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    public void handleException(Throwable t) {
        // A null throwable is ignored, so callers can pass a caught value without checking it.
        if (t == null) {
            return;
        }
        String trace = Log.getStackTraceString(t);
        // The trace is written twice: once to the crash log, prefixed with the package name, and
        // once to the app log.
        CrashLogRecorder.recordLog(context.getPackageName() + " handled crash: " + trace);
        Logger4.error("crash", "handled crash", t);
    }
}
