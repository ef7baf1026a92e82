/*
 * Handles the JS copy-paste action through the page's JS bridge, doing nothing without a bridge or
 * a valid host page. Type 1 copies text; type 2 answers the clipboard text to JS.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "copyPasteEvent": "type" 1 copies "text" to the clipboard; 2 answers the clipboard's text. */
public class CopyPasteEventAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid()) {
            return;
        }
        // optInt gives 0 for a missing type, matching neither branch; the answer goes to the
        // function named by the title, tagged with the url.
        int type = json.optInt("type");
        if (type == 1) {
            DeviceHelper2.copyToClipboard(json.optString("text"));
        } else if (type == 2) {
            JSONObject result = new JSONObject();
            result.put("_action", labeledUrl.url);
            result.put("text", DeviceHelper2.getClipboardText());
            methods.callJs(labeledUrl.title, result.toString());
        }
    }
}
