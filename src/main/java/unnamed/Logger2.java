/*
 * Static logger that stays silent unless enabled is set. Tags come from the caller's simple class
 * name, and messages below minLevel are dropped.
 */
package unnamed;

import android.util.Log;

public class Logger2 {

    /**
     * Defaults to false, so debug, error and println all return at once.
     */
    public static boolean enabled = false;

    public static int minLevel = Log.VERBOSE;

    public static void startTrace(String tag) {
        if (!enabled) {
            return;
        }
        long startNs = System.nanoTime();
    }

    public static void endTrace() {
        long elapsedNs = System.nanoTime();
    }

    public static void debug(Object msg) {
        if (!enabled) {
            return;
        }
        StackTraceElement traceElem = getCallerElement();
        String tag = getSimpleTag(traceElem);
        println(Log.DEBUG, tag, msg, null);
    }

    public static void error(Object msg) {
        if (!enabled) {
            return;
        }
        StackTraceElement traceElem = getCallerElement();
        String tag = getSimpleTag(traceElem);
        println(Log.ERROR, tag, msg, null);
    }

    /**
     * The fixed index 4 depends on being called directly from debug or error; calling it from
     * another depth picks a different frame.
     */
    public static StackTraceElement getCallerElement() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        return elements[4];
    }

    /**
     * Drops the package prefix. A name longer than 23 characters is cut to 20 plus "...", which is
     * exactly 23.
     */
    public static String getSimpleTag(StackTraceElement traceElem) {
        String tag = traceElem.getClassName();
        int index = tag.lastIndexOf(".");
        tag = tag.substring(index + 1);
        if (tag.length() > 23) {
            tag = tag.substring(0, 20) + "...";
        }
        return tag;
    }

    public static void println(int level, String TAG, final Object message, Throwable e) {
        if (!enabled) {
            return;
        }
        if (level < minLevel) {
            return;
        }
        try {
            Log.isLoggable(TAG, level);
            String messageString;
            // A Throwable passed as the message gets its own stack trace appended; a separate e is
            // appended instead when given.
            if (e == null) {
                messageString = (message instanceof Throwable) ? message + "\n" +
                        android.util.Log.getStackTraceString((Throwable) message) : String.valueOf(message);
            } else {
                messageString = message + "\n" + android.util.Log.getStackTraceString(e);
            }

            Log.println(level, TAG, messageString);
        } catch (Throwable e2) {
        }
    }
}
