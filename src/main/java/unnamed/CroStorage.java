/*
 * Stores risk-control and log request payloads as JSON strings in a key-value store fetched from
 * CroManager. Each save method builds a JSON object, logs it, and stores it under a prefix plus
 * the current millisecond time. putValue skips empty keys and adds nothing once the store holds 30
 * entries. One shared instance is reached through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 存储类
 */
public class CroStorage {

    /**
     * The holder's static instance is created when the holder class is first initialized, which
     * gives a lazily built shared instance.
     */
    public static final class CroStorageHolder {
        public static final CroStorage instance = new CroStorage();

        public static CroStorage get() {
            return instance;
        }
    }
    /**
     * Example: source "asrSdkLog" at 1234 ms gives "asrSdkLog_1234"; two saves with the same
     * source in one millisecond produce the same key.
     */
    public static String buildKey(String source) {
        return source + "_" + System.currentTimeMillis();
    }

    public static CroStorage getInstance() {
        return CroStorageHolder.get();
    }

    public CroStorage() {
    }

    public Map<String, ?> getAll() {
        return getStore().getAll();
    }

    /**
     * A null map from the store counts as zero entries.
     */
    public int size() {
        Map<String, ?> all = getAll();
        return all == null ? 0: all.size();
    }

    /**
     * The store is looked up through CroManager on every call and is not kept in a field.
     */
    public final KeyValueStore getStore() {
        return CroManager.getInstance().getAudioSink();
    }

    public void removeKey(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getStore().remove(key);
    }

    /**
     * Cap example: with 29 entries the put goes through, making 30. With 30 or more entries the
     * value is dropped silently, even when the key already exists and would only be replaced.
     */
    public void putValue(final String key, final String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int currentSize = size();
        if (currentSize < 30) {
            getStore().put(key, value);
        }
    }

    public final void logDebug(String info) {
        CroManager.getInstance().log(info);
    }

    /**
     * cro风控请求参数
     * @param body                  请求参数
     * @param source                端位
     * @param serviceType           业务场景
     * @param itinerarySign         行程标识
     * @param domain                服务（域名标识）
     * @param needImsi              对应transfer字段
     */
    public void saveRiskReqData(String body, String source, String serviceType, int itinerarySign, int domain, boolean needImsi) {
        // Any exception, including a JSONException from put, is only logged, so the caller gets no
        // sign that nothing was saved.
        try {
            JSONObject object = new JSONObject();
            object.put("body", body);
            object.put("source", source);
            object.put("serviceType", serviceType);
            object.put("itinerarySign", itinerarySign);
            object.put("domain", domain);
            // needImsi is stored under the name "transfer".
            object.put("transfer", needImsi);
            String saveValue = object.toString();
            logDebug("CroStorage#saveRiskReqData:" + saveValue);
            CroStorage.getInstance().putValue(buildKey("asrRiskData"), saveValue);

        } catch (Exception e) {
            logDebug("CroStorage#saveRiskReqData exception:" + e);
        }
    }

    /**
     * 保存规则包日志请求数据
     */
    public void saveRuleLogReqData(String orderId, String body, long recordTime) {
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", orderId);
            object.put("body", body);
            // recordTime is stored as "ts". The JSON shape matches saveSdkLogReqData; only the key
            // prefix differs.
            object.put("ts", recordTime);
            String saveValue = object.toString();
            logDebug("CroStorage#saveRuleLogReqData:" + saveValue);
            CroStorage.getInstance().putValue(buildKey("asrRuleConfigData"), saveValue);

        } catch (Exception e) {
            logDebug("CroStorage#saveRuleLogReqData exception:" + e);
        }
    }

    public void saveSdkLogReqData(String orderId, String body, long recordTime) {
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", orderId);
            object.put("body", body);
            object.put("ts", recordTime);
            String saveValue = object.toString();
            logDebug("CroStorage#saveSdkLogReqData:" + saveValue);
            // The "asrSdkLog" prefix keeps these entries apart from the rule-config entries in the
            // same store.
            CroStorage.getInstance().putValue(buildKey("asrSdkLog"), saveValue);

        } catch (Exception e) {
            logDebug("CroStorage#saveSdkLogReqData exception:" + e);
        }
    }
}
