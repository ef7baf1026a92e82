package com.valdevia.ajx3.views;

import android.content.Context;

import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.sdk.AjxDelegate;
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener;
import com.autonavi.minimap.ajx3.widget.AjxView;

/**
 * The app's AJX page view: load(url, data, tag) opens the page in a new context of its own; back
 * presses go to the BackCallBack the owner sets.
 */
public class AmapAjxView extends AjxView {

    public interface BackCallBack {
        void onBack(Object table, String msg);
    }

    private BackCallBack backCallBack;
    private String url;
    private Object data;

    public AmapAjxView(Context context) {
        super(context);
    }

    public void load(String url, Object data, String tag) {
        this.url = url;
        this.data = data;
        AjxContext context = new AjxContext(getContext(), url);
        setAjxContext(context);
        IAjxDelegateListener listener = AjxDelegate.getInstance().getListener();
        if (listener != null) {
            listener.onAjxContextCreate(context);
        }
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
        backCallBack.onBack(data, null);
        return true;
    }

    public void destroy() {
        backCallBack = null;
        url = null;
        data = null;
        removeAllViews();
    }
}
