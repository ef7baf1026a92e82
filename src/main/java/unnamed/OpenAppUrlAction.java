/*
 * Opens the JS-given "url" with a view intent and answers the page through callJs under the
 * label's title, with "_action" echoing the label's url and "result" telling whether an app took
 * it.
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
 * "openAppUrl": hands "url" (another app's scheme or a web address) to the app that opens it;
 * answers whether one did.
 */
public class OpenAppUrlAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Without a live host whose payload is a PageView there is no activity to start from, so
        // the request ends with no answer to JS.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        Activity activity = ((PageView) host.getPayload()).getActivity();
        String url = json.optString("url");
        boolean opened = false;
        if (activity != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Checking resolveActivity first keeps startActivity from throwing when no app handles
            // the url; that case answers false.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                opened = true;
            }
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("result", opened);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
