/*
 * Implements the patch library's log interface using one static threshold. Each level method acts
 * only when logLevel is at or below its rank: v 0, d 1, i 2, w 3, e 4. printErrStackTrace has no
 * threshold and builds the message followed by the stack trace.
 */
package unnamed;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;


public class TinkerLogImpl implements TinkerLog.TinkerLogImp {

    /**
     * Starts at 0, so every level passes. With logLevel 3, only w and e format their messages.
     */
    public static int logLevel;

    @Override
    public void v(String tag, String format, Object... args) {
        if (logLevel <= 0) {
            // A null args leaves the format string unchanged.
            if (args != null) {
                format = String.format(format, args);
            }
        }
    }

    @Override
    public void i(String tag, String format, Object... args) {
        if (logLevel <= 2) {
            if (args != null) {
                format = String.format(format, args);
            }
        }
    }

    @Override
    public void d(String tag, String format, Object... args) {
        if (logLevel <= 1) {
            if (args != null) {
                format = String.format(format, args);
            }
        }
    }

    @Override
    public void w(String tag, String format, Object... args) {
        if (logLevel <= 3) {
            if (args != null) {
                format = String.format(format, args);
            }
        }
    }

    @Override
    public void e(String tag, String format, Object... args) {
        if (logLevel <= 4) {
            if (args != null) {
                format = String.format(format, args);
            }
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
            if (args != null) {
                format = String.format(format, args);
            }
            // A null format is treated as "" before the stack trace is appended.
            String message = (format == null ? "" : format) + "  " + Log.getStackTraceString(tr);
    }
}
