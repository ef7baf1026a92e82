package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/**
 * "webViewLongPressGestureAction": the page's script reports a long press on an image ("url":
 * http(s) or a base64 data url); ImageSaver offers to save it or read its QR code and answers
 * the callback with the outcome (type 1 save, 2 QR; status 1 done, 0 failed).
 */
public class WebViewLongPressGestureAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Saving needs the page's Activity. A dead page or another payload drops the press, and
        // the callback then never gets an answer.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        ImageSaver saver = ImageSaver.getInstance();
        // The callback is set on the shared saver before the load starts, so the outcome goes to
        // this call.
        saver.setJsCallback(methods, labeledUrl);
        saver.loadImage(((PageView) host.getPayload()).getActivity(), json.optString("url"));
    }
}
