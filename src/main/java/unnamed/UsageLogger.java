package unnamed;

/** Records a user action of a native module (action name and its details) in the app's event log. */
public final class UsageLogger {
    private UsageLogger() {
    }

    public static void log(String action, String msg) {
        // The category is always "native". msg is sent as one string, not a map.
        Logger4.logEvent("native", action, msg);
    }
}
