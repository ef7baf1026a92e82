package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "wechatMiniProgram": opens the WeChat mini program "userName" at "path" ("miniprogramType":
 * 0 release, 1 test, 2 preview); the callback gets WeChat's answer (code, msg, extMsg), or why it
 * could not start (WeChat missing or too old).
 */
public class WechatMiniProgramAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        final JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        // A missing "userName" or "path" becomes "". A missing "miniprogramType" becomes 0, which
        // is release.
        WxMiniProgramLauncher.getInstance().launchMiniProgram(json.optString("userName"), json.optString("path"),
                json.optInt("miniprogramType"), (code, msg, extMsg) -> {
                    try {
                        JSONObject result = new JSONObject();
                        // "_action" echoes the action's url so the page can match the answer to
                        // its call. The answer goes to the script callback named by title.
                        result.put("_action", labeledUrl.url);
                        result.put("code", code);
                        result.put("msg", msg);
                        result.put("extMsg", extMsg);
                        methods.callJs(labeledUrl.title, result.toString());
                    } catch (JSONException ignored) {
                    }
                });
    }
}
