package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/** "closeCurrentWebview": closes the page the script runs in, whatever its web history. */
public class CloseCurrentWebviewAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid()) {
            return;
        }
        methods.closeTimeToast();
        host.release();
        host.finish();
    }
}
