// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): the SDK's global context: the app's bridge and the log switch.
package com.alibaba.security.ccrc.service;

import android.content.Context;

public final class CcrcContext {
    static Context context;
    static IWuKongBridge bridge;
    static boolean logEnable;

    private CcrcContext() {
    }

    public static void init(Context ctx, IWuKongBridge wuKongBridge) {
        context = ctx;
        bridge = wuKongBridge;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }
}
