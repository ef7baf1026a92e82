package unnamed;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "uploadImageAction": uploads the local image "filePath" to "url" (its query values signed);
 * answers the HTTP status ("code", -1 when the file could not be read or sent) and the body.
 */
public class UploadImageAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        // The callback answers the page for every outcome. The third argument is passed as null.
        new HttpClient(AMapAppGlobal.getApplication()).upload(json.optString("url"), new File(json.optString("filePath")),
                null, (code, text) -> {
                    try {
                        // A null text drops the "content" key, so the answer may hold only "code".
                        answer(labeledUrl, new JSONObject().put("code", code).put("content", text));
                    } catch (JSONException ignored) {
                    }
                });
    }
}
