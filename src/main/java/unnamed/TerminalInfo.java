package unnamed;

/** The kind of terminal the app runs on, sent as "terminal" in the SDK parameters. */
public final class TerminalInfo {
    private TerminalInfo() {
    }

    public static String get() {
        // Always the same value, whatever the device or build.
        return "android";
    }
}
