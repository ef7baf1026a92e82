/*
 * Handles the HTTP reply to a config request in two stages. The first reply must carry a download
 * URL, which fetchConfig hands to ConfigManager, and the downloaded text then comes back through
 * ConfigDownloadCallback. Success reaches both the bridge listener and the bridge's
 * ResultCallback. Any failure answers the listener through respondJson and reports a
 * cro_service_fetch_config stat, but does not call the ResultCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.security.ccrc.service.IWuKongBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigResponseHandler implements HttpResultCallback {
    public final WuKongBridgeImpl bridge;
    public final IWuKongBridge.OnWuKongBridgeListener listener;

    public ConfigResponseHandler(WuKongBridgeImpl bridge, IWuKongBridge.OnWuKongBridgeListener listener) {
        this.bridge = bridge;
        this.listener = listener;
    }

    @Override
    public void onResult(int httpStatusCode, String responseText) {
        bridge.log("CroWuKongBridge#handleConfig httpStatusCode:" + httpStatusCode + ", responseText:" + responseText);

        if (httpStatusCode == 200) {
            try {
                JSONObject jsNode = new JSONObject(responseText);
                int code = jsNode.optInt("code");
                // The reply is accepted only for HTTP 200 with code 1 or 5902 and a non-empty
                // data.model.url. optInt gives 0 for a missing code, so a body without code fails,
                // and so does {"code":5902,"data":{"model":{"url":""}}}. Unparsable JSON also ends
                // in notifyFailure.
                if (code == 1 || code == 5902) {
                    JSONObject data = jsNode.optJSONObject("data");
                    if (data != null) {
                        JSONObject model = data.optJSONObject("model");
                        if (model != null) {
                            String url = model.optString("url");
                            String md5 = model.optString("md5");

                            if (!TextUtils.isEmpty(url)) {
                                //拉取下发策略外的参数配置
                                fetchConfig(url, md5);
                            } else {
                                notifyFailure(httpStatusCode, responseText);
                            }
                        } else {
                            notifyFailure(httpStatusCode, responseText);
                        }
                    } else {
                        notifyFailure(httpStatusCode, responseText);
                    }
                } else {
                    notifyFailure(httpStatusCode, responseText);
                }
            } catch (Exception e) {
                bridge.log("CroWuKongBridge#handleConfig response parse failed:" + e);
                notifyFailure(httpStatusCode, responseText);
            }
        } else {
            notifyFailure(httpStatusCode, responseText);
        }
    }

    public final void fetchConfig(String url, String md5) {
        bridge.log("CroWuKongBridge#getConfig url:" + url + ", md5:" + md5);
        ConfigManager.getInstance().downloadConfig(url, md5, new ConfigDownloadCallback(this));
    }

    /**
     * Passes the downloaded config text unchanged to the listener as a successful response, then
     * reports true to the bridge callback; either of them may be null.
     */
    public final void notifySuccess(String json) {
        if (listener != null) {
            listener.onResponse(true, json);
        }

        if (bridge.callback != null) {
            bridge.callback.onResult(true);
        }
    }

    /**
     * When a download fails, its -1 shows up here as the code in the JSON sent to the listener and
     * in the reported stat.
     */
    public final void notifyFailure(int httpStatusCode, String responseText) {
        bridge.respondJson(httpStatusCode, responseText, listener);

        Map<String, String> queryStr = new HashMap<>();
        queryStr.put("action", "cro_service_fetch_config");
        queryStr.put("httpStatusCode", httpStatusCode + "");
        queryStr.put("responseText", responseText);
        bridge.reportToSdk(queryStr);
    }
}
