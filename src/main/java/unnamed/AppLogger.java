/*
 * Logging facade whose five methods all ignore their arguments, so calls through it produce no
 * output.
 */
package unnamed;

public class AppLogger {

    public static void verbose(String t, String msg) {
    }

    public static void info(String t, String msg) {
    }

    public static void warn(String t, String msg) {
    }

    public static void error(String t, String msg, Throwable e) {
    }

    public static void debug(String t, String msg) {
    }
}
