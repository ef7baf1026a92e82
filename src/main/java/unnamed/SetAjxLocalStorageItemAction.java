/*
 * Stores one key-value pair in AjxLocalStorage and answers {_action, result} under the request's
 * title.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "setAjxLocalStorageItem": stores "value" under "key"; answers whether it was stored. */
public class SetAjxLocalStorageItemAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        String key = json.optString("key");
        // A missing key reads as an empty string and is refused, so nothing is stored and result
        // is false. A missing value is stored as an empty string.
        boolean stored = !key.isEmpty();
        if (stored) {
            AjxLocalStorage.store().putString(key, json.optString("value"));
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("result", stored);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
