/*
 * Answers the page with whether location is switched on. The answer is JSON holding the request
 * url under _action and the flag under isGpsOn, sent to the JS callback named by labeledUrl.title.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "isGpsOn": whether the device's location (GPS) is switched on. */
public class IsGpsOnAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        // Without a bridge or a valid host, the page gets no answer at all.
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid()) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("isGpsOn", DeviceHelper.isGpsEnabled(host.getContext()));
        methods.callJs(labeledUrl.title, result.toString());
    }
}
