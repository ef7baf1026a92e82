/*
 * Opens the app's system settings page through PermissionManager when JS asks, then answers JS
 * through callJs under the label's title, with the label's url as "_action" and the outcome as
 * "result".
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "openPermissionsSetting": opens the app's system settings; answers whether they opened. */
public class OpenPermissionsSettingAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // No JS methods or no valid host means no answer at all, not a false result.
        if (host == null || !host.isValid()) {
            return;
        }
        boolean opened = PermissionManager.getInstance().openAppSettings(host.getContext());
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("result", opened);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
