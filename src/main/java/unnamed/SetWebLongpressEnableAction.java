package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/** "setWebLongpressEnable": whether a long press on the web page is kept ("enable"). */
public class SetWebLongpressEnableAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        // A missing or non-boolean "enable" reads as false and turns long press off. Nothing is
        // answered.
        methods.setLongClickable(json.optBoolean("enable"));
    }
}
