/*
 * Saves an online image to local storage for a JavaScript page, but only once
 * WRITE_EXTERNAL_STORAGE is granted. SaveImageTask then reports the Boolean outcome back under the
 * request's title.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.autonavi.minimap.ajx3.util.ToastUtils;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存一个在线图片到本地。
 */
public class SaveImageAction extends JsActionHandler {

    @Override
    public void handle(JSONObject obj, LabeledUrl labeledUrl) {

        JavaScriptMethods hostJs = getJsMethods();
        if(hostJs == null){
            return;
        }

        PageHost js = hostJs.getJsActionContext();
        if (js == null || !js.isValid()) {
            return;
        }

        // The permission is only checked, never requested; when it is missing the user just sees a
        // toast and JavaScript gets no callback.
        int result = ContextCompat.checkSelfPermission(js.getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasWritePersimmion = result == PackageManager.PERMISSION_GRANTED;
        if (hasWritePersimmion) {
            // optString gives an empty string when imageUrl is absent, and that value is still
            // passed to the task.
            String imageUrl = obj.optString("imageUrl");
            new SaveImageTask(hostJs, labeledUrl).execute(new String[]{imageUrl});
        } else {
            ToastUtils.showToast("请先给存储权限", 1);
        }
    }

    /**
     * 保存一个在线图片到本地
     */
    public static class SaveImageTask extends SaveImageAsyncTask {

        public final JavaScriptMethods methods;

        public final LabeledUrl request;

        public SaveImageTask(JavaScriptMethods methods, LabeledUrl request) {
            this.methods = methods;
            this.request = request;
        }

        /**
         * Runs with the task's result and echoes the original action URL so the page can match the
         * reply; a JSON failure drops the reply without notice.
         */
        @Override
        public void onPostExecute(Boolean result) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_action", request.url);
                jsonObject.put("result", result);
                methods.callJs(request.title, jsonObject.toString());
            } catch (JSONException e) {
            }
        }
    }
}
