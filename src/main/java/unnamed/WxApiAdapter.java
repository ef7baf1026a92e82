/*
 * Implements WxApi by forwarding each call to the WxMiniProgramLauncher singleton, which holds the
 * WeChat OpenSDK state. requestAuth is the only method that builds a request itself, then sends it
 * through the same sendRequest path as every other request. authorize, despite its name, starts a
 * mini-program launch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WxApiAdapter implements WxApi {
    public WxApiAdapter() {
    }

    @Override
    public void handleIntent(Intent intent, Activity activity, IWXAPIEventHandler handler) {
        WxMiniProgramLauncher.getInstance().onNewIntent(intent, activity, handler);
    }

    @Override
    public void handleResponse(BaseResp response, Activity activity) {
        WxMiniProgramLauncher.getInstance().onResp(response, activity);
    }

    @Override
    public boolean isInstalled() {
        return WxMiniProgramLauncher.getInstance().isWXAppInstalled();
    }

    @Override
    public boolean isSupported() {
        return WxMiniProgramLauncher.getInstance().isApiSupported();
    }

    @Override
    public boolean sendRequest(BaseReq req, ResponseListener listener) {
        return WxMiniProgramLauncher.getInstance().sendRequest(req, listener);
    }

    @Override
    public void finish(Activity activity) {
        // Closing maps to the launcher's back-press handling.
        WxMiniProgramLauncher.getInstance().onBackPressed(activity);
    }

    @Override
    public void handleBundle(Bundle bundle, Activity activity, IWXAPIEventHandler handler) {
        // The incoming bundle goes to the launcher's onCreate.
        WxMiniProgramLauncher.getInstance().onCreate(bundle, activity, handler);
    }

    @Override
    public void register(Context context, String token) {
        WxMiniProgramLauncher.getInstance().register(context, token);
    }

    /** A WeChat sign-in: the listener gets code, message and the auth code. */
    @Override
    public void requestAuth(String authState, final WxAuthListener listener) {
        SendAuth.Req req = new SendAuth.Req();
        // This is the OpenSDK scope string that asks for user info.
        req.scope = "snsapi_userinfo";
        // The SDK echoes the state back in the auth response.
        req.state = authState;
        // The method reference adapts the auth listener to a ResponseListener. The boolean from
        // sendRequest is dropped, so the caller is not told whether the send succeeded.
        sendRequest(req, listener::onResult);
    }

    public void authorize(String appId, String miniID, int type, ResponseListener listener) {
        // Launches the mini program given by appId, miniID and type, and the listener receives the
        // launcher's response.
        WxMiniProgramLauncher launcher = WxMiniProgramLauncher.getInstance();
        launcher.launchMiniProgram(appId, miniID, type, listener);
    }
}
