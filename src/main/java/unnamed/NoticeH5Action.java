/*
 * Sends the "params" string of a JS action back to the page's JavaScript as a JSON object with
 * "content" and "_action" through callJs. It does nothing when there are no JS methods or no
 * parameters.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发
 */
public class NoticeH5Action extends JsActionHandler {

    @Override
    public void handle(JSONObject jsonParams, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods == null) {
            return;
        }

        if (jsonParams != null) {
            JSONObject params = new JSONObject();
            try {
                // optString yields an empty string when "params" is absent, so the call still goes
                // out with empty content.
                params.put("content", jsonParams.optString("params"));
                params.put("_action", labeledUrl.url);
                jsMethods.callJs(labeledUrl.title, params.toString());
            } catch (JSONException e) {
                ExceptionUtils.rethrowUnlessNetwork(e);
            }
        }
    }
}
