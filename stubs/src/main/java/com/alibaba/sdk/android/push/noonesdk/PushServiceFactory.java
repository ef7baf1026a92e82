// Stand-in for the Alibaba cloud push SDK's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (not
// served). There is no push server: registration needs init with an app key, and the device id it gives is
// made on the device once and kept in its preferences.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static volatile PushInitConfig config;
    private static final CloudPushService SERVICE = new Service();

    private PushServiceFactory() {
    }

    public static void init(PushInitConfig initConfig) {
        config = initConfig;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class Service implements CloudPushService {
        private volatile String deviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            PushInitConfig c = config;
            if (c == null || TextUtils.isEmpty(c.getAppKey())) {
                if (callback != null) {
                    callback.onFailed("PUSH_NOT_INIT", "PushServiceFactory.init with an app key is needed first");
                }
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            deviceId = id;
            // The callback runs before register returns, on the caller's thread; the real SDK
            // answers after reaching its server.
            if (callback != null) {
                callback.onSuccess(id);
            }
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
