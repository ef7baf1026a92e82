/*
 * Answers a script request with the default title bar height, read as a pixel dimension, through
 * callJs under the request's callback name, echoing the request URL as _action.
 */
package unnamed;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

@Deprecated
public class GetTitleBarAction extends JsActionHandler {

    @Override
    public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) {
        JavaScriptMethods js = getJsMethods();
        // Without script methods there is no way to answer, so the request is dropped.
        if (null == js) {
            return;
        }

        JSONObject jsonObjectRes = new JSONObject();
        try {
            jsonObjectRes.put("_action", labeledUrl.url);
            jsonObjectRes.put("titleBar", AMapAppGlobal.getApplication().getResources().getDimension(R.dimen.title_bar_default_height));
        } catch (Exception e) {
            ExceptionUtils.rethrowUnlessNetwork(e);
        }

        js.callJs(labeledUrl.title, jsonObjectRes.toString());
    }

}
