// Stand-in for the AJX engine's entry: starts the engine with the app's bundle workspace and listener.
package com.autonavi.minimap.ajx3.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;

public class AjxDelegate {
    private static final AjxDelegate INSTANCE = new AjxDelegate();

    private Context context;
    private IAjxDelegateListener listener;

    public static AjxDelegate getInstance() {
        return INSTANCE;
    }

    /** Keeps the listener and workspace; the engine reports it is ready on the main thread. */
    public void init(Context context, AjxFileInfo fileInfo, final IAjxDelegateListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        AjxFileInfo.attach(this.context, fileInfo);
        new Handler(Looper.getMainLooper()).post(() -> listener.onEngineInitialized(0));
    }

    public Context getContext() {
        return context;
    }

    public IAjxDelegateListener getListener() {
        return listener;
    }
}
