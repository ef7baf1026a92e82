// Stands in for the map app's com.autonavi.utils.os.ThreadPool: a shared pool of daemon threads.
package com.autonavi.utils.os;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    private static final ThreadPool DEFAULT = new ThreadPool();
    private final ExecutorService service = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "utils-os-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadPool defaultPool() {
        return DEFAULT;
    }

    public void execute(Runnable runnable) {
        service.execute(runnable);
    }
}
