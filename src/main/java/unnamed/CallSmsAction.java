package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/** "callSMS": opens the messaging app with a message "content" to "phone"; answers whether it opened. */
public class CallSmsAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + json.optString("phone")));
        intent.putExtra("sms_body", json.optString("content"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean opened;
        try {
            host.getContext().startActivity(intent);
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("result", opened);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
