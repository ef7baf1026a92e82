package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/** "shock": vibrates ("isPlay" 1) for "seconds" in pattern "style" (0 long, else short), or stops. */
public class ShockAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Only a live page host may vibrate. Missing fields read as 0, and nothing is answered.
        if (host == null || !host.isValid()) {
            return;
        }
        DeviceHelper2.vibrate(json.optInt("isPlay"), json.optInt("seconds"), json.optInt("style"));
    }
}
