/*
 * Both logging methods accept a tag and a message and do nothing.
 */
package unnamed;

public class LogUtil {
    public static void logError(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }
}
