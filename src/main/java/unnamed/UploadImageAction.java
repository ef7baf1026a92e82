package unnamed;

import android.net.Uri;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "uploadImageAction": uploads the local image "filePath" to "url" (its query values signed);
 * answers the HTTP status ("code", -1 when the file could not be read or sent) and the body.
 * Only a file in the app's folder (where its photo pages save) goes, and only to the app's own
 * servers; any other is answered -1 unsent.
 */
public class UploadImageAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        UploadCallback answer = (code, text) -> {
            try {
                answer(labeledUrl, new JSONObject().put("code", code).put("content", text));
            } catch (JSONException ignored) {
            }
        };
        String url = json.optString("url");
        File file = new File(json.optString("filePath"));
        if (!DownloadAction.isInsideDir(new File(StorageUtils.getRootDir()), file) || !isAppServer(url)) {
            answer.onResult(-1, "not allowed");
            return;
        }
        new HttpClient(AMapAppGlobal.getApplication()).upload(url, file, null, answer);
    }

    private static boolean isAppServer(String url) {
        String host = Uri.parse(url).getHost();
        for (String server : new String[]{AppConfig2.getBaseUrl(), AppConfig2.getServerHost(), AppConfig2.getH5Host(),
                AppConfig2.getDriverApiHost(), AppConfig2.getConnectionHost()}) {
            if (host != null && host.equalsIgnoreCase(Uri.parse(server).getHost())) {
                return true;
            }
        }
        return false;
    }
}
