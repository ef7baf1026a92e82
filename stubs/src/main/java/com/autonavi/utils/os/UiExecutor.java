// Stands in for the map app's com.autonavi.utils.os.UiExecutor: runs work on the main thread.
package com.autonavi.utils.os;

import android.os.Handler;
import android.os.Looper;

public final class UiExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiExecutor() {
    }

    /** Queues the runnable on the main thread's looper. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
