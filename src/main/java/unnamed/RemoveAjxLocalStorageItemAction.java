/*
 * Removes the key from AJX local storage and answers the callback with "result" true when a key
 * was given.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "removeAjxLocalStorageItem": removes the item "key" of the local storage. */
public class RemoveAjxLocalStorageItemAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        // A missing key gives "", which skips the removal and answers false; without JS methods
        // nothing is answered.
        String key = json.optString("key");
        if (!key.isEmpty()) {
            AjxLocalStorage.store().remove(key);
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("result", !key.isEmpty());
        methods.callJs(labeledUrl.title, result.toString());
    }
}
