package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "registerData": keeps the page's "data" under its "key" for the app's web pages (read by
 * getWebData and getJSONString); no data removes the key. Answers "result" 1, 0 without a key.
 */
public class RegisterDataAction extends JsActionHandler {

    /** The registered values, by key, for this run of the app. */
    public static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        String key = json.optString("key");
        // opt gives JSONObject.NULL, not null, for an explicit JSON null. That value is stored
        // rather than removing the key.
        Object data = json.opt("data");
        if (!key.isEmpty() && data != null) {
            DATA.put(key, data);
        } else if (!key.isEmpty()) {
            DATA.remove(key);
        }
        // Answers 1 for both a store and a removal.
        answer(labeledUrl, new JSONObject().put("result", key.isEmpty() ? 0 : 1));
    }
}
