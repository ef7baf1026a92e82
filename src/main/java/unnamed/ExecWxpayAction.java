/*
 * Hands a WeChat pay order from JS to WxMiniProgramLauncher and reports the outcome to the JS
 * callback. The JSON fields go one-to-one into a PayReq. Every reply passes through one listener,
 * whether it comes from WeChat or is built here.
 */
package unnamed;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "execWxpay": pays the order signed by the server (WeChat's fields appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign) with WeChat; the callback gets WeChat's code (0 is paid),
 * its message and the prepay id.
 */
public class ExecWxpayAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        final JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid()) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        // Each answer goes back as JSON to the callback named by labeledUrl.title, tagged with the
        // action url. A JSONException drops the answer unseen.
        ResponseListener answer = (code, msg, prepayId) -> {
            try {
                JSONObject result = new JSONObject();
                result.put("_action", labeledUrl.url);
                result.put("code", code);
                result.put("msg", msg);
                result.put("prepayId", prepayId);
                methods.callJs(labeledUrl.title, result.toString());
            } catch (JSONException ignored) {
            }
        };
        WxMiniProgramLauncher wechat = WxMiniProgramLauncher.getInstance();
        // The installed check runs only when the launcher has an api. With no api the code goes
        // straight to sendRequest.
        if (wechat.api != null && !wechat.isWXAppInstalled()) {
            answer.onResponse(-100, "微信未安装", "");
            return;
        }
        // Code -1 is sent only when sendRequest returned false and an api exists.
        if (!wechat.sendRequest(req, answer) && wechat.api != null) {
            answer.onResponse(-1, "request not sent", req.prepayId);
        }
    }
}
