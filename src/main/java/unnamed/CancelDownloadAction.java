/*
 * Cancels the file download named by a JavaScript request and reports back through the bridge
 * whether that URL was being tracked. It stops without replying when the bridge, a valid page
 * host, the request or its url is missing.
 */
package unnamed;

import android.text.TextUtils;

import com.autonavi.common.filedownload.FileDownloader;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelDownloadAction extends JsActionHandler {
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
        if (json == null) {
            return;
        }
        String url = json.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FileDownloader downloader = FileDownloader.getInstance();
        downloader.cancelFileDownloadByUrl(url);
        // The result depends only on DownloadAction's progress map: 1 if the URL was tracked
        // there, and the entry is then dropped; otherwise 0, whatever the downloader did.
        boolean bool = DownloadAction.downloadProgress.containsKey(url);
        JSONObject j = new JSONObject();
        j.put("_action", labeledUrl.url);
        if (bool) {
            j.put("result", 1);
            DownloadAction.downloadProgress.remove(url);
        } else {
            j.put("result", 0);
        }
        // The reply goes to the callback named by labeledUrl.title, and its _action field echoes
        // labeledUrl.url.
        methods.callJs(labeledUrl.title, j.toString());
    }
}
