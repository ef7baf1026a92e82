// Stand-in for the Alibaba cloud push SDK's Vivo channel (not served).
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class VivoRegister {
    private VivoRegister() {
    }

    /** The channel needs no keys; there is no vendor service here, so nothing more happens. */
    public static boolean register(Context context) {
        return context != null;
    }
}
