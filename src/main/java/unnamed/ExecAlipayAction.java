package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "execAlipay": pays the signed order "orderInfo" with Alipay; the callback gets Alipay's
 * resultStatus, result and memo ("9000" is paid).
 */
public class ExecAlipayAction extends JsActionHandler {
    /** Kept here: the pay task holds its helper only weakly until Alipay answers. */
    private static final AlipayHelper ALIPAY = new AlipayHelper();

    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        final JavaScriptMethods methods = getJsMethods();
        // Without methods, a valid host or a PageView payload, JS gets no answer at all.
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        // A missing "orderInfo" is passed on as "" by optString.
        ALIPAY.pay(((PageView) host.getPayload()).getActivity(), json.optString("orderInfo"), info -> {
            try {
                JSONObject result = new JSONObject();
                // "_action" echoes the action url. The answer goes to the JS function named by
                // title, and a JSON error drops it silently.
                result.put("_action", labeledUrl.url);
                result.put("resultStatus", info.resultStatus);
                result.put("result", info.result);
                result.put("memo", info.memo);
                methods.callJs(labeledUrl.title, result.toString());
            } catch (JSONException ignored) {
            }
        });
    }
}
