/*
 * Static logging switches with a tag and separator. Each log method builds a prefixed message only
 * when the global switch and its own level switch are both on, and setEnabled drives all three
 * switches together.
 */
package unnamed;

public class McsLog {
    public static String TAG = "MCS";
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static String SEPARATOR = "-->";
    public static boolean enabled = true;

    public static void logDebug(String msg) {
        if (debugEnabled && enabled) {
            // For msg "hello" with the default fields this builds "MCS-->hello".
            String logMessage = TAG + SEPARATOR + msg;
        }
    }

    public static void logInfo(String msg) {
        if (infoEnabled && enabled) {
            String logMessage = TAG + SEPARATOR + msg;
        }
    }

    /**
     * Sets the global switch and both level switches to one value, overwriting any earlier
     * per-level setting.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
        if (enable) {
            debugEnabled = true;
            infoEnabled = true;
        } else {
            debugEnabled = false;
            infoEnabled = false;
        }
    }

}
