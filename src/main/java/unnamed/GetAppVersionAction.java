/*
 * Answers a script's version request with the app's version name and code from AppUtils, in one
 * JSON object sent through callJs under the request's title.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "getAppVersion": the app's version name and code. */
public class GetAppVersionAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        // Without script methods there is nothing to call back, so no answer is sent.
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("versionName", AppUtils.getVersionName());
        result.put("versionCode", AppUtils.getVersionCode());
        methods.callJs(labeledUrl.title, result.toString());
    }
}
