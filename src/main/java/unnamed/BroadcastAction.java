package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "broadcast": the page sends the broadcast "name" with "data" to every receiver of it, AJX pages
 * and web pages ("receiver") alike (IntentDispatcher.broadcast).
 */
public class BroadcastAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        // Without a JS bridge, nothing is broadcast or answered.
        if (methods == null) {
            return;
        }
        String name = json.optString("name");
        // A missing name is ignored, with no broadcast and no answer to JS.
        if (name.isEmpty()) {
            return;
        }
        Object data = json.opt("data");
        // Missing data is sent as "", and objects or arrays are sent as their JSON text.
        IntentDispatcher.getInstance().broadcast(name, data == null ? "" : data.toString());
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("name", name);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
