package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** "getWebData": the value registered (registerData) under "key", as it was given; "" when none. */
public class GetWebDataAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        Object data = RegisterDataAction.DATA.get(json.optString("key"));
        // The value is put as is, unlike getJSONString, so a registered JSONObject arrives as a
        // nested object.
        answer(labeledUrl, new JSONObject().put("data", data == null ? "" : data));
    }
}
