/*
 * Builds caller-tagged log messages only while the static enabled flag is true. Each level method
 * takes a stack trace and reads the caller's file name, method and line from it. It then formats
 * the text, using String.format only when arguments are given.
 */
package unnamed;

public class Logger5 {
    public static boolean enabled;

    public static void debug(String message, Object... objects) {
        if (enabled) {
            // A fresh Throwable's trace has this method at index 0, so index 1, read by
            // getCallerInfo, is the method that called debug.
            CallerInfo callerInfo = getCallerInfo(new Throwable().getStackTrace());
            String msg = buildMessage(callerInfo, message, objects);
            String tag = callerInfo.fileName;
        }
    }

    public static void info(String message, Object... objects) {
        if (enabled) {
            CallerInfo callerInfo = getCallerInfo(new Throwable().getStackTrace());
            String msg = buildMessage(callerInfo, message, objects);
            String tag = callerInfo.fileName;
        }
    }

    public static void warn(String message, Object... objects) {
        if (enabled) {
            CallerInfo callerInfo = getCallerInfo(new Throwable().getStackTrace());
            String msg = buildMessage(callerInfo, message, objects);
            String tag = callerInfo.fileName;
        }
    }

    public static void logException(Throwable e) {
        if (enabled) {
            // Uses the exception's own trace, so index 1 is the second frame recorded in that
            // exception, not the caller of logException.
            CallerInfo callerInfo = getCallerInfo(e.getStackTrace());
            String tag = callerInfo.fileName;
        }
    }

    public static class CallerInfo {
        public String fileName;
        public String methodName;
        public int lineNumber;
    }

    public static String buildMessage(CallerInfo info, String message, Object... objects) {
        StringBuilder caller = new StringBuilder();
        caller.append("[");
        caller.append(info.methodName);
        caller.append("():");
        caller.append(info.lineNumber);
        caller.append("]");
        caller.append(format(message, objects));
        return caller.toString();
    }

    public static CallerInfo getCallerInfo(StackTraceElement[] elements) {
        CallerInfo result = new CallerInfo();

        if (elements.length > 1) {
            result.fileName = elements[1].getFileName();
            if (result.fileName.endsWith(".java")) {
                result.fileName = result.fileName.substring(0, result.fileName.length() - 5);// 去掉".java"后缀
            }
            result.methodName = elements[1].getMethodName();
            result.lineNumber = elements[1].getLineNumber();
        }

        return result;
    }

    /**
     * Without arguments the message is returned unformatted, so a literal % in it is never parsed
     * as a format specifier.
     */
    public static String format(String message, Object... objects) {
        if (objects.length != 0) {
            return String.format(message, objects);
        } else {
            return message;
        }
    }
}
