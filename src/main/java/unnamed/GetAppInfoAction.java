/*
 * Builds one JSON object describing the running app and hands it to the page script through callJs
 * with the request's title. When no script methods are available it returns without answering.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "getAppInfo": what the page's script knows of the app: name, package, version, platform. */
public class GetAppInfoAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        Context app = AMapAppGlobal.getApplication();
        JSONObject result = new JSONObject();
        // "_action" echoes the request's url, as the other handlers' answers do.
        result.put("_action", labeledUrl.url);
        result.put("appName", AppConfig2.getAppName());
        result.put("packageName", app.getPackageName());
        result.put("versionName", AppUtils.getVersionName());
        result.put("versionCode", AppUtils.getVersionCode());
        // The platform is fixed to "android"; osVersion is the Android release string, for example
        // "13".
        result.put("platform", "android");
        result.put("osVersion", Build.VERSION.RELEASE);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
