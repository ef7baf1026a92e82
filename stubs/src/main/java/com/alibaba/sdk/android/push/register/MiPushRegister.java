// Stand-in for the Alibaba cloud push SDK's Xiaomi channel (not served).
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.text.TextUtils;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    /** Accepted with a context and both keys; there is no vendor service here, so nothing more happens. */
    public static boolean register(Context context, String appId, String appKey) {
        return context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }
}
