// Stands in for Alibaba Cloud's real-person verification SDK (RPVerify): no face SDK here, so every verification ends not passed.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RPVerify {
    private static Context appContext;

    private RPVerify() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Answers on the main thread: without init an init error, otherwise not passed (no face capture available). */
    public static void start(Context context, String token, RPEventListener listener) {
        final ErrorCode error = appContext == null
                ? new ErrorCode("-10", "RPVerify not initialized")
                : new ErrorCode("-1", "face capture unavailable for token " + token);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFinish(RPResult.AUDIT_NOT, error);
            }
        });
    }
}
