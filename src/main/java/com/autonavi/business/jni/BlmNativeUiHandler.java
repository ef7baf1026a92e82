/*
 * Implements post on the Android main thread: nativePost runs through a main-looper Handler after
 * delayMillis, so the pointer returns to native code there.
 */
package com.autonavi.business.jni;

import android.os.Handler;
import android.os.Looper;

public class BlmNativeUiHandler extends IThread {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public void post(final long postNativePtr, long delayMillis) {
        UI_HANDLER.postDelayed(new Runnable() {
            public void run() {
                BlmNativeUiHandler.this.nativePost(postNativePtr);
            }
        }, delayMillis);
    }
}
