// Stand-in for the map SDK's internal com.amap.api.col.3nslsc.qf: an SDK thread pool.
package com.amap.api.col._3nslsc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class qf {
    private final ThreadPoolExecutor executor;

    private qf(final qd settings) {
        final AtomicInteger count = new AtomicInteger();
        executor = new ThreadPoolExecutor(settings.core, settings.max, 30, TimeUnit.SECONDS, settings.queue, r -> {
            Thread t = new Thread(r, settings.name + "-" + count.incrementAndGet());
            t.setDaemon(settings.daemon);
            return t;
        });
    }

    public static qf a(qd settings) {
        return new qf(settings);
    }

    public void a(RejectedExecutionHandler handler) {
        executor.setRejectedExecutionHandler(handler);
    }

    public ExecutorService d() {
        return executor;
    }
}
