package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPageTransparentAction extends JsActionHandler {
    @Override
    public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) {
        String obj;
        String str = "transparent";
        JavaScriptMethods jsMethod = getJsMethods();
        if (jsMethod != null) {
            PageHost jsActionContext = jsMethod.getJsActionContext();
            if (jsActionContext != null && jsActionContext.isValid()) {
                Object payload = jsActionContext.getPayload();
                if (payload instanceof PageView) {
                    PageParams presenter = ((PageView) payload).getArguments();
                    if (presenter != null) {
                        // Sends the "transparent" value from the presenter, or "" when there is
                        // none.
                        obj = presenter.getString(str);
                    } else {
                        obj = "";
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("_action", labeledUrl.url);
                        jSONObject.put(str, obj);
                        jsMethod.callJs(labeledUrl.title, jSONObject.toString());
                    } catch (JSONException e) {
                        // JSON errors go to rethrowUnlessNetwork rather than being dropped.
                        ExceptionUtils.rethrowUnlessNetwork(e);
                    }
                }
            }
        }
    }
}
