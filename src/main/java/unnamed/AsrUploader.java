package unnamed;

import androidx.annotation.Nullable;

import com.valdevia.utils.MD5Util;

import java.io.File;

import org.json.JSONObject;

public class AsrUploader {

    public static void uploadFile(String fileName, File file, final FileCallback callback) {
        getUploader().uploadFile(fileName, file, callback);
    }

    /**
     * The uploader is looked up on every call rather than cached.
     */
    public static Transfer getUploader() {
        return CroManager.getInstance().getSettings();
    }

    /**
     * Success needs HTTP 200 and a JSON body whose "code" is 1. A missing code reads as 0, and a
     * null or unparseable body falls into the catch, so both give false.
     */
    public static boolean isSuccess(int respCode, String responseBody) {
        if (respCode != 200) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int code = jsonObject.optInt("code");
            if (code == 1) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Uses a null tag and -1 for both bounds.
     */
    public static void uploadRiskSequence(@Nullable String type, String state, String detail,
                               int msgId, int priority, boolean needUpload, HttpResultCallback callback) {
        sendLogWithOptions(type, state, detail, msgId, priority, needUpload, null, -1, -1, callback);
    }

    public static void sendLogWithOptions(@Nullable String type, String state, String detail,
                                          int msgId, int priority, boolean needUpload,
                                          String tag, int minValue, int maxValue,
                                          HttpResultCallback callback) {
        // Note the mapping: msgId becomes priority, priority becomes sortOrder, and needUpload
        // becomes enabled.
        ItemConfig messageData =new ItemConfig();
        messageData.primaryText = type;
        messageData.secondaryText = state;
        messageData.extraText = detail;
        messageData.priority = msgId;
        messageData.sortOrder = priority;
        messageData.enabled = needUpload;
        messageData.tag = tag;
        messageData.minValue = minValue;
        messageData.maxValue = maxValue;
        getUploader().sendMessage(messageData, callback);
    }

    /**
     * Asks the transfer's model request for the SDK's config: its md5 field gets the MD5 of the
     * request body it goes with; the url is not sent (the request has its own address).
     */
    public static void requestConfig(String url, String msgId, HttpResultCallback callback) {
        getUploader().sendRequest(MD5Util.getStringMD5(msgId), msgId, callback);
    }

    public static void cleanUp() {
        // Queues CacheUploadTask on the background executor and returns at once.
        BackgroundExecutor.getInstance().execute(new CacheUploadTask());
    }

    /**
     * This differs from uploadSdkLog only in the "sdk_config_log" channel name. The event's orderId
     * is the current order's (its sid); type (the log server's URL, as callers give it) is not sent.
     */
    public static void uploadRuleLog(String type, String operation, long delayMillis, HttpResultCallback callback) {
        getUploader().sendWithTimeout(currentOrderId(), operation, "sdk_config_log", delayMillis, callback);
    }

    public static void uploadSdkLog(String type, String operation, long delayMillis, HttpResultCallback callback) {
        getUploader().sendWithTimeout(currentOrderId(), operation, "sdk_project_log", delayMillis, callback);
    }

    /** The sid of the order the black box works for, "" without one. */
    static String currentOrderId() {
        OrderInfo order = CroManager.getInstance().getOrderInfo();
        return order == null || order.sid == null ? "" : order.sid;
    }



    /**
     * Sends an order's ASR result: order type, service id and session in the message texts, the
     * rest (text, invoker, area, and the reason the black box was off, -1 if none) as its extra.
     */
    public static void sendAsrResult(String text, String orderType, String serviceId, String sid, String invokerId,
                                     boolean status, String adcode, String citycode, int reason,
                                     HttpResultCallback callback) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("text", text).put("invokerId", invokerId).put("adcode", adcode)
                    .put("citycode", citycode).put("disableReason", reason);
        } catch (Exception ignored) {
            // constant keys
        }
        ItemConfig item = new ItemConfig();
        item.primaryText = orderType;
        item.secondaryText = serviceId;
        item.extraText = extra.toString();
        item.tag = sid;
        item.enabled = status;
        item.priority = reason;
        getUploader().sendMessage(item, callback);
    }
}
