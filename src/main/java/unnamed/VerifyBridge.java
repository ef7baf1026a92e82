/*
 * Runs verification for script pages through a FaceVerifyService fetched from ServiceLocator,
 * reporting results back through JsFunctionCallback. verifyWithPermission is the guarded entry: it
 * rejects null input with code 0, initialises the service, then either asks for camera permission
 * or goes straight to launchVerify. launchVerify logs the start, and when the service answers it
 * forwards the result to the callback, logs it, and reports a failure event. startFaceCheck is a
 * separate path that only passes back the numeric result code.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyBridge {

    /**
     * Does not call init itself; on the permission path, verifyWithPermission has already
     * initialised the service before this runs.
     */
    public static void startVerify(Activity activity, String verifyToken, JsFunctionCallback callback) {
        launchVerify(activity, verifyToken, callback);
    }

    public static void deliverResult(ReportInfo reportInfo, JsFunctionCallback callback) {
        invokeCallback(reportInfo, callback);
    }

    public static void logNativeResult(String verifyToken, ReportInfo reportInfo) {
        logRpResult(verifyToken, reportInfo);
    }

    public static void reportError(String verifyToken, ReportInfo reportInfo) {
        reportFaceCode(verifyToken, reportInfo);
    }

    public static void logRpResult(String verifyToken, ReportInfo reportInfo) {
        Map<String, String> logParams = new ArrayMap<>();
        logParams.put("verifyToken", verifyToken);
        logParams.put("action", "RPSDK.callback");
        // The code and message are joined with a space, e.g. code 1 and message "ok" give "1 ok".
        logParams.put("result", reportInfo.getCode() + " " + reportInfo.getMessage());
        logParams.put("code", reportInfo.getTitle());
        logParams.put("message", reportInfo.getSubtitle());
        Logger4.log("native", "rpsdk", logParams);
    }

    public static void requestCameraPermission(Activity activity, String verifyToken, JsFunctionCallback callback) {
        PermissionManager.getInstance().requestPermissionSafely(activity, Manifest.permission.CAMERA, new PermissionRequest2.PermissionCallback() {
            @Override
            public void onResult(StringPartition partition) {
                // When nothing is flagged, the permission was granted and verification continues;
                // otherwise the denied items are shown in a toast and the callback gets 2.
                if (partition.hasNoFlagged()) {
                    VerifyBridge.startVerify(activity, verifyToken, callback);
                } else {
                    ToastHelper.show(PermissionRequest2.getDeniedMessage(partition.getFlaggedItems()));
                    if (callback != null) callback.callback(2);
                }
            }
        });
    }

    public static void startFaceCheck(Activity activity, String certifyId, JsFunctionCallback true_action) {
        if (activity == null || certifyId == null) {
            if (true_action != null) true_action.callback(0);
            return;
        }

        FaceVerifyService faceService = ServiceLocator.getService(FaceVerifyService.class);
        // init has to run before verify on the same service instance.
        faceService.init(activity);
        faceService.verify(activity, certifyId, new ResultCallback() {
            @Override
            public void onResult(@NonNull ReportInfo info) {
                if (true_action != null) {
                    // Only the numeric code is passed on, unlike launchVerify, which also sends
                    // the title.
                    int i = info.getCode();
                    true_action.callback(i);
                }
            }
        });
    }

    public static void verifyWithPermission(Activity activity, String verifyToken, JsFunctionCallback callback) {
        if (activity == null || verifyToken == null) {
            if (callback != null) callback.callback(0);
            return;
        }

        FaceVerifyService faceService = ServiceLocator.getService(FaceVerifyService.class);
        faceService.init(activity);
        // Permission is checked against the application context, not the activity.
        if (!hasCameraPermission()) {
            requestCameraPermission(activity, verifyToken, callback);
        } else {
            launchVerify(activity, verifyToken, callback);
        }
    }

    public static boolean hasCameraPermission() {
        Application app = AMapAppGlobal.getApplication();
        return PermissionManager.getInstance().hasPermission(app, Manifest.permission.CAMERA);
    }

    public static void invokeCallback(@NonNull ReportInfo reportInfo, JsFunctionCallback callback) {
        if (callback != null) {
            int code = reportInfo.getCode();
            String certifyId = reportInfo.getTitle();
            // The callback receives two arguments: the report code and its title.
            callback.callback(code, certifyId);
        }
    }

    public static void reportFaceCode(String verifyToken, @NonNull  ReportInfo reportInfo) {
        String code = reportInfo.getTitle();
        // A title of "1" is not reported; any other title, including null, produces an rpFaceCode
        // event carrying the token, the title and the subtitle.
        if (!"1".equals(code)) {
            JSONObject params = new JSONObject();
            try {
                params.put("token", verifyToken);
                params.put("code", code);
                params.put("msg", reportInfo.getSubtitle());
                Logger4.report("rpFaceCode", params);
            } catch (JSONException ignored) {}
        }
    }

    public static void launchVerify(Activity activity, String verifyToken, JsFunctionCallback callback) {
        Map<String, String> logParams = new ArrayMap<>();
        logParams.put("verifyToken", verifyToken);
        logParams.put("action", "RPSDK.start");
        Logger4.log("native", "rpsdk", logParams);

        FaceVerifyService faceService = ServiceLocator.getService(FaceVerifyService.class);
        faceService.verify(activity, verifyToken, new ResultCallback() {
            @Override
            public void onResult(@NonNull ReportInfo info) {
                // The callback is answered first, then the result is logged and any failure
                // reported, each using the same info.
                deliverResult(info, callback);
                logNativeResult(verifyToken, info);
                reportError(verifyToken, info);
            }
        });
    }
}
