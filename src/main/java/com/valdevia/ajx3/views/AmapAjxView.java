package com.valdevia.ajx3.views;

import android.content.Context;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.sdk.AjxDelegate;
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener;
import com.autonavi.minimap.ajx3.widget.AjxView;

import unnamed.PageParams;
import unnamed.PageTypes;

/**
 * The app's AJX page view: load(url, data, tag) opens the page in a new context of its own; back
 * presses go to the BackCallBack the owner sets.
 */
public class AmapAjxView extends AjxView {

    public interface BackCallBack {
        void onBack(Object table, String msg);
    }

    /** Gets the result of a page opened for this view's script: request code, how it closed, its params. */
    public interface AjxFragmentResultExecutor {
        void onFragmentResult(int requestCode, PageTypes.Callback2 resultCode, PageParams result);
    }

    /**
     * Null until the owner sets one; destroy clears it again.
     */
    private BackCallBack backCallBack;
    private String url;
    private Object data;

    public AmapAjxView(Context context) {
        super(context);
    }

    public void load(String url, Object data, String tag) {
        this.url = url;
        this.data = data;
        // Every load makes a fresh context for the url and replaces the view's previous one.
        AjxContext context = new AjxContext(getContext(), url);
        setAjxContext(context);
        // The delegate's listener, when there is one, hears of each new context after it is set on
        // this view.
        IAjxDelegateListener listener = AjxDelegate.getInstance().getListener();
        if (listener != null) {
            listener.onAjxContextCreate(context);
        }
    }

    /** Hands a page's result to this view's script: JS event "onPageResult" (request code, result code; the params as extra). */
    public AjxFragmentResultExecutor getAjxFragmentResultExecutor() {
        return (requestCode, resultCode, result) -> {
            IAjxContext context = getAjxContext();
            // Before any load there is no context, and the result is dropped.
            if (context != null) {
                Parcel parcel = new Parcel();
                parcel.writeInt(requestCode);
                // The result code goes as its enum name, e.g. "OK" or "CANCEL".
                parcel.writeString(resultCode.name());
                context.invokeJsEvent("onPageResult", -1, parcel, result);
            }
        };
    }

    public String getUrl() {
        return url;
    }

    public void setBackCallBack(BackCallBack backCallBack) {
        this.backCallBack = backCallBack;
    }

    /** A back press is the page's: with a callback set, it is told and the press is consumed. */
    public boolean onBackPressed() {
        if (backCallBack == null) {
            return false;
        }
        // The data given to load comes back to the callback, with a null message.
        backCallBack.onBack(data, null);
        return true;
    }

    public void destroy() {
        // Afterwards back presses return false and getUrl returns null.
        backCallBack = null;
        url = null;
        data = null;
        removeAllViews();
    }
}
