package unnamed;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** The WeChat OpenSDK API of one app id (WeChatApiImpl): results, checks of the WeChat app, requests. */
public interface WeChatApi {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /**
     * True when the installed WeChat reaches this SDK's API level.
     */
    boolean isSupported();

    boolean isWXAppInstalled();

    /**
     * The API level of the installed WeChat.
     */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
