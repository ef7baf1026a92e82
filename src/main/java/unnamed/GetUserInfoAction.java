/*
 * Answers with the login state, user id and token. The id comes from LoginManager and the token
 * from the AccountInfo service.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "getUserInfo": the signed-in driver's id and token; both "" when signed out. */
public class GetUserInfoAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        String userId = LoginManager.getInstance().getUserId();
        AccountInfo account = ServiceLocator.getService(AccountInfo.class);
        // The token is requested only when the id is non-empty and the service exists; if either
        // is missing the token stays null and is sent as "".
        String token = userId.isEmpty() || account == null ? null : account.getToken();
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        // The login state depends only on the id: an id of "" gives false.
        result.put("isLogin", !userId.isEmpty());
        result.put("userId", userId);
        result.put("token", token == null ? "" : token);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
