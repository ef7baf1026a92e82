/*
 * Checks that a JS bridge, a valid action host and a current page all exist, and returns with no
 * answer to the script if any is missing. It then opens the sheet from the current page, passing
 * the script's own JSON and a callback. The sheet's result is routed through onPicked, the hook
 * that subclasses such as GoAliPayAuthActionSheetAction override to act on the choice instead of
 * answering at once.
 */
package blmpkg.com.blm.jsaction.action;

import com.valdevia.global.Callback;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.photograph.CommonActionSheetPage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsActionHandler;
import unnamed.LabeledUrl;
import unnamed.PageHost;
import unnamed.PageNavigator;
import unnamed.PageParams;
import unnamed.PageRegistry;

/**
 * "addCommonActionSheet": opens CommonActionSheetPage with the script's title, cancelButtonTitle
 * and otherButtonTitles; the picked index (-1 cancel) goes back to the script.
 */
public class AddCommonActionSheetAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) throws JSONException {
        final JavaScriptMethods methods = getJsMethods();
        // Without a bridge there is no way to answer, so the call is dropped silently.
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        PageNavigator current = PageRegistry.getCurrentPage();
        if (host == null || !host.isValid() || current == null) {
            return;
        }
        // The action url is written into the caller's JSON itself, so the sheet receives it
        // alongside the script's fields.
        json.put("_action", labeledUrl.url);
        PageParams params = new PageParams();
        params.put("jsonObject", json);
        params.put("callback", new Callback<JSONObject>() {
            @Override
            public void callback(JSONObject result) {
                onPicked(labeledUrl, result);
            }

            // A sheet error is ignored, so in that case the script receives no answer.
            @Override
            public void error(Throwable ex, boolean cancelled) {
            }
        });
        current.openPageClass(CommonActionSheetPage.class, params);
    }

    /** The sheet's answer ("index", -1 cancel) goes to the script. */
    public void onPicked(LabeledUrl labeledUrl, JSONObject result) {
        answer(labeledUrl, result);
    }
}
