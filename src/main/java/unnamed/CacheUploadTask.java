/*
 * Walks every cached entry from CroStorage and routes it by the key's prefix before the first
 * underscore to one of three AsrUploader calls, passing fields read from the stored JSON. Each
 * upload callback removes the cached key only when AsrUploader reports success, so failed entries
 * stay for a later run. An entry with an unknown prefix is skipped at once, a handled one is
 * followed by a two-second pause, and any exception for one entry is logged without stopping the
 * loop.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class CacheUploadTask implements Runnable {
    @Override
    public void run() {
        // The catch keeps any exception from escaping the thread that runs this task; it is only
        // logged.
        try {
            uploadCache();
        } catch (Exception e) {
            log("CroCacheUploadTask#run exception: " + e);
        }
    }

    public final void uploadCache() {
        // The unchecked cast is not verified; a non-String value fails only when it is read inside
        // the loop, where that entry's exception is caught and logged.
        Map<String, String> map = (Map<String, String>) CroStorage.getInstance().getAll();
        if (map == null) {
            return;
        }
        log("CroCacheUploadTask#uploadCache count:" + map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                final String key = entry.getKey();
                String value = entry.getValue();
                // Example: the key "asrSdkLog_123" gives the prefix "asrSdkLog"; a key with no
                // underscore uses the whole key as its prefix.
                String[] split = key.split("_");
                int i = 2000;
                String prefix = split[0];
                char c = 65535;
                // The hash picks a candidate and equals confirms it, mapping the three known
                // prefixes to 0, 1 and 2; any other prefix leaves c at 65535.
                switch (prefix.hashCode()) {
                    case -385071928:
                        if (prefix.equals("asrRuleConfigData")) {
                            c = 2;
                            break;
                        }
                        break;
                    case -252760647:
                        if (prefix.equals("asrRiskData")) {
                            c = 0;
                            break;
                        }
                        break;
                    case -101657782:
                        if (prefix.equals("asrSdkLog")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c == 0) {
                    uploadRiskData(key, value);
                } else if (c == 1) {
                    uploadSdkLog(key, value);
                } else if (c != 2) {
                    // Unknown prefixes skip the pause below as well as the upload.
                    continue;
                } else {
                    uploadRuleConfig(key, value);
                }
                // The pause of 2000 ms follows each handled entry; an interrupt raises
                // InterruptedException, which the catch below logs before moving to the next
                // entry.
                Thread.sleep(i);
            } catch (Exception e) {
                log("CroCacheUploadTask#uploadCache exception: " + e);
            }
        }
    }

    /**
     * Missing JSON fields fall back to the opt* defaults (empty string, 0 or false); unparsable
     * JSON is dropped silently, and the key stays cached.
     */
    public final void uploadRiskData(final String key, String json) {
        try {
            JSONObject object = new JSONObject(json);
            AsrUploader.uploadRiskSequence(object.optString("body"), object.optString("source"), object.optString("serviceType"), object.optInt("itinerarySign"), object.optInt("domain"), object.optBoolean("transfer"), new UploadCallback() {
                @Override
                public void onResult(int errorCode, String responseStr) {
                    // The key is captured as final so the asynchronous callback can remove exactly
                    // this entry, and only on success.
                    if (AsrUploader.isSuccess(errorCode, responseStr)) {
                        CroStorage.getInstance().removeKey(key);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends orderId, body and ts through the rule-log upload; a missing ts becomes 0 and a failure
     * keeps the key.
     */
    public final void uploadRuleConfig(final String key, String json) {
        try {
            JSONObject object = new JSONObject(json);
            AsrUploader.uploadRuleLog(object.optString("orderId"), object.optString("body"), object.optLong("ts"), new UploadCallback() {
                @Override
                public void onResult(int code, String responseStr) {
                    if (AsrUploader.isSuccess(code, responseStr)) {
                        CroStorage.getInstance().removeKey(key);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the same three fields as uploadRuleConfig but sends them through the SDK-log upload.
     */
    public final void uploadSdkLog(final String key, String json) {
        try {
            JSONObject object = new JSONObject(json);
            AsrUploader.uploadSdkLog(object.optString("orderId"), object.optString("body"), object.optLong("ts"), new UploadCallback() {
                @Override
                public void onResult(int errorCode, String responseStr) {
                    if (AsrUploader.isSuccess(errorCode, responseStr)) {
                        CroStorage.getInstance().removeKey(key);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Every message goes through CroManager's logger.
     */
    public void log(String msg) {
        CroManager.getInstance().log(msg);
    }
}
