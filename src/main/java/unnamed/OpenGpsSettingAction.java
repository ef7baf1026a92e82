/*
 * Opens the device's location settings with the host's context when JS asks; nothing is sent back
 * to JS.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/** "openGpsSetting": opens the system's location settings. */
public class OpenGpsSettingAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // An invalid host ends the request with nothing opened.
        if (host == null || !host.isValid()) {
            return;
        }
        DeviceHelper.openLocationSettings(host.getContext());
    }
}
