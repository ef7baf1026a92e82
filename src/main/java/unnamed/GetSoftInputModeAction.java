/*
 * Reports the soft keyboard mode of the page that hosts the script. It follows the script methods
 * to their action context and reads the mode from that context's payload page.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import org.json.JSONException;
import org.json.JSONObject;

/** "getSoftInputMode": the page window's soft keyboard mode, as "setSoftInputMode" sets it. */
public class GetSoftInputModeAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Three cases end without any callback: there is no host, the host is no longer valid, or
        // the payload is not an AbstractBasePage.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof AbstractBasePage)) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("value", ((AbstractBasePage<?>) host.getPayload()).getSoftInputMode());
        methods.callJs(labeledUrl.title, result.toString());
    }
}
