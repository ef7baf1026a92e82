/*
 * Serves IWuKongBridge requests by type: config fetches, log and rule uploads, risk-sequence
 * uploads and heartbeats. Each upload handler posts through AsrUploader, and its callback always
 * answers the listener through respondJson. When AsrUploader.isSuccess rejects the reply, the
 * request data is saved to CroStorage and a stat is reported. Log and rule bodies are first
 * checked against size thresholds from the Cro config.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.security.ccrc.service.IWuKongBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WuKongBridgeImpl implements IWuKongBridge {

    /**
     * Told true only when a config download succeeds, through ConfigResponseHandler.notifySuccess;
     * that handler never passes false.
     */
    public final ResultCallback callback;

    public WuKongBridgeImpl(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void request(Type type, String json, OnWuKongBridgeListener listener) {
        log("CroWuKongBridge#type:" + type + ", currentThread:" + Thread.currentThread() + ", body:" + json);
        // A type other than these five cases does nothing and leaves the listener unanswered.
        switch (type) {
            case CONFIG:
                handleConfig(json, listener);
                break;
            case LOG:
                handleLog(json, listener);
                break;
            case RULE:
                handleRule(json, listener);
                break;
            case RISK:
                handleRiskSequence(json, listener);
                break;
            case HEART:
                handleHeartbeat(json, listener);
                break;
        }
    }

    /**
     * Every stat in this class goes to CroManager.reportStats as a map holding an action plus its
     * detail fields.
     */
    public final void reportToSdk(Map<String, String> queryStr) {
        CroManager.getInstance().reportStats(queryStr);
    }

    //拉取策略
    public final void handleConfig(String json, OnWuKongBridgeListener listener) {
        log("CroWuKongBridge#handleConfig currentThread:" + Thread.currentThread().getName());
        // An empty or null body is only reported as cro_service_paramsJson_error; the listener
        // gets no response.
        if (TextUtils.isEmpty(json)) {
            Map<String, String> queryStr = new HashMap<>();
            queryStr.put("action", "cro_service_paramsJson_error");
            reportToSdk(queryStr);
            return;
        }

        String url = ConfigManager.getInstance().getConfigUrl();
        // The caller's JSON is sent as the request body; ConfigResponseHandler takes over the
        // reply and any follow-up download.
        AsrUploader.requestConfig(url, json, new ConfigResponseHandler(this, listener));
    }

    //日志上报
    public final void handleLog(String json, OnWuKongBridgeListener listener) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A threshold of 0 or less turns off the size check. The limit is logThreshold times 1000,
        // compared with json.length() in chars. With logThreshold 5, a 6000-char body exceeds 5000
        // and is reported as too large. It is then dropped without an answer to the listener.
        if (CroManager.getInstance().getCroConfig().logThreshold > 0) {
            int threshold = CroManager.getInstance().getCroConfig().logThreshold * 1000;
            int lowEnoughLength = json.length();
            CroManager.getInstance().log("CroWuKongBridge#handleLog 工程日志大小:" + lowEnoughLength + ", 云控阈值:" + threshold);
            if (lowEnoughLength > threshold) {
                Map<String, String> queryStr = new HashMap<>();
                queryStr.put("action", "cro_service_logrep_res");
                queryStr.put("msg", "uploadSdkLog body too large");
                queryStr.put("bodyLen", "" + lowEnoughLength);
                CroManager.getInstance().reportStats(queryStr);
                return;
            }
        }

        String serviceUrl = CroManager.getInstance().getCityConfig().getServerUrl();

        // The callback captures final copies so that a failed upload can be stored with the same
        // URL, body and timestamp it was sent with.
        final String url = serviceUrl;
        final String body = json;
        final long currentTimeMillis = System.currentTimeMillis();
        AsrUploader.uploadSdkLog(url, json, currentTimeMillis, new HttpResultCallback() {
            @Override
            public void onResult(int httpStatusCode, String responseText) {
                log("CroWuKongBridge#handleLog httpStatusCode:" + httpStatusCode + ", responseText:" + responseText);
                // The listener is answered before the success check, so it hears every reply; its
                // success flag depends only on the HTTP status being 200.
                respondJson(httpStatusCode, responseText, listener);
                if (!AsrUploader.isSuccess(httpStatusCode, responseText)) {
                    CroStorage.getInstance().saveSdkLogReqData(url, body, currentTimeMillis);

                    Map<String, String> queryStr = new HashMap<>();
                    queryStr.put("action", "cro_service_logrep_res");
                    queryStr.put("httpStatusCode", httpStatusCode + "");
                    queryStr.put("responseText", responseText);
                    reportToSdk(queryStr);
                }
            }
        });
    }

    //规则上报
    public final void handleRule(String json, OnWuKongBridgeListener listener) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // Uses the same size rule as handleLog, but with ruleThreshold and its own message; both
        // report under cro_service_logrep_res.
        if (CroManager.getInstance().getCroConfig().ruleThreshold > 0) {
            int threshold = CroManager.getInstance().getCroConfig().ruleThreshold * 1000;
            int lowEnoughLength = json.length();
            CroManager.getInstance().log("CroWuKongBridge#handleRule 策略还原日志大小:" + lowEnoughLength + ", 云控阈值:" + threshold);
            if (lowEnoughLength > threshold) {
                Map<String, String> queryStr = new HashMap<>();
                queryStr.put("action", "cro_service_logrep_res");
                queryStr.put("msg", "uploadRuleConfigLog body too large");
                queryStr.put("bodyLen", "" + lowEnoughLength);
                CroManager.getInstance().reportStats(queryStr);
                return;
            }
        }

        String serviceUrl = CroManager.getInstance().getCityConfig().getServerUrl();

        final String url = serviceUrl;
        final String body = json;
        final long currentTimeMillis = System.currentTimeMillis();
        AsrUploader.uploadRuleLog(url, json, currentTimeMillis, new HttpResultCallback() {
            @Override
            public void onResult(int httpStatusCode, String responseText) {
                log("CroWuKongBridge#handleRule httpStatusCode:" + httpStatusCode + ", responseText:" + responseText);
                respondJson(httpStatusCode, responseText, listener);
                if (!AsrUploader.isSuccess(httpStatusCode, responseText)) {
                    CroStorage.getInstance().saveRuleLogReqData(url, body, currentTimeMillis);

                    Map<String, String> queryStr = new HashMap<>();
                    queryStr.put("action", "cro_service_logrep_res");
                    queryStr.put("httpStatusCode", httpStatusCode + "");
                    queryStr.put("responseText", responseText);
                    reportToSdk(queryStr);
                }
            }
        });
    }

    /**
     * Unlike log and rule uploads, this path has no empty-body or size check. Without order info
     * the upload uses segment 0 of 1 with null source and service type. serviceType is turned into
     * a string with + "", so a numeric 3 is sent as "3".
     */
    public final void handleRiskSequence(String text, final OnWuKongBridgeListener listener) {
        OrderInfo orderInfo = CroManager.getInstance().getOrderInfo();
        log("CroWuKongBridge#sequenceInfo: " + orderInfo + ", currThread: " + Thread.currentThread());
        String source = null;
        String serviceType = null;
        int segmentIndex = 0;
        int segmentCount = 1;
        if (orderInfo != null) {
            segmentIndex = orderInfo.segmentIndex;
            segmentCount = orderInfo.segmentCount;
            source = orderInfo.source;
            serviceType = orderInfo.serviceType + "";
            log("CroWuKongBridge#source: " + source + ", serviceType: " + serviceType);
        }

        final String body = text;
        final String sourceTmp = source;
        final String serviceTypeTmp = serviceType;
        final int segmentIndexTmp = segmentIndex;
        final int segmentCountTmp = segmentCount;
        AsrUploader.uploadRiskSequence(text, source, serviceType, segmentIndex, segmentCount, true, new HttpResultCallback() {
            @Override
            public void onResult(int httpStatusCode, String responseText) {
                log("CroWuKongBridge#sendAsrResult httpStatusCode:" + httpStatusCode + ", responseText:" + responseText);
                respondJson(httpStatusCode, responseText, listener);
                if (!AsrUploader.isSuccess(httpStatusCode, responseText)) {
                    // The saved record repeats every upload argument, including the true flag, so
                    // it matches the original call.
                    CroStorage.getInstance().saveRiskReqData(body, sourceTmp, serviceTypeTmp, segmentIndexTmp, segmentCountTmp, true);

                    Map<String, String> queryStr = new HashMap<>();
                    queryStr.put("action", "cro_service_riskrep_res");
                    queryStr.put("httpStatusCode", httpStatusCode + "");
                    queryStr.put("responseText", responseText);
                    reportToSdk(queryStr);
                }
            }
        });
    }

    // 心跳：直接返回成功
    public final void handleHeartbeat(String json, OnWuKongBridgeListener listener) {
        // Answers at once with {"code":200,"msg":"success"} and ignores the body.
        respondJson(200, "success", listener);
    }

    public final void log(String msg) {
        CroManager.getInstance().log(msg);
    }

    /**
     * Builds the listener reply. code is the status, and msg is "success" for 200 whatever
     * errorMsg says, otherwise errorMsg. So respondJson(404, "not found", l) sends false with
     * {"code":404,"msg":"not found"}. The JSON is built even when the listener is null and then
     * discarded.
     */
    public final void respondJson(int status, String errorMsg, OnWuKongBridgeListener listener) {
        JSONObject jsNode = new JSONObject();
        try {
            jsNode.put("code", status);
            jsNode.put("msg", status == 200 ? "success" : errorMsg);
        } catch (JSONException ignored) {
        }
        if (listener != null) {
            listener.onResponse(status == 200, jsNode.toString());
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
