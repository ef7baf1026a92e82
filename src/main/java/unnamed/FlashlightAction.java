/*
 * Turns the torch on or off for JS through DeviceHelper2.setTorch. It does this only while a JS
 * context exists and its page host is valid.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/** "flashlightEvent": the torch on ("value" 1) or off (DeviceHelper2.setTorch). */
public class FlashlightAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid()) {
            return;
        }
        // A missing "value" reads as 0.
        DeviceHelper2.setTorch(json.optInt("value"));
    }
}
