/*
 * Registers a broadcast receiver for a web page, keyed by the page's web UUID, under the requested
 * broadcast name. The receiver is named after the page's callback, and each broadcast it gets is
 * wrapped into a JSON answer sent to that callback.
 */
package unnamed;

import com.autonavi.minimap.ajx3.Ajx;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.webivew.page.WebViewPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "receiver": the web page receives the broadcast "name" (from "broadcast" or AJX pages): each one
 * answers the page's callback with its data, until the page closes.
 */
public class ReceiverAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        final JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Only a live page whose payload is a WebViewPage gets a receiver, because the
        // registration is keyed by that page's web UUID.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof WebViewPage)) {
            return;
        }
        final String name = json.optString("name");
        // optString gives "" for a missing name, so such a request registers nothing and gets no
        // answer.
        if (name.isEmpty()) {
            return;
        }
        // The callback name doubles as the receiver's name.
        final String receiverName = labeledUrl.title;
        IntentDispatcher.getInstance().registerReceiver(name, ((WebViewPage) host.getPayload()).getWebUUid(),
                new Ajx.BroadcastReceiver() {
                    @Override
                    public String getName() {
                        return receiverName;
                    }

                    @Override
                    public void onReceive(String action, Object... params) {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("_action", labeledUrl.url);
                            result.put("name", action);
                            // Only the first parameter is sent, as its toString(); no parameters
                            // or a null first one gives "". For example, onReceive("x", obj)
                            // answers {"_action": url, "name": "x", "data": obj.toString()}.
                            result.put("data", params.length > 0 && params[0] != null ? params[0].toString() : "");
                            // The methods captured at registration serve every later broadcast.
                            methods.callJs(labeledUrl.title, result.toString());
                        } catch (JSONException ignored) {
                        }
                    }
                });
    }
}
