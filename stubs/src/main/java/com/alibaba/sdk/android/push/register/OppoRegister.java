// Stand-in for the Alibaba cloud push SDK's Oppo channel (not served).
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.text.TextUtils;

public final class OppoRegister {
    private OppoRegister() {
    }

    /** Accepted with a context and both keys; there is no vendor service here, so nothing more happens. */
    public static boolean register(Context context, String appKey, String appSecret) {
        return context != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
    }
}
