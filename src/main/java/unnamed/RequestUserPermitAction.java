/*
 * Looks up a named permission for a valid page and answers the callback with the value
 * DeviceHelper2.checkPermission returns.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "requestUserPermit": whether the app holds the permission "name" (recordAudio, camera, location, ...): 1 yes, 0 no, -1 unknown name. */
public class RequestUserPermitAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Without JS methods or a valid host, the request gets no answer at all.
        if (host == null || !host.isValid()) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        // The null default passes null for a missing "name", leaving that case to checkPermission.
        result.put("result", DeviceHelper2.checkPermission(json.optString("name", null)));
        methods.callJs(labeledUrl.title, result.toString());
    }
}
