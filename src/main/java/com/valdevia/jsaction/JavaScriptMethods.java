/*
 * Bridges a web page's JSON messages to native action handlers and back. send and
 * callJsActionByOuter parse a message and take the action name from "action" or "_action". They
 * send "webviewGoBack" to back navigation. Any other action is looked up in the ActionRegistry,
 * and the handler class found there is created, given this object and called with the JSON and a
 * LabeledUrl. Handlers answer through callJs. onClickBack walks the web view history, using a
 * "gobackStep" kept in the shared Bundle, and finishes the PageHost when there is no history left.
 */
package com.valdevia.jsaction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;

import unnamed.ActionConfigurable;
import unnamed.ActionRegistry;
import unnamed.BaseWebView;
import unnamed.BridgeMessage;
import unnamed.EmptyWebView;
import unnamed.JsActionHandler;
import unnamed.LabeledUrl;
import unnamed.PageHost;
import unnamed.TaskExecutor;
import unnamed.TimeToast;
import unnamed.WebViewCore;
import unnamed.WebViewNavigator;

@Keep
@KeepClassMemberNames
@SuppressLint({"NewApi"})
public final class JavaScriptMethods {
    // Callback name that send uses unless args has exactly two elements and the second is
    // non-empty.
    public String mDefaultCallback = "callback";
    public PageHost mJsActionContext;
    public ActionConfigurable mActionConfigurable;
    public View btnRight;
    public TimeToast timeTost;
    public final BaseWebView mBaseWebView;
    public final ActionRegistry mJsActionProvider;

    // Wraps the WebViewCore in a WebViewNavigator, so navigation and JS calls reach that core.
    public JavaScriptMethods(PageHost jsActionContext, WebViewCore webViewCore, ActionRegistry jsActionProvider) {
        this.mJsActionContext = jsActionContext;
        mBaseWebView = new WebViewNavigator(webViewCore);
        this.mJsActionProvider = jsActionProvider;
    }

    // Backs the bridge with an EmptyWebView instead of a WebViewCore.
    public JavaScriptMethods(PageHost jsActionContext, ActionRegistry registry) {
        this.mJsActionContext = jsActionContext;
        this.mBaseWebView = new EmptyWebView();
        this.mJsActionProvider = registry;
    }

    // The argument must not be null, since its text is read at once. setRightBtn must come first,
    // or both visibility changes are skipped. Empty text hides the button with INVISIBLE, which
    // keeps its layout space. Non-empty text is only applied when the button is a TextView, and
    // any other view is left unchanged.
    public void setActionConfigurable(ActionConfigurable actionConfigurable) {
        this.mActionConfigurable = actionConfigurable;
        if (TextUtils.isEmpty(this.mActionConfigurable.getRightBtnText())) {
            if (this.btnRight != null)
                this.btnRight.setVisibility(View.INVISIBLE);
        } else {
            if (this.btnRight != null &&
                    this.btnRight instanceof TextView) {
                ((TextView) this.btnRight).setText(this.mActionConfigurable.getRightBtnText());
                this.btnRight.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDefaultCallback(String defaultCallback) {
        this.mDefaultCallback = defaultCallback;
    }

    public void setRightBtn(View rightBtn) {
        this.btnRight = rightBtn;
    }

    // Returns false when setActionConfigurable was never called.
    public boolean doRightBtnFunction() {
        if (this.mActionConfigurable != null) {
            return this.mActionConfigurable.onRightBtnClick();
        } else
            return false;
    }

    public void setLongClickable(boolean isAlwaysRetain) {
        this.mBaseWebView.setKeepAlive(isAlwaysRetain);
    }

    public void setTriggerFunction(String triggerFunction) {
        this.triggerFunction = triggerFunction;
    }

    /** The page's function that "triggerJS" calls, as "getHistoryQuery" registered it. */
    public String triggerFunction;

    /**
     * 获取 Bundle，首次调用时创建
     */
    public Bundle getBundle() {
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return mBundle;
    }

    public void goBackOrForward(int steps) {
        this.mBaseWebView.goBackOrForward(steps);
    }

    private void invokeJs(String function, String value) {
        this.mBaseWebView.callJsFunction(function, value);
    }

    // On the main thread the call goes straight to the web view; from any other thread it is
    // posted through TaskExecutor and runs later.
    public void callJs(final String function, final String value) {
        if (isMainThread()) {
            this.mBaseWebView.callJsFunction(function, value);
        } else {
            TaskExecutor blThreadPool = TaskExecutor.getInstance();
            Runnable callJsFunction = () -> invokeJs(function, value);
            blThreadPool.post(callJsFunction);
        }
    }

    // Returns silently for an empty or unparseable msg. The bridge message is stored under a
    // timestamped key before any handler runs, so it is stored even when no handler class is
    // registered.
    public void callJsActionByOuter(@Nullable String msg, @Nullable BridgeMessage bridgeMessage) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        JSONObject o = null;
        try {
            o = new JSONObject(msg);
        } catch (JSONException ignored) {
        }
        if (o == null)
            return;

        try {
            String action = o.optString("action");
            String _action = o.optString("_action");
            // The two keys fall back on each other, e.g. {"_action":"scan"} gives action "scan"
            // and _action "scan". When both are set, routing uses action and the storage key uses
            // _action.
            if ("".equals(_action)) _action = action;
            if (TextUtils.isEmpty(action)) {
                action = o.optString("_action", "");
            }
            // webviewGoBack 直接按返回处理
            if ("webviewGoBack".equals(action)) {
                this.onClickBack();
            } else {
                // The millisecond suffix keeps keys from separate calls apart, e.g. "pay" becomes
                // "pay_timestamp_123".
                _action += "_timestamp_" + System.currentTimeMillis();
                //先保存
                this.mBaseWebView.handleBridgeMessage(_action, bridgeMessage);
                // Title and url both carry the stored key, so the handler receives the same key
                // the bridge message was saved under.
                LabeledUrl labeledUrl = new LabeledUrl();
                labeledUrl.title = _action;
                labeledUrl.url = _action;
                Class cls = this.mJsActionProvider.getActionClass(action);
                if (cls != null) {
                    // The handler class needs an accessible no-argument constructor; any failure
                    // here or in handle is caught below and dropped.
                    JsActionHandler handler = (JsActionHandler) cls.newInstance();
                    handler.setJsMethods(this);
                    handler.handle(o, labeledUrl);
                }
            }
        } catch (Throwable e) {
        }

    }

    public Bundle mBundle;

    // args[0] is the JSON message. A callback name in args[1] is honoured only when the array has
    // exactly two elements, and an empty array does nothing.
    public void send(String[] args) {
        if (args.length < 1) {
            return;
        }
        String callback = this.mDefaultCallback;
        if (args.length == 2) {
            String functionName = args[1];
            if (!TextUtils.isEmpty(functionName)) {
                callback = functionName;
            }
        }
        String arg = args[0];
        try {
            JSONObject o = new JSONObject(arg);
            String action = o.optString("action");
            String _action = o.optString("_action");
            if ("".equals(_action)) _action = action;
            if (TextUtils.isEmpty(action)) {
                action = o.optString("_action", "");
            }
            if ("webviewGoBack".equals(action)) {
                // Step defaults to 1. Any other step moves through history directly when there is
                // history, e.g. step -2 calls goBackOrForward(-2). Step 1, or no history at all,
                // falls through to onClickBack.
                int step = o.optInt("step", 1);
                if (mBaseWebView.canGoBack() && step != 1) {
                    mBaseWebView.goBackOrForward(step);
                } else {
                    this.onClickBack();
                }
            } else {
                LabeledUrl labeledUrl = new LabeledUrl();
                // Unlike callJsActionByOuter, the title carries the callback name and the url
                // carries the action key.
                labeledUrl.title = callback;
                labeledUrl.url = _action;
                Class cls = this.mJsActionProvider.getActionClass(action);
                if (cls != null) {
                    JsActionHandler handler = (JsActionHandler) cls.newInstance();
                    handler.setJsMethods(this);
                    handler.handle(o, labeledUrl);
                }
            }
        } catch (Throwable e) {
        }
    }

    // The host is released before anything else. With history, loading stops and the view goes
    // back gobackStep entries if one was stored (3 gives goBackOrForward(-3)), or one entry
    // otherwise. Without history, the toast is closed and the host is finished.
    public void onClickBack() {
        if (this.mJsActionContext != null)
            this.mJsActionContext.release();
        if (this.mBaseWebView.canGoBack()) {
            this.mBaseWebView.stopLoading();
            // Bundle.getInt returns 0 for a missing key, which selects the single-step goBack.
            int gobackStep = getBundle().getInt("gobackStep");
            if (gobackStep > 0) {
                goBackOrForward(-gobackStep);
                // The stored step is used once and then removed, so later back presses return to
                // single steps.
                getBundle().remove("gobackStep");
            } else {
                this.mBaseWebView.goBack();
            }
        } else {
            closeTimeToast();
            if (this.mJsActionContext != null)
                this.mJsActionContext.finish();
        }
    }

    @Nullable
    public PageHost getJsActionContext() {
        return this.mJsActionContext;
    }

    // Afterwards getJsActionContext returns null, and onClickBack and showTimeToast skip every
    // host call.
    public void onDestroy() {
        this.mJsActionContext = null;
        if (this.btnRight != null) {
            this.btnRight.setOnClickListener(null);
            this.btnRight = null;
        }
    }

    // Any previous toast is dismissed first. A new one is created only while a host is set,
    // otherwise the field keeps the dismissed toast.
    public void showTimeToast(String text) {
        if (this.timeTost != null) {
            this.timeTost.dismiss();
        }
        if (this.mJsActionContext != null) {
            this.timeTost = TimeToast.create(this.mJsActionContext.getApplication(), text);
            this.timeTost.show();
        }
    }

    public void closeTimeToast() {
        if (this.timeTost != null) {
            this.timeTost.dismiss();
        }
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
