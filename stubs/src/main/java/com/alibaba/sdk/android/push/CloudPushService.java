// Stand-in for the Alibaba cloud push SDK's com.alibaba.sdk.android.push.CloudPushService (not served).
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Registers this device with the push service; the device id comes back in onSuccess. */
    void register(Context context, CommonCallback callback);

    /** The device id of the last registration, null before one succeeded. */
    String getDeviceId();
}
