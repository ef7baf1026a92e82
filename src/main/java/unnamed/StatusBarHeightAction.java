/*
 * Answers a JavaScript request with the status bar height. The pixel size is read from the
 * platform's status_bar_height dimension, DimensionUtils converts it to the page's standard unit,
 * and the value goes to the callback named by labeledUrl.title. Nothing is sent when the bridge or
 * a valid page host is missing.
 */
package unnamed;

import android.content.Context;

import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusBarHeightAction extends JsActionHandler {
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
        int statusBarHeight = getStatusBarHeight(host.getContext());
        // The cast truncates any fraction of the converted height.
        int uiStatusBarHeight = (int) DimensionUtils.pixelToStandardUnit(statusBarHeight);
        JSONObject j = new JSONObject();
        j.put("_action", labeledUrl.url);
        j.put("statusBarHeight", uiStatusBarHeight);
        methods.callJs(labeledUrl.title, j.toString());
    }

    public final int getStatusBarHeight(Context context) {
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource doesn't exist, and the height is then reported
        // as 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
