/*
 * Handles a JavaScript action that encodes the "text" field with AjxPreloadRunner.encode and sends
 * it back through the bridge, with the page url as "_action" and webPage.title passed to callJs.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class XxEncodeAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl webPage) {
        JavaScriptMethods jsBridge = getJsMethods();
        // Without a bridge there is nowhere to reply, so nothing is done.
        if (jsBridge == null) {
            return;
        }
        // A missing "text" field is encoded as an empty string.
        String in = json.optString("text");
        in = AjxPreloadRunner.encode(in);

        try {

            JSONObject handleResult = new JSONObject();
            handleResult.put("_action", webPage.url);

            JSONObject inRet = new JSONObject();
            inRet.put("in", in);
            inRet.put("ent", 2);
            handleResult.put("result", inRet);
            jsBridge.callJs(webPage.title, handleResult.toString());
        } catch (Exception ex) {

            ExceptionUtils.rethrowUnlessNetwork(ex);
        }
    }
}
