/*
 * Turns a script's request into an Android send intent for a file on disk and answers through
 * callJs, keyed by the request's title, with the request URL echoed under "_action".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * "shareLocalFileAction": offers the local file "filePath" to other apps (system share chooser,
 * through the app's file provider); the script hears result 1 when the chooser opened, 0 when the
 * file is missing.
 */
public class ShareLocalFileAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Without a live host whose payload is a PageView there is no activity to start the
        // chooser from, so the script gets no reply at all.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        Activity activity = ((PageView) host.getPayload()).getActivity();
        File file = new File(json.optString("filePath", ""));
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        // An empty path, or a path that is not a regular file such as a directory, gives result 0.
        if (TextUtils.isEmpty(json.optString("filePath")) || !file.isFile()) {
            result.put("result", 0);
            methods.callJs(labeledUrl.title, result.toString());
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, AppConfig2.getCameraAuthority(), file);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(type == null ? "*/*" : type);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app can read the content URI only through this grant.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, null));
        result.put("result", 1);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
