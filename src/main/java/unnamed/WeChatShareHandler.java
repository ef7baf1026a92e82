package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat Share Handler
 * 微信分享处理器
 * 
 * Handles WeChat sharing operations including:
 * - API registration
 * - Activity lifecycle (onCreate, onNewIntent)
 * - Keyboard hiding
 * - Response handling
 * - Back button handling
 */
public abstract class WeChatShareHandler {
    
    public WeChatApi api;
    
    /**
     * Finish activity
     */
    public final void finishActivity(Activity activity) {
        activity.finish();
    }
    
    /**
     * Handle back button pressed
     */
    public void onBackPressed(Activity activity) {
        hideKeyboard(activity);
    }
    
    /**
     * Handle intent
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Intents arriving before register are ignored rather than failing.
        if (this.api == null) {
            return;
        }
        this.api.handleIntent(intent, handler);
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
     * Register with WeChat API
     */
    public void register(Context context, String appId) {
        if (this.api != null) {
            return;
        }
        
        // Only the first registration takes effect; later calls with another appId keep the
        // existing api.
        this.api = new WeChatApiImpl(context, appId);
    }
    
    /**
     * Check if API is supported
     */
    public boolean isApiSupported() {
        // Requires register to have run first, otherwise api is null and this throws.
        return this.api.isSupported();
    }
    
    /**
     * Check if WeChat app is installed
     */
    public boolean isWXAppInstalled() {
        return this.api.isWXAppInstalled();
    }
    
    /**
     * Handle onCreate lifecycle
     */
    public void onCreate(Bundle savedInstanceState, Activity activity, 
                         IWXAPIEventHandler handler) {
        Intent intent = activity.getIntent();
        handleIntent(intent, handler);
    }
    
    /**
     * Handle new intent
     */
    public void onNewIntent(Intent intent, Activity activity, 
                            IWXAPIEventHandler handler) {
        // The new intent is stored on the activity first, so getIntent returns it both here and in
        // later reads.
        activity.setIntent(intent);
        
        try {
            Intent currentIntent = activity.getIntent();
            handleIntent(currentIntent, handler);
        } catch (Exception e) {
            // A failure while handling the new intent closes the activity instead of leaving it
            // open.
            finishActivity(activity);
        }
    }
    
    /**
     * Handle response - abstract, must be implemented by subclasses
     * 处理响应 - 抽象方法，必须由子类实现
     */
    public abstract void handleResponse(BaseResp response);
    
    /**
     * Handle response, then finish the activity
     */
    public void onResp(BaseResp response, Activity activity) {
        // The subclass sees the response before the activity finishes.
        handleResponse(response);
        finishActivity(activity);
    }
}
