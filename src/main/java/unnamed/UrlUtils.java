package unnamed;

/**
 * The app's page urls: scheme urls "<scheme>://ajx?path=...&pageid=..." (scheme from app_config's
 * "scheme") and plain bundle paths.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Read once when the class loads, so a later change of the scheme is not picked up.
     */
    public static final String SCHEME = AppConfig2.getScheme() + "://";

    /** Start of a scheme url naming an AJX page; the query follows. */
    public static final String PREFIX = SCHEME + "ajx?";

    /**
     * The same string as PREFIX.
     */
    public static final String URL_PREFIX = PREFIX;

    /** The url without surrounding blanks; null for a blank url (callers then keep theirs). */
    public static String normalizeUrl(String url) {
        // A null url and a blank url are treated alike.
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        return url.trim();
    }
}
