/*
 * Each method overridden here forwards straight to a DingTalkShareHandler created with the
 * wrapper, with no behavior of its own. Share requests, install and API-support checks, message
 * sending and the activity lifecycle calls all pass through with their arguments unchanged.
 * Callers get back exactly what the delegate returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DingTalkShareWrapper implements DingTalkShareHandler2 {

    /**
     * Public and final, so the reference can't be swapped, but outside code can still reach the
     * delegate and call it directly.
     */
    public final DingTalkShareHandler2 delegate = new DingTalkShareHandler();

    @Override
    public boolean handleShareRequest(BaseReq req, ResultCallback3 callback) {
        return delegate.handleShareRequest(req, callback);
    }

    @Override
    public boolean isInstalled() {
        return delegate.isInstalled();
    }

    @Override
    public boolean isApiSupported() {
        return delegate.isApiSupported();
    }

    @Override
    public void sendMessage(Context context, String platform, boolean isLocal) {
        delegate.sendMessage(context, platform, isLocal);
    }

    @Override
    public void finish(Activity activity) {
        delegate.finish(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, IDDAPIEventHandler iddapiEventHandler) {
        // The same activity and event handler go on to the delegate, so any setup it does happens
        // against the caller's activity.
        delegate.onCreate(savedInstanceState, activity, iddapiEventHandler);
    }

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        delegate.onReq(baseReq, activity);
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        delegate.onResp(baseResp, activity);
    }
}
