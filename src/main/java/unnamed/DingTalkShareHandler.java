/*
 * Connects the DingTalk share SDK to a share activity. sendMessage creates the IDDShareApi once,
 * and handleShareRequest, isInstalled and isApiSupported dereference it without a null check, so
 * sendMessage must run first. handleShareRequest stores the result callback and sends the request.
 * onCreate passes the activity's intent to the API, which dispatches the reply to onResp. onResp
 * reports the outcome to ListenerHub and the stored callback, then clears listeners and finishes
 * the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

/**
 * DingTalk Share Handler
 * 钉钉分享处理器
 * 
 * Handles DingTalk sharing operations including:
 * - API registration
 * - Activity lifecycle (onCreate, finish)
 * - Keyboard hiding
 * - Response handling
 */
public class DingTalkShareHandler implements DingTalkShareHandler2 {
    
    /**
     * Stays null until sendMessage; onCreate closes the activity when it is still null.
     */
    public IDDShareApi api;
    /**
     * Replaced on every handleShareRequest, so only the latest request's callback receives the
     * result in onResp.
     */
    public ResultCallback3 callback;
    
    /**
     * Handle share request
     */
    @Override
    public boolean handleShareRequest(BaseReq req, ResultCallback3 callback) {
        this.callback = callback;
        return api.sendReq(req);
    }
    
    /**
     * Check if DingTalk is installed
     */
    @Override
    public boolean isInstalled() {
        return api.isDDAppInstalled();
    }
    
    /**
     * Check if API is supported
     */
    @Override
    public boolean isApiSupported() {
        return api.isDDSupportAPI();
    }
    
    /**
     * Register with DingTalk API
     */
    @Override
    public void sendMessage(Context context, String appId, boolean isDebug) {
        // A later call with a different appId or debug flag keeps the first API instance.
        if (this.api != null) {
            return;
        }
        
        this.api = DDShareApiFactory.createDDShareApi(context, appId, isDebug);
    }
    
    /**
     * Close activity and clean up listeners
     * 关闭 Activity 并清理监听器
     */
    public final void closeActivity(Activity activity) {
        // Listeners are cleared before finishing, so ListenerHub notifications made earlier in
        // onResp still reach them.
        ListenerHub.getInstance().clearListeners();
        activity.finish();
    }
    
    /**
     * Hide soft keyboard
     * 隐藏软键盘
     */
    public final void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE
        );
        
        if (imm == null) {
            return;
        }
        
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            return;
        }
        
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
    
    /**
     * Hide the keyboard when the activity finishes
     */
    @Override
    public void finish(Activity activity) {
        DingTalkShare.logDebug("DDShareActivity. finish()");
        hideKeyboard(activity);
    }
    
    /**
     * Handle onCreate lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, 
                         IDDAPIEventHandler callback) {
        DingTalkShare.logDebug("DDShareActivity. onCreate");
        
        try {
            // Without a registered API the intent cannot be handled, so the activity is closed
            // instead of staying open empty.
            if (this.api != null) {
                Intent intent = activity.getIntent();
                this.api.handleIntent(intent, callback);
            } else {
                closeActivity(activity);
            }
        } catch (Exception e) {
            DingTalkShare.logDebug(
                "DDShareActivity. onCreate. error: %s", 
                e.toString(), 
                e
            );
            // Any exception while handling the intent also closes the activity.
            closeActivity(activity);
        }
    }
    
    /**
     * Handle request callback
     */
    @Override
    public void onReq(BaseReq request, Activity activity) {
        DingTalkShare.logDebug("DDShareActivity. onReq");
    }
    
    /**
     * Handle response callback
     */
    @Override
    public void onResp(BaseResp response, Activity activity) {
        int errorCode = response.mErrCode;
        DingTalkShare.logDebug("DDShareActivity. onResp. errCode: %s", errorCode);
        
        // Cancel (-2) sends no ListenerHub notification, 0 notifies with 0, and any other code,
        // e.g. 5, notifies with -1.
        switch (errorCode) {
            case -2:
                // User cancelled
                break;
            case 0:
                // Success
                ListenerHub.getInstance().notifyFinish(11, 0);
                break;
            default:
                // Failure
                ListenerHub.getInstance().notifyFinish(11, -1);
                break;
        }
        
        // Runs for every code, including cancel, passing the raw code and error string.
        if (callback != null) {
            callback.onResult(errorCode, response.mErrStr);
        }
        
        closeActivity(activity);
    }
}
