/*
 * Installs an ActionConfigurable on the page's JS methods, so the right button's text and its
 * click both come from this request.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "registRightButton" (the older form of registRightButtonNew): the title bar's right button
 * shows "buttonText"; a click answers the page's callback.
 */
public class RegistRightButtonAction extends JsActionHandler {
    @Override
    public void handle(final JSONObject json, final LabeledUrl labeledUrl) {
        final JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        methods.setActionConfigurable(new ActionConfigurable() {
            @Override
            public String getRightBtnText() {
                // The text is read from the request each time it is asked for, and a missing
                // "buttonText" gives "".
                return json.optString("buttonText");
            }

            @Override
            public boolean onRightBtnClick() {
                try {
                    JSONObject result = new JSONObject();
                    result.put("_action", labeledUrl.url);
                    methods.callJs(labeledUrl.title, result.toString());
                    // Returning true reports the click as handled; false comes only when building
                    // the answer fails.
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }
        });
    }
}
