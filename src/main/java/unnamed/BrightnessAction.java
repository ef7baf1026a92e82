/*
 * Handles a JavaScript request about screen brightness: type 1 reads the current brightness and
 * returns it to the page, type 2 sets it, and other types do nothing.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class BrightnessAction extends JsActionHandler {
    @Override
    public void handle(JSONObject params, LabeledUrl labeledUrl) throws JSONException {
        if (params == null) {
            return;
        }

        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods == null) {
            return;
        }

        PageHost pageHost = jsMethods.getJsActionContext();
        if (pageHost == null || !pageHost.isValid()) {
            return;
        }
        // Missing values default to 0, so a type 2 request without brightness sets 0.
        int type = params.optInt("type",0);
        int brightness = params.optInt("brightness",0);
        if (type == 1) {//获取亮度
            //查询当前屏幕亮度，立即返回
            JSONObject resultTimer = new JSONObject();
            // The reply carries the request URL under _action and goes to the JS function named by
            // the title.
            resultTimer.put("_action",labeledUrl.url);
            resultTimer.put("brightness",DeviceHelper2.getScreenBrightness());
            jsMethods.callJs(labeledUrl.title, resultTimer.toString());
        } else if (type == 2) {//设置亮度
            DeviceHelper2.setScreenBrightness(brightness);
        }
    }

}
