// Stands in for Tencent's cloud face SDK (huiyansdkface): login checks the parameters; no face capture here, so a verification ends not passed.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Unlike Tencent's SDK, which contacts its servers at login and opens a camera screen to capture
 * and verify a face, this stub's login only checks that six parameters are non-empty. Verification
 * never runs, so every call to startWbFaceVerifySdk reports a result that did not pass, with a
 * login error if initSdk failed.
 */
public final class WbCloudFaceVerifySdk {
    public static final String FACE_ID = "faceId";
    public static final String ORDER_NO = "orderNo";
    public static final String APP_ID = "appId";
    public static final String APP_VERSION = "appVersion";
    public static final String NONCE = "nonce";
    public static final String USER_ID = "userId";
    public static final String SIGN = "sign";

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFailed(WbFaceError error);
    }

    public interface ResultListener {
        void onFinish(WbFaceVerifyResult result);
    }

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Bundle session;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread: each parameter must be given. */
    public void initSdk(Context context, Bundle data, LoginListener listener) {
        String missing = null;
        for (String key : new String[] {FACE_ID, ORDER_NO, APP_ID, NONCE, USER_ID, SIGN}) {
            if (TextUtils.isEmpty(data.getString(key))) {
                missing = key;
                break;
            }
        }
        session = missing == null ? data : null;
        final String empty = missing;
        main.post(() -> {
            if (empty == null) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "-1", "param empty", empty + " is empty"));
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, ResultListener listener) {
        final WbFaceError error = session == null
                ? new WbFaceError("WBFaceErrorDomainLogin", "-10", "not logged in", "initSdk did not succeed")
                : new WbFaceError("WBFaceErrorDomainNativeProcess", "-1", "face capture unavailable",
                        "order " + session.getString(ORDER_NO));
        session = null;
        main.post(() -> listener.onFinish(new WbFaceVerifyResult(false, error)));
    }
}
