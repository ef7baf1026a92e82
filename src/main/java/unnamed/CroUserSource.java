package unnamed;

/** The user and city the driving black box works for; it is on for a logged-in user. */
public interface CroUserSource {
    String getUserId();

    boolean isLoggedIn();

    String getAdCode();

    String getCityCode();

    /**
     * Follows the login state unless an implementer overrides it.
     */
    default boolean isEnabled() {
        return isLoggedIn();
    }

    /** The server the black box's logs go to. */
    default String getServerUrl() {
        return AppInfo.getApiHost();
    }
}
