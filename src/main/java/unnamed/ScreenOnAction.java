package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/** "screenOnEvent": keeps the screen on ("value" 1) or lets it sleep during navigation. */
public class ScreenOnAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // When the page is gone or no longer valid, nothing changes.
        if (host == null || !host.isValid()) {
            return;
        }
        // optInt gives 0 when "value" is missing or not a number, and that 0 is passed on.
        DeviceHelper2.setScreenAlwaysBright(json.optInt("value"));
    }
}
