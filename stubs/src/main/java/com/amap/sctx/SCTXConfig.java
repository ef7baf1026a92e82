// Stand-in for the shared-route SDK's com.amap.sctx.SCTXConfig: SDK-wide settings (privacy consent, product id, keep-alive) and error texts.
package com.amap.sctx;

import android.content.Context;

import com.amap.sctx.request.BaseRequest;

public class SCTXConfig {
    public static final int ERROR_NETWORK = 2001;
    public static final int ERROR_HTTP = 2002;
    public static final int ERROR_PARSE = 2003;
    public static final int ERROR_NO_NAVI_INFO = 6001;

    private static volatile boolean privacyShown, privacyContained, privacyAgreed, keepAlive;

    /**
     * This stub gives a fixed text here instead of the version of the SDK library in the app.
     */
    public static String getVersion() {
        return "4.4.0.20-standin";
    }

    public static void setProductId(String productId) {
        BaseRequest.cpProduct = productId;
    }

    public static void updatePrivacyShow(Context context, boolean contained, boolean shown) {
        privacyContained = contained;
        privacyShown = shown;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    /** Whether the user was shown and agreed to the privacy terms that name this SDK. */
    public static boolean isPrivacyReady() {
        return privacyContained && privacyShown && privacyAgreed;
    }

    public static void setKeepAliveEnable(boolean enable) {
        keepAlive = enable;
    }

    public static String getErrorDetail(int code) {
        switch (code) {
            case 0:
                return "success";
            case ERROR_NETWORK:
                return "network error";
            case ERROR_HTTP:
                return "server error";
            case ERROR_PARSE:
                return "unreadable server answer";
            case ERROR_NO_NAVI_INFO:
                return "no navigation info (navigation not running)";
            case 1014:
                return "invalid start point";
            case 1015:
                return "invalid end point";
            case 1016:
                return "invalid order";
            default:
                return "error " + code;
        }
    }
}
