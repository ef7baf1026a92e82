package unnamed;

import com.autonavi.minimap.ajx3.Ajx;

/**
 * Tells the JS side that the user signed in or out (after the login token was stored): the message
 * "_native_login_state_change" with "1" or "0".
 */
public class UserMessageHandler {
    public static final String MESSAGE = "_native_login_state_change";

    /**
     * Holds no state, so one shared instance is enough.
     */
    private static final UserMessageHandler INSTANCE = new UserMessageHandler();

    public static UserMessageHandler getInstance() {
        return INSTANCE;
    }

    public void notifyLoginStateChanged(boolean loggedIn) {
        // The state is sent as the string "1" or "0", not as a boolean.
        Ajx.getInstance().postModuleMessageToAjx(MESSAGE, loggedIn ? "1" : "0");
    }
}
