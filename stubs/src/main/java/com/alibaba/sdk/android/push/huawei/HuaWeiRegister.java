// Stand-in for the Alibaba cloud push SDK's Huawei channel (com.alibaba.sdk.android.push.huawei, not served).
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    /** The channel needs no keys; there is no vendor service here, so nothing more happens. */
    public static boolean register(Application application) {
        return application != null;
    }
}
