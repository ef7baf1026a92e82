/*
 * Returns without an answer when the script side or a live PageView host is missing; past that
 * point it always answers, with result true only after an activity, a non-empty appId and an
 * installed Alipay let it start the VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "openAliMiniProgramAction": opens the Alipay mini program "appId" (at "page", with "query")
 * through Alipay's start-app scheme; answers whether Alipay took it.
 */
public class OpenAliMiniProgramAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        Activity activity = ((PageView) host.getPayload()).getActivity();
        String appId = json.optString("appId");
        boolean opened = false;
        if (activity != null && !TextUtils.isEmpty(appId) && DeviceHelper2.isAlipayInstalled(activity)) {
            Uri.Builder uri = Uri.parse("alipays://platformapi/startapp").buildUpon().appendQueryParameter("appId", appId);
            if (!TextUtils.isEmpty(json.optString("page"))) {
                uri.appendQueryParameter("page", json.optString("page"));
            }
            if (!TextUtils.isEmpty(json.optString("query"))) {
                uri.appendQueryParameter("query", json.optString("query"));
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
            // True means the intent was started, not that the mini program opened.
            opened = true;
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("result", opened);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
