package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "nativeStorage": an item of the app's local storage (the one AJX pages share): with "value"
 * it stores it under "key", without it reads it ("" when there is none).
 */
public class NativeStorageAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        String key = json.optString("key");
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("key", key);
        // A missing key reads as "", so it neither reads nor writes, and the reply value is "".
        if (key.isEmpty()) {
            result.put("value", "");
        } else if (json.has("value")) {
            AjxLocalStorage.store().putString(key, json.optString("value"));
            result.put("value", json.optString("value"));
        } else {
            result.put("value", AjxLocalStorage.store().getString(key, ""));
        }
        // Some reply is always sent, including for an empty key.
        methods.callJs(labeledUrl.title, result.toString());
    }
}
