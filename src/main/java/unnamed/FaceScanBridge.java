/*
 * Runs one face verification through a face engine service and reports its outcome to a JS
 * callback and to logs. startFaceScan clears the shared static result fields, parses the JSON
 * parameter into FaceScanParams, then logs in; on login success it starts verification. Both the
 * verify result and a login failure end in onFaceScanFinished, which copies the result into the
 * static fields, sends them to the callback, records an event (and a token/code track on failure),
 * and clears the fields again. Because the fields are static, starting a new scan resets whatever
 * an earlier one has stored.
 */
package unnamed;

import android.content.Context;
import android.support.ajx3.util.ArrayMap;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceScanBridge {
    /**
     * Static result fields shared by every method here. They are cleared at the start and end of
     * each scan and read by callbackResult, reportEvent and reportTokenCode.
     */
    public static String orderNo;
    public static String code;
    public static String message;
    public static String domain;
    public static boolean isSuccess;

    public static void resetState() {
        orderNo = "";
        code = "";
        message = "";
        domain = "";
        isSuccess = false;
    }

    public static void startFaceScan(final Context context, String param, final JsFunctionCallback callback) {
        resetState();
        // With no context or param the callback still fires once, carrying the just-reset values:
        // isSuccess false and empty strings.
        if (context == null || param == null) {
            callbackResult(callback);
            return;
        }

        Map<String, String> args = new ArrayMap<>();
        args.put("action", "tencentFaceScan.init");
        args.put("param", param);
        Logger4.record("native", "", args.toString());

        final FaceEngineService engineService = ServiceLocator.getService(FaceEngineService.class);
        final FaceScanParams params = new FaceScanParams(param);
        // Stored before login so that the events and the callback of this scan carry the order
        // number even on failure. If the param is not valid JSON, this is null.
        FaceScanBridge.orderNo = params.getOrderNo();

        engineService.login(context, params, new FaceEngineListener() {
            @Override
            public void onLoginSuccess() {
                Logger4.getInstance().log("tencentSDK onLoginSuccess", null);
                // Verification only starts after login succeeds. Each branch ends in handleResult
                // with the same callback.
                engineService.startVerify(new FaceEngineMessage() {
                    @Override
                    public void onResult(@NonNull VerifyResult result) {
                        if (result.isSuccess()) {
                            Logger4.getInstance().log("", null);
                        } else {
                            Logger4.getInstance().log(result + "", null);
                        }
                        handleResult(result, callback);
                    }
                });
            }

            @Override
            public void onLoginFailed(@NonNull final VerifyResult result) {
                Logger4.getInstance().log("tencentSDK onLoginFailed " + result, null);
                handleResult(result, callback);
            }
        });
    }

    public static void handleResult(VerifyResult verifyResult, JsFunctionCallback callback) {
        onFaceScanFinished(verifyResult, callback);
    }

    /**
     * The order matters: the fields must be filled before callbackResult and the reports read
     * them, and resetState runs last so the next scan starts empty.
     */
    public static void onFaceScanFinished(VerifyResult result, JsFunctionCallback callback) {
        isSuccess = result.isSuccess();
        code = result.getCode();
        message = result.getReason();
        domain = result.getDomain();

        callbackResult(callback);
        reportEvent(isSuccess ? "tencentFaceScan.success" : "tencentFaceScan.failure");
        if (!isSuccess) {
            reportTokenCode();
        }
        resetState();
    }

    /**
     * The JSON sent to JS holds isSuccess, orderNo, code and domain; message goes only to the
     * reports. A null callback is skipped.
     */
    public static void callbackResult(JsFunctionCallback callback) {
        if (callback == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("isSuccess", isSuccess);
            object.put("orderNo", orderNo);
            object.put("code", code);
            object.put("domain", domain);
            callback.callback(object.toString());
        } catch (JSONException ignore) {
        }
    }

    public static void reportTokenCode() {
        JSONObject object = new JSONObject();
        try {
            object.put("token", orderNo);
            object.put("code", code);
            object.put("msg", message);
        } catch (JSONException ignore) {
        }
        Logger4.track("tcFaceCode", object);
    }

    public static void reportEvent(String action) {
        Map<String, String> args = new ArrayMap<>();
        args.put("orderNo", orderNo);
        args.put("action", action);
        args.put("code", code);
        args.put("domain", domain);
        args.put("message", message);
        Logger4.record("native", "", args.toString());
    }

    public static class FaceScanParams implements FaceEngineConfig {
        public String userId;
        public String orderNo;
        public String faceId;
        public String sign;
        public String version;
        public String nonce;
        public boolean advance;

        /**
         * Parses the JSON param. optString without a default yields "" for a missing key, faceId
         * also defaults to "", and version to "1.0.0". If the JSON cannot be parsed, every string
         * stays null and advance stays false.
         */
        public FaceScanParams(String param) {
            try {
                JSONObject object = new JSONObject(param);
                faceId = object.optString("faceId", "");
                userId = object.optString("userId");
                // Any non-zero isAdvance turns advance on: 1 or 2 gives true, while 0 or a missing
                // key gives false.
                advance = object.optInt("isAdvance") != 0;
                orderNo = object.optString("orderNo");
                version = object.optString("version", "1.0.0");
                sign = object.optString("sign");
                nonce = object.optString("nonce");
            } catch (JSONException ignore) {
            }
        }

        @Override
        public String getAppKey() {
            // The app key and SDK version come from AppConfig, not from the JS param.
            return AppConfig.getFaceAppKey();
        }

        @Override
        public String getOrderNo() {
            return orderNo;
        }

        @Override
        public String getFaceId() {
            return faceId;
        }

        @Override
        public String getSign() {
            return sign;
        }

        @Override
        public String getSdkVersion() {
            return AppConfig.getFaceSdkVersion();
        }

        @Override
        public boolean isAdvance() {
            return advance;
        }

        @Override
        public String getNonce() {
            return nonce;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getVersion() {
            return version;
        }
    }
}
