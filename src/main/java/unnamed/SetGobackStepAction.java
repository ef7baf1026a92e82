package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "setGobackStep": the page's next back goes back "step" pages of the web history at once
 * (JavaScriptMethods.onClickBack reads "gobackStep" once); 0 or less clears it.
 */
public class SetGobackStepAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        // A missing or non-numeric "step" reads as 0, which clears any step set earlier. The
        // answer echoes the step as it was read.
        int step = json.optInt("step");
        if (step > 0) {
            methods.getBundle().putInt("gobackStep", step);
        } else {
            methods.getBundle().remove("gobackStep");
        }
        JSONObject result = new JSONObject();
        result.put("_action", labeledUrl.url);
        result.put("step", step);
        methods.callJs(labeledUrl.title, result.toString());
    }
}
