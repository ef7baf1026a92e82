package unnamed;

/** String helpers of the push messages (MessageParser). */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Null becomes ""; any other string is returned as it is.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
