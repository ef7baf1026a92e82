/*
 * Answers a JavaScript query about a local file by calling back with result 2 when the path
 * doesn't exist, 1 when StorageUtils.isValidFile accepts it, and 0 otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5查询文件存在
 */
public class FileExistsAction extends JsActionHandler {

    @Override
    public void handle(JSONObject obj, LabeledUrl labeledUrl) throws JSONException {

        JavaScriptMethods hostJs = getJsMethods();
        // When the host, its page context or filePath is missing, the method returns without any
        // callback, so the page gets no answer.
        if(hostJs == null){
            return;
        }

        PageHost js = hostJs.getJsActionContext();
        if (js == null || !js.isValid()) {
            return;
        }

        String filePath = obj.optString("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("_action", labeledUrl.url);
        if (!file.exists()) {
            jsonObject.put("result", 2);
        } else {
            jsonObject.put("result", StorageUtils.isValidFile(filePath) ? 1 : 0);
        }
        hostJs.callJs(labeledUrl.title, jsonObject.toString());
    }
}
