/*
 * Implements DeviceInfoProvider on top of the cloud push SDK. init registers the vendor push
 * channels, and configure builds a PushInitConfig from the application, key and secret and
 * initializes PushServiceFactory. start registers the device with the cloud push service, and
 * getDeviceId reads the id that service reports. start and getDeviceId both go through
 * PushServiceFactory.getCloudPushService(), the service that configure initializes.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;

public final class PushServiceImpl implements DeviceInfoProvider {
    @Override
    public void init(Application context, PushConfig config) {
        // These two registrations need only the context, so they run even when config is null.
        HuaWeiRegister.register(context);
        VivoRegister.register(context);
        // A null config stops here and skips the three channels whose ids, keys and secrets come
        // from config.
        if (config == null) {
            return;
        }

        MiPushRegister.register(context, config.miPushAppId(), config.miPushAppKey());
        OppoRegister.register(context, config.oppoAppKey(), config.oppoAppSecret());
        MeizuRegister.register(context, config.meizuAppId(), config.meizuAppKey());
    }

    @Override
    public void configure(Application application, String appKey, String appSecret) {
        // Only application, appKey and appSecret are carried into the SDK config.
        PushInitConfig config = new PushInitConfig.Builder().application(application).appKey(appKey).appSecret(appSecret).build();
        PushServiceFactory.init(config);
    }

    @Override
    public void start(Context context, final ResultCallback2 callback) {
        // The registration outcome is relayed to callback; when callback is null, both success and
        // failure are dropped silently.
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onFailed(String code, String message) {
                ResultCallback2 resultCallback2 = callback;
                if (resultCallback2 != null) {
                    resultCallback2.onFailed(code, message);
                }
            }

            @Override
            public void onSuccess(String response) {
                ResultCallback2 resultCallback2 = callback;
                if (resultCallback2 != null) {
                    resultCallback2.onSuccess(response);
                }
            }
        });
    }

    @Override
    public String getDeviceId() {
        return PushServiceFactory.getCloudPushService().getDeviceId();
    }
}
