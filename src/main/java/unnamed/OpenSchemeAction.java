/*
 * Opens the request's url field by passing an Android VIEW intent to MapIntentHelper.sendToMap.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class OpenSchemeAction extends JsActionHandler {

    @Override
    public void handle(JSONObject actionJSON, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods == null || actionJSON == null) {
            return;
        }

        String url = actionJSON.optString("url");
        // A missing url yields an empty string from optString and is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        MapIntentHelper.sendToMap(new Intent("android.intent.action.VIEW", uri));
    }
}
