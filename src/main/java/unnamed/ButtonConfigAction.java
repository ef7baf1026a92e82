/*
 * Handles a JavaScript action by installing a right-hand button on the page's JavaScript bridge.
 * The button label comes from the request's buttonText. A tap sends the request's function object
 * and the link title back through the bridge.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class ButtonConfigAction extends JsActionHandler {
    @Override
    public void handle(final JSONObject json, final LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        // Without a bridge there is nowhere to install the button, so the request is dropped.
        if (methods == null) {
            return;
        }
        methods.setActionConfigurable(new ActionConfigurable() {
            @Override
            public String getRightBtnText() {
                return json.optString("buttonText");
            }

            @Override
            public boolean onRightBtnClick() {
                JSONObject buttonClickFunction = json.optJSONObject("function");
                // Returns false when the request carried no function object or there is no link,
                // so the tap counts as not handled.
                if (buttonClickFunction != null && labeledUrl != null) {
                    ButtonConfigAction.this.getJsMethods().send(new String[]{buttonClickFunction.toString(), labeledUrl.title});
                    return true;
                }
                return false;
            }
        });
    }
}
