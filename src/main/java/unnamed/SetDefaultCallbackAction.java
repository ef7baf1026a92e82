/*
 * Registers the request's labeledUrl.title as the default JavaScript callback; the JSON parameter
 * is ignored, and nothing happens when there are no JavaScript methods.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class SetDefaultCallbackAction extends JsActionHandler {
    @Override
    public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethod = getJsMethods();
        if (jsMethod != null) {
            jsMethod.setDefaultCallback(labeledUrl.title);
        }
    }
}
