/*
 * Answers a JavaScript request asking whether a chat or payment app is installed, replying through
 * callJs with the request url as "_action" and a boolean "result".
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppInstalledAction extends JsActionHandler {
    @Override
    public void handle(JSONObject param, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods != null) {
            PageHost pageHost = jsMethods.getJsActionContext();
            // Nothing is sent back when the host page is gone or invalid, or when either argument
            // is null.
            if (pageHost != null && pageHost.isValid() && param != null && labeledUrl != null) {
                boolean installed = false;
                // A missing channelId reads as 0, and any value other than 1 or 2 reports false.
                int channelId = param.optInt("channelId", 0);
                if (channelId == 1) {
                    installed = DeviceHelper2.isWeChatInstalled(ActivityProvider.getActivity());
                } else if (channelId == 2) {
                    installed = DeviceHelper2.isAlipayInstalled(ActivityProvider.getActivity());
                }
                JSONObject result = new JSONObject();
                result.put("_action", labeledUrl.url);
                result.put("result", installed);
                jsMethods.callJs(labeledUrl.title, result.toString());
            }
        }
    }
}
