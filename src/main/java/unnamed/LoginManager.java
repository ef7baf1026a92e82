package unnamed;

import android.text.TextUtils;

/**
 * The signed-in driver as the recorders see it: the account the registry holds (AccountInfo),
 * signed in while a login token is stored (MapJsBridge3.saveLoginToken keeps it under
 * "login_token_key").
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in driver's id; "" when signed out or when no account is registered. */
    public String getUserId() {
        // The token is read on every call, so signing out takes effect at once; only whether it is
        // empty matters.
        String token = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getString("login_token_key", "");
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        AccountInfo account = ServiceLocator.getService(AccountInfo.class);
        // A missing account and a null id both give "", so callers never get null.
        String userId = account == null ? null : account.getUserId();
        return userId == null ? "" : userId;
    }
}
