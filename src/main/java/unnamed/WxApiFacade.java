/*
 * A process-wide singleton that passes each WeChat call on to the WxApi implementation fetched
 * from ServiceLocator when the instance is built. Because that lookup happens once, the
 * implementation has to be registered before getInstance is first called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WxApiFacade {
    /**
     * Resolved only once, so a WxApi registered later is not seen by this instance.
     */
    public final WxApi bridge = ServiceLocator.getService(WxApi.class);

    public static WxApiFacade getInstance() {
        return WxApiFacade.SingletonHolder.getInstance();
    }

    public void finish(Activity activity) {
        this.bridge.finish(activity);
    }

    /**
     * Only registers, passing appId as the token argument of WxApi.register.
     */
    public void launch(Context context, String appId) {
        this.bridge.register(context, appId);
    }

    public void handleBundle(Bundle bundle, Activity activity, IWXAPIEventHandler handler) {
        this.bridge.handleBundle(bundle, activity, handler);
    }

    public void handleIntent(Intent intent, Activity activity, IWXAPIEventHandler handler) {
        this.bridge.handleIntent(intent, activity, handler);
    }

    public void handleResponse(BaseResp response, Activity activity) {
        this.bridge.handleResponse(response, activity);
    }

    public void requestAuth(String authState, WxAuthListener listener) {
        // The auth listener is forwarded unchanged.
        this.bridge.requestAuth(authState, listener);
    }

    public WxApiFacade() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance, even when several threads call at once.
     */
    public static final class SingletonHolder {

        public static final WxApiFacade instance = new WxApiFacade();

        public static WxApiFacade getInstance() {
            return instance;
        }
    }
}
