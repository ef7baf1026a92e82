package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "getFileDownloadProcessAction": the progress of a download that "downloadFilesAction" runs for
 * "url"; -1 when no download of that url is running.
 */
public class GetFileDownloadProcessAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        // A missing "url" is looked up as "".
        String url = json.optString("url", "");
        // The map is keyed by the url exactly as given, so a url written differently finds no
        // entry and reports -1.
        Integer progress = DownloadAction.downloadProgress.get(url);
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("url", url);
        result.put("progress", progress == null ? -1 : progress);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
