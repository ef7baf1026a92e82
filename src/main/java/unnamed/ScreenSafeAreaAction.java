/*
 * Answers a page script with the insets it must keep clear. Once the page host is checked, the two
 * bar heights are read in pixels, converted to page units and sent back under the request's title,
 * with the action URL echoed.
 */
package unnamed;

import android.content.Context;

import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "screenSafeArea": the screen's edges the page must keep clear, in the page's units: the status
 * bar on top, the navigation bar at the bottom.
 */
public class ScreenSafeAreaAction extends JsActionHandler {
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
        Context context = host.getContext();
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        // The int cast drops any fraction left by the unit conversion.
        result.put("top", (int) DimensionUtils.pixelToStandardUnit(DeviceHelper2.getStatusBarHeight(context)));
        result.put("bottom", (int) DimensionUtils.pixelToStandardUnit(navigationBarHeight(context)));
        methods.callJs(labeledUrl.title, result.toString());
    }

    private static int navigationBarHeight(Context context) {
        // An id of 0 means the platform defines no such dimen, which gives a bottom of 0. When the
        // id exists, the size is read whether or not the bar is actually shown.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
