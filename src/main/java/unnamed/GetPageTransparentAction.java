/*
 * Replies to a JavaScript request with the "transparent" argument of the page behind the action
 * context. A reply is sent only when the host is valid and its payload is a PageView; the JSON
 * carries the request url as "_action" and goes to the callback named by labeledUrl.title.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPageTransparentAction extends JsActionHandler {
    @Override
    public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) {
        String value;
        String key = "transparent";
        JavaScriptMethods jsMethod = getJsMethods();
        if (jsMethod != null) {
            PageHost jsActionContext = jsMethod.getJsActionContext();
            if (jsActionContext != null && jsActionContext.isValid()) {
                Object payload = jsActionContext.getPayload();
                // Any other payload type ends the call without a reply.
                if (payload instanceof PageView) {
                    PageParams arguments = ((PageView) payload).getArguments();
                    if (arguments != null) {
                        // Sends the "transparent" value from the arguments, or "" when there is
                        // none.
                        value = arguments.getString(key);
                    } else {
                        value = "";
                    }
                    try {
                        JSONObject result = new JSONObject();
                        result.put("_action", labeledUrl.url);
                        result.put(key, value);
                        jsMethod.callJs(labeledUrl.title, result.toString());
                    } catch (JSONException e) {
                        // A failure while building the reply JSON is handed to
                        // ExceptionUtils.rethrowUnlessNetwork instead of reaching the caller.
                        ExceptionUtils.rethrowUnlessNetwork(e);
                    }
                }
            }
        }
    }
}
