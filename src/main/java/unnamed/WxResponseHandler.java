/*
 * Base class for activities that receive WeChat SDK callbacks. It lazily creates a WeChatApi,
 * passes the launching or new intent to it, and on a response lets the subclass handle it before
 * finishing the activity. initHandler has to run first, because handleIntent does nothing while
 * handler is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WxResponseHandler {
    public WeChatApi handler;

    public abstract void handleResponse(BaseResp baseResp);

    public void initHandler(Context context, String appId) {
        // The API is created once; a later call with another appId keeps the first instance.
        if (handler == null) {
            handler = new WeChatApiImpl(context, appId);
        }
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        if (handler != null) {
            handler.handleIntent(intent, eventHandler);
        }
    }

    public void onPageHide(Activity activity) {
        hideKeyboard(activity);
    }

    public void onActivityCreate(Bundle bundle, Activity activity, IWXAPIEventHandler eventHandler) {
        handleIntent(activity.getIntent(), eventHandler);
    }

    public void onNewIntent(Intent intent, Activity activity, IWXAPIEventHandler eventHandler) {
        // The new intent is stored first so getIntent returns it; if handling it throws, the
        // activity is finished.
        activity.setIntent(intent);
        try {
            handleIntent(activity.getIntent(), eventHandler);
        } catch (Exception e) {
            finishActivity(activity);
        }
    }

    public final void hideKeyboard(Activity activity) {
        // Returns quietly when there is no input service or no focused view, because hiding needs
        // a window token.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void onResp(BaseResp baseResp, Activity activity) {
        // The subclass handles the response while the activity is still open, and the activity is
        // finished afterwards.
        handleResponse(baseResp);
        finishActivity(activity);
    }

    public final void finishActivity(Activity activity) {
        activity.finish();
    }

}
