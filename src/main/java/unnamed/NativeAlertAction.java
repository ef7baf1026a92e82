/*
 * Checks that the script side and a live PageView host exist, returning without an answer
 * otherwise, then completes the request JSON in place and hands its text to ButtonDialog; the
 * pressed result returns to the script through callJs, named by the label's title and tagged with
 * its url.
 */
package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "nativeAlert": a native alert with "title", "message" and "buttons" (text colours in
 * "buttonTextColors", black where missing), shown by ButtonDialog; the callback gets the
 * pressed button's "index", -1 when the alert closes without one.
 */
public class NativeAlertAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) throws JSONException {
        final JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        // Missing arrays are created and written back into json, so the dialog's text always
        // carries both keys.
        JSONArray buttons = json.optJSONArray("buttons");
        if (buttons == null) {
            buttons = new JSONArray();
            json.put("buttons", buttons);
        }
        JSONArray colors = json.optJSONArray("buttonTextColors");
        if (colors == null) {
            colors = new JSONArray();
            json.put("buttonTextColors", colors);
        }
        // Pads colours up to the button count: 3 buttons with 1 colour gain two black entries;
        // surplus colours stay as they are.
        while (colors.length() < buttons.length()) {
            colors.put("#000000");
        }
        new ButtonDialog().show(((PageView) host.getPayload()).getActivity(), json.toString(), new JsFunctionCallback() {
            @Override
            public Object callback(Object... args) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("_action", labeledUrl.url);
                    result.put("index", args[0]);
                    // A JSONException while building the answer is dropped, so the script then
                    // hears nothing.
                    methods.callJs(labeledUrl.title, result.toString());
                } catch (JSONException ignored) {
                }
                return null;
            }

            @Override
            public boolean isForMock() {
                return false;
            }
        });
    }
}
