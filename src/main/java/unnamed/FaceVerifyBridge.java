/*
 * Runs a face verification flow for script callers and logs each step as a "jrFaceCode" event.
 * verify is the entry point: it rejects a null activity or certifyId, then either requests camera
 * permission or goes straight to launchFaceScan. When permission is granted, the permission
 * callback calls launchFaceScan. launchFaceScan initializes the auth provider and asks it to
 * authenticate. Its result is passed to sendResultEvent for logging and to invokeCallback for the
 * JSON reply.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceVerifyBridge {
    /**
     * Builds the logged code from the result code alone on success or with an empty message; a
     * failure with a message gets it appended, so code "1001" with message "timeout" logs
     * "1001_timeout".
     */
    public static void sendResultEvent(String certifyId, FaceResult faceResult) {
        String code;
        String message = faceResult.getMessage();
        String resultCode = faceResult.getCode();
        boolean success = faceResult.isSuccess();
        if (TextUtils.isEmpty(message) || success) {
            // Concatenating with "" turns a null result code into the text "null" rather than
            // failing.
            code = resultCode + "";
        } else {
            code = resultCode + "_" + message;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("token", certifyId);
        params.put("code", code);
        params.put("msg", message);
        Logger4.logEventParams("native", "jrFaceCode", params);
    }

    public static void requestCameraPermission(final Activity activity, final String certifyId, final JsFunctionCallback callback) {
        PermissionManager.getInstance().requestPermissionSafely(activity, Manifest.permission.CAMERA, new PermissionRequest2.PermissionCallback() {
            @Override
            public void onResult(StringPartition result) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("token", certifyId);
                    // Logs 1 when no requested permission was flagged, meaning camera access was
                    // granted, and 0 otherwise.
                    json.put("resultCode", result.hasNoFlagged() ? 1 : 0);
                    Logger4.logEvent("native", "jrFaceCode", json.toString());
                } catch (JSONException e) {
                }
                // On grant the scan starts here; on denial the user sees a message built from the
                // flagged items and the script callback receives the number 2 instead of a JSON
                // result.
                if (result.hasNoFlagged()) {
                    FaceVerifyBridge.launchFaceScan(activity, certifyId, callback);
                } else {
                    ToastHelper.showToast(PermissionRequest2.getDeniedMessage(result.getFlaggedItems()));
                    JsFunctionCallback jsCallback = callback;
                    if (jsCallback != null) {
                        jsCallback.callback(2);
                    }
                }
            }
        });
    }

    /**
     * Initializes the provider before fetching its token and returns the token as is, even when
     * empty; the diagnostic event is logged only in that empty case.
     */
    public static String getMetaInfo(Activity activity) {
        AuthProvider authProvider = ServiceLocator.getService(AuthProvider.class);
        authProvider.init(activity);
        String metaInfo = authProvider.fetchToken(activity);
        if (TextUtils.isEmpty(metaInfo)) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "JRMetaInfo");
                json.put("context", activity);
                json.put("metaInfo", metaInfo);
                Logger4.logEvent("native", "jrFaceCode", json.toString());
            } catch (JSONException e) {
            }
        }
        return metaInfo;
    }

    public static boolean hasCameraPermission() {
        return PermissionManager.getInstance().hasPermission(AMapAppGlobal.getApplication(), Manifest.permission.CAMERA);
    }

    /**
     * Sends nothing when there is no callback. The JSON "code" gets "_" plus the message only for
     * a failed result with a non-empty message, while "message" always carries the raw message.
     */
    public static void invokeCallback(String certifyId, FaceResult faceResult, JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        String message = faceResult.getMessage();
        String code = faceResult.getCode();
        boolean success = faceResult.isSuccess();
        try {
            json.put("isSuccess", success);
            json.put("certifyId", certifyId);
            if (!TextUtils.isEmpty(message)) {
                if (!success) {
                    code = code + "_" + message;
                }
            }
            json.put("code", code);
            json.put("message", faceResult.getMessage());
            callback.callback(json.toString());
        } catch (JSONException e) {
        }
    }

    public static void verify(Activity activity, String certifyId, JsFunctionCallback callback) {
        // A missing activity or certifyId is reported through invokeCallback as a FaceResult whose
        // only set field is the message "params is null"; without a callback the call simply
        // returns.
        if (activity == null || certifyId == null) {
            if (callback != null) {
                FaceResult faceResult = new FaceResult();
                faceResult.setMessage("params is null");
                invokeCallback(certifyId, faceResult, callback);
                return;
            }
            return;
        }
        // Without camera permission the attempt is logged and routed through the permission
        // request, which launches the scan itself once access is granted.
        if (!hasCameraPermission()) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "verify");
                json.put("certifyId", certifyId);
                json.put("msg", "no CAMERA Permission");
                Logger4.logEvent("native", "jrFaceCode", json.toString());
            } catch (JSONException e) {
            }
            requestCameraPermission(activity, certifyId, callback);
        } else {
            launchFaceScan(activity, certifyId, callback);
        }
    }

    public static void launchFaceScan(Activity activity, final String certifyId, final JsFunctionCallback callback) {
        AuthProvider authProvider = ServiceLocator.getService(AuthProvider.class);
        try {
            JSONObject json = new JSONObject();
            json.put("action", "aliyunJRFaceScan");
            json.put("certifyId", certifyId);
            json.put("context", activity);
            json.put("zimFacadeManager", authProvider);
            Logger4.logEvent("native", "jrFaceCode", json.toString());
        } catch (JSONException e) {
        }
        // The provider is initialized immediately before requestAuth, in the same order
        // getMetaInfo uses before fetchToken.
        authProvider.init(activity);
        authProvider.requestAuth(activity, certifyId, new FaceCallback() {
            @Override
            public void onFaceResult(@NonNull FaceResult faceResult) {
                // Logs the outcome before replying, so the event is recorded even if the script
                // callback fails.
                FaceVerifyBridge.sendResultEvent(certifyId, faceResult);
                FaceVerifyBridge.invokeCallback(certifyId, faceResult, callback);
            }
        });
    }
}
