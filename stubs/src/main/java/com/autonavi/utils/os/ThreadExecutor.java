// Stands in for the map app's com.autonavi.utils.os.ThreadExecutor: runs work on a background thread.
package com.autonavi.utils.os;

public final class ThreadExecutor {
    private ThreadExecutor() {
    }

    public static void post(Runnable runnable) {
        ThreadPool.defaultPool().execute(runnable);
    }
}
