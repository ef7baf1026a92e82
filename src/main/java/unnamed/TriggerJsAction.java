package unnamed;

import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "triggerJS": calls the page's function that "getHistoryQuery" registered with the message's
 * "params"; the caller hears whether there was one ("result" 1 / 0).
 */
public class TriggerJsAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            // Without JS methods the message is dropped and gets no answer.
            return;
        }
        String function = methods.triggerFunction;
        if (!TextUtils.isEmpty(function)) {
            // The argument is the object {"params": ...}. A missing "params" gives an empty
            // object, because putting null drops the key.
            methods.callJs(function, new JSONObject().put("params", json.opt("params")).toString());
        }
        // The result is 1 only when a registered function was called.
        answer(labeledUrl, new JSONObject().put("result", TextUtils.isEmpty(function) ? 0 : 1));
    }
}
