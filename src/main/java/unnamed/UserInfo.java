package unnamed;

import org.json.JSONObject;

/**
 * The signed-in driver's account (AccountInfo; first looked up as UserInfo): what the app's script
 * stored at sign-in through MapJsBridge3.notifyPage under "login_token_key", a JSON object with
 * the driver's "userId" (or "driverId"), "token" and "accessToken" (the token when it has none),
 * or the token alone. Signed out (nothing stored) every value is "".
 */
public class UserInfo implements AccountInfo {

    private static JSONObject login() {
        // Read fresh on every call, so a sign-in or sign-out takes effect at once.
        String stored = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getString("login_token_key", "");
        try {
            // Anything that is not a JSON object is taken as the bare token.
            return new JSONObject(stored);
        } catch (Exception notJson) {
            JSONObject plain = new JSONObject();
            try {
                // put throws only for a null key or a non-finite number, and neither can occur
                // here.
                plain.put("token", stored);
            } catch (Exception ignored) {
            }
            return plain;
        }
    }

    @Override
    public String getUserId() {
        JSONObject login = login();
        // driverId is used only when "userId" is absent.
        return login.optString("userId", login.optString("driverId"));
    }

    @Override
    public String getToken() {
        return login().optString("token");
    }

    @Override
    public String getAccessToken() {
        JSONObject login = login();
        // Without "accessToken" the token stands in.
        return login.optString("accessToken", login.optString("token"));
    }
}
