package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/**
 * "jsCallBack": the page's answer ("data") to a message sent to it from outside
 * (callJsActionByOuter), handed to that message's sender by the key ("_action") it was kept under.
 */
public class JsCallBackAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods != null) {
            // A missing "data" is sent as the text "null". An object or array is sent as its JSON
            // text.
            methods.callJs(labeledUrl.url, String.valueOf(json.opt("data")));
        }
    }
}
