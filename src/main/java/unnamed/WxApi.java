package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The app's WeChat API (WxApiAdapter, registered in ServiceLocator and given by the share service):
 * registration, requests with their answer, and the events of the WeChat callback screens.
 */
public interface WxApi {
    void register(Context context, String appId);

    void handleBundle(Bundle bundle, Activity activity, IWXAPIEventHandler handler);

    void handleIntent(Intent intent, Activity activity, IWXAPIEventHandler handler);

    void handleResponse(BaseResp response, Activity activity);

    boolean isInstalled();

    boolean isSupported();

    /**
     * The answer to the request comes through the listener; the return value tells only whether it
     * was sent.
     */
    boolean sendRequest(BaseReq req, ResponseListener listener);

    /** Asks WeChat to sign in (SendAuth); the listener gets code, message and the auth code. */
    void requestAuth(String authState, WxAuthListener listener);

    void finish(Activity activity);
}
