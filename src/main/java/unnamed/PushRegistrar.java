/*
 * Sets up push messaging. On Android O and later it creates a high-importance notification
 * channel. It then configures and starts the DeviceInfoProvider from ServiceLocator, using
 * credentials from PushIdProvider. When registration succeeds, the callback uploads the device
 * binding for the logged-in user and logs the result, and a failure is logged as well.
 * uploadUserBindId posts the device id and type to the API host together with a signing
 * specification, through HttpClient.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushRegistrar {
    public static String getDeviceId() {
        DeviceInfoProvider provider = ServiceLocator.getService(DeviceInfoProvider.class);
        return provider.getDeviceId();
    }

    public static void initPush(Application context, String appId, String appSecret) {
        // Channel creation and binding share one try block. If channel creation throws, binding is
        // skipped, and any Exception is dropped silently.
        try {
            createNotificationChannel(context);
            bindPushService(context, appId, appSecret);
        } catch (Exception e) {

        }

    }

    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so older versions skip this block
        // completely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = "100000";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "系统通知";
            //用户可以看到的通知渠道的描述
            String description = "";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            //配置通知渠道的属性
            mChannel.setDescription(description);
            //设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            //设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Per Android's pattern format, the values alternate between off and on durations in
            // milliseconds, starting with the delay before the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    public static void bindPushService(Application context, String appId, String appSecret) {
        DeviceInfoProvider provider = ServiceLocator.getService(DeviceInfoProvider.class);
        provider.configure(context, appId, appSecret);
    }

    public static void initCloudPush(Application application) {
        DeviceInfoProvider provider = ServiceLocator.getService(DeviceInfoProvider.class);
        // The result callback is registered with start before init is called with the credentials
        // provider.
        provider.start(application, new ResultCallback2() {
            @Override
            public void onSuccess(String pushDeviceId) {
                // The binding upload is triggered before the success event is logged. The logged
                // id comes from provider.getDeviceId, not from the pushDeviceId argument.
                PushRegistrar.uploadUserBindId();
                Map<String, String> data = new ArrayMap<>();
                data.put("action", "success");
                String deviceId = provider.getDeviceId();
                data.put("msg", deviceId);
                Logger4.trackParams("native", "register_push", data);
                Logger4.getInstance().log("--initCloudPush----success---->: pushDeviceId:" + deviceId, null);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Map<String, String> data = new ArrayMap<>();
                data.put("action", "fail");
                data.put("msg", errorCode + " " + errorMessage);
                Logger4.trackParams("native", "register_push", data);
                Logger4.getInstance().log("--initCloudPush----Failed---->: errorCode:" + errorCode + " errorMessage:" + errorMessage, null);
            }
        });
        provider.init(application, new PushIdProvider());
    }

    public static void uploadUserBindId() {
        // Without a device id or a logged-in user (null account or empty user id), no request is
        // sent.
        String deviceId = getDeviceId();
        if (deviceId == null) {
            return;
        }

        AccountInfo accountInfo = ServiceLocator.getInstance().getService(AccountInfo.class);
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUserId())) {
            JSONObject bodyJson = new JSONObject();
            try {
                bodyJson.put("deviceId", deviceId);
                bodyJson.put("deviceType", "ANDROID");
            } catch (JSONException e) {
                //ignore
            }

            JSONObject aosSignParamNames = new JSONObject();
            try {
                // Lists the parameter names that go into the request signature; the flags below
                // control how the signature parameters are placed.
                JSONArray sign = new JSONArray();
                sign.put("_yy_eid");
                sign.put("deviceId");
                sign.put("deviceType");
                aosSignParamNames.put("sign", sign);
                aosSignParamNames.put("aos_params", true);
                aosSignParamNames.put("ent", false);
                aosSignParamNames.put("aos_params_inbody", false);
            } catch (JSONException ignored) {
            }

            JSONObject aosParams = new JSONObject();
            try {
                // The endpoint is the configured API host followed by the fixed userbind path.
                aosParams.put("url", AppInfo.getApiHost() + "/api/v1/common/notify/userbind");
                aosParams.put("method", "post");
                aosParams.put("body", bodyJson);
                aosParams.put("aosSign", aosSignParamNames);
                aosParams.put("bodytransfer", false);
                aosParams.put("isNew", "true");
            } catch (JSONException e) {
                // ignore
            }

            // The callback ignores the response, so a failed upload is neither reported nor
            // retried.
            new HttpClient(AMapAppGlobal.getApplication()).sendRequest("uploadUserBindId", aosParams.toString(), true, new JsFunctionCallback() {
                @Override
                public Object callback(Object... args) {
                    return null;
                }

                @Override
                public boolean isForMock() {
                    return false;
                }
            });
        }
    }

    /**
     * Supplies push and vendor credentials by reading each value from AppConfig2 on every call,
     * without caching.
     */
    public static class PushIdProvider implements PushConfig {
        @Override
        public String getPushAppId() {
            return AppConfig2.getPushAppId();
        }

        @Override
        public String getVendorAppKey() {
            return AppConfig2.getVendorAppKey();
        }

        @Override
        public String getPushAppSecret() {
            return AppConfig2.getPushAppSecret();
        }

        @Override
        public String getVendorAppSecret() {
            return AppConfig2.getVendorAppSecret();
        }

        @Override
        public String getVendorAppId() {
            return AppConfig2.getVendorAppId();
        }

        @Override
        public String getPushAppKey() {
            return AppConfig2.getPushAppKey();
        }
    }
}
