package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** "getJSONString": the JSON text of the value registered (registerData) under "key"; "" when none. */
public class GetJsonStringAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        Object data = RegisterDataAction.DATA.get(json.optString("key"));
        // A String value is quoted into JSON text (abc becomes "abc"). Other values use their own
        // toString.
        String text = data instanceof String ? JSONObject.quote((String) data) : String.valueOf(data);
        answer(labeledUrl, new JSONObject().put("jsonString", data == null ? "" : text));
    }
}
