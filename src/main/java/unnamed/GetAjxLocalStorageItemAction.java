/*
 * Answers a page script's request for one stored item: it reads "key" from the call, looks it up
 * in the AJX local storage, and passes the key and value to callJs under the request's title.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "getAjxLocalStorageItem": the item "key" of the local storage; "" when it has none. */
public class GetAjxLocalStorageItemAction extends JsActionHandler {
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
        // An empty key is answered with "" and the store is not read; a key with no item also
        // gives "" through the default.
        result.put("value", key.isEmpty() ? "" : AjxLocalStorage.store().getString(key, ""));
        methods.callJs(labeledUrl.title, result.toString());
    }
}
