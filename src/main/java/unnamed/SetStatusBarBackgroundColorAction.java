/*
 * Sets the status bar color of the page's activity window from a script request and tells the
 * script whether that succeeded.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "setStatusBarBackgroundColorAction": paints the page window's status bar in "color" (#RRGGBB or #AARRGGBB);
 * answers "setStatusBarBgColorSuccess" as setStatusBarTextColorAction does.
 */
public class SetStatusBarBackgroundColorAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // When there are no methods, no valid host or no PageView payload, the method returns
        // without calling back into the script.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        boolean success;
        try {
            Activity activity = ((PageView) host.getPayload()).getActivity();
            activity.getWindow().setStatusBarColor(Color.parseColor(json.optString("color")));
            success = true;
        } catch (RuntimeException e) {
            success = false;
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("setStatusBarBgColorSuccess", success);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
