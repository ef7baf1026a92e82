package unnamed;

/** The signed-in driver's account, looked up in ServiceLocator (nothing registers one yet). */
public interface AccountInfo {

    /**
     * Implementations are looked up in ServiceLocator; callers must cope with none being
     * registered.
     */
    String getUserId();

    String getToken();

    String getAccessToken();
}
