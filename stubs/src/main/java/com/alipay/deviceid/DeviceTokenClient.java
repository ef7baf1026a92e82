// Stand-in for Alipay's device-token client (not served): the token is made once on this device and kept in its preferences.
package com.alipay.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceTokenClient {
    public interface InitResultListener {
        void onResult(String token, int code);
    }

    public static final int SUCCESS = 0;
    public static final int INVALID_PARAMS = 1;

    private static DeviceTokenClient instance;
    private final Context context;

    private DeviceTokenClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceTokenClient getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceTokenClient(context);
        }
        return instance;
    }

    /** An empty app name or key gets code 1 and no token; otherwise this device's token, code 0. */
    public void initToken(String appName, String appKey, InitResultListener listener) {
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appKey)) {
            listener.onResult(null, INVALID_PARAMS);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("alipay_device_token", Context.MODE_PRIVATE);
        String key = appName + ":" + appKey;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        listener.onResult(token, SUCCESS);
    }
}
