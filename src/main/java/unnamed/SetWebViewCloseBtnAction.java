/*
 * Lets a page script switch the title bar's close button on or off. With "show" set, the title
 * bar's extra back click finishes the page; otherwise that click listener is cleared.
 */
package unnamed;

import android.view.View;

import com.autonavi.minimap.common.R;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.ui.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "setWebViewCloseBtn": shows ("show" true) the title bar's close button, which closes the page
 * at once whatever its web history, or hides it.
 */
public class SetWebViewCloseBtnAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        final PageView page = (PageView) host.getPayload();
        // A page without a root view, or without a TitleBar under that id, ends the action with no
        // answer.
        View titleBar = page.getRootView() == null ? null : page.getRootView().findViewById(R.id.titleBar);
        if (!(titleBar instanceof TitleBar)) {
            return;
        }
        boolean show = json.optBoolean("show");
        ((TitleBar) titleBar).setOnExBackClickListener(show ? v -> page.finish() : null);
        // Reaching this point always answers "success", whether the button was turned on or off.
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("message", "success");
        methods.callJs(labeledUrl.title, result.toString());
    }
}
