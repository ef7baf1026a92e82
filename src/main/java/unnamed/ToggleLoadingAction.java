package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** "toggleLoading": "show" true shows the loading dialog with "message", false hides it (promptMessage types 1 / -1). */
public class ToggleLoadingAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        MessageAction message = new MessageAction();
        // MessageAction answers through the same JS methods as this handler.
        message.setJsMethods(getJsMethods());
        // put returns the same object, so "type" is added before MessageAction reads it. A missing
        // "show" counts as false and hides the dialog.
        message.handle(json.put("type", json.optBoolean("show") ? 1 : -1), labeledUrl);
    }
}
