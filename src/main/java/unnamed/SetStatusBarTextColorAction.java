/*
 * Handles a JS action that switches the status bar text to dark or light for the page behind the
 * current JS context. It then reports the outcome back to JS. Nothing happens, and no callback is
 * sent, when the JS methods, page host or PageView payload are missing or invalid.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.immersionbar.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SetStatusBarTextColorAction extends JsActionHandler {

    @Override
    public void handle(JSONObject extraData, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods javaScriptMethods = getJsMethods();
        if (javaScriptMethods == null) {
            return;
        }
        PageHost pageHost = javaScriptMethods.getJsActionContext();
        if (pageHost != null && pageHost.isValid() && pageHost.getPayload() instanceof PageView){
            final PageView pageView = (PageView) pageHost.getPayload();
            JSONObject dataCallback;
            try {
                // optInt returns 0 when the key is absent, so a missing value selects dark text;
                // only the value 1 selects light text.
                int statusBarTextColor = extraData.optInt("statusBarTextColor");
                ImmersionBar
                        .with(pageView.getActivity())
                        .statusBarDarkFont(statusBarTextColor != 1)
                        .navigationBarEnable(false) // 指定是否修改导航栏颜色
                        .init();
                dataCallback = new JSONObject();
                dataCallback.put("_action", labeledUrl.url);
                dataCallback.put("setStatusBarBgColorSuccess", true);
            } catch (Throwable t) {
                dataCallback = new JSONObject();
                dataCallback.put("_action", labeledUrl.url);
                dataCallback.put("setStatusBarBgColorSuccess", false);
            }
            // The callback goes to the name in labeledUrl.title, and the "_action" field echoes
            // labeledUrl.url.
            javaScriptMethods.callJs(labeledUrl.title, dataCallback.toString());
        }
    }
}
