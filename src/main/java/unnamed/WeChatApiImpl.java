package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChatApi on the OpenSDK's IWXAPI, created and registered with WeChat for the app id. */
public class WeChatApiImpl implements WeChatApi {
    private final IWXAPI api;

    public WeChatApiImpl(Context context, String appId) {
        // true asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        // Registered at once, so requests can be sent through this instance right away.
        api.registerApp(appId);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /** The installed WeChat supports the API level of this SDK. */
    @Override
    public boolean isSupported() {
        // Compares against the SDK's own level, so an older WeChat gives false.
        return api.getWXAppSupportAPI() >= Build.SDK_INT;
    }

    @Override
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        return api.sendReq(req);
    }
}
