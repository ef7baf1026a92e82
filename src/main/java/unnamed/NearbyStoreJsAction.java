/*
 * Answers a JS action by calling callJs with labeledUrl.title and the JSON {"_action": url,
 * "featrueList": {"nearbyStore": 1}}.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class NearbyStoreJsAction extends JsActionHandler {
    @Override
    public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        // With no JS methods available, nothing is sent.
        if (jsMethods == null) {
            return;
        }  
        try {
            JSONObject o = new JSONObject();
            o.put("_action", labeledUrl.url);
            JSONObject params = new JSONObject();
            params.put("nearbyStore", 1);
            // The key is sent exactly as spelled, so changing its spelling changes the key the
            // page receives.
            o.put("featrueList", params);
            jsMethods.callJs(labeledUrl.title, o.toString());
        } catch (Exception e) {
            // Any error is passed to rethrowUnlessNetwork.
            ExceptionUtils.rethrowUnlessNetwork(e);
        }
    }
}
