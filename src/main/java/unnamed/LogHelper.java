package unnamed;

/** Tagged error and debug lines of the IM parts (the app's log facade Logger4). */
public final class LogHelper {
    private LogHelper() {
    }

    /**
     * Both methods pass tag and message straight on to Logger4.
     */
    public static void error(String tag, String msg) {
        Logger4.error(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger4.debug(tag, msg);
    }
}
