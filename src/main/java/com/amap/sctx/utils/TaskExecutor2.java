/*
 * Runs tasks for the whole process. A single lazily created instance owns a thread pool sized from
 * the CPU count, and getInstance, getBackground and getDefault all return that instance. Tasks go
 * straight to the pool through execute or execute2. schedule instead holds them on one shared
 * daemon timer thread until the delay ends, then hands them to execute2.
 */
package com.amap.sctx.utils;

import com.amap.api.col._3nslsc.qd;
import com.amap.api.col._3nslsc.qf;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskExecutor2 {
    private static volatile TaskExecutor2 instance;
    /**
     * LinkedBlockingQueue created without a capacity, so it is unbounded; it is handed to the pool
     * builder.
     */
    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    private qf threadPool = null;

    private TaskExecutor2() {
        int cpuNum = Runtime.getRuntime().availableProcessors();
        // With 8 processors the builder receives 8 and 16.
        threadPool = qf.a(new qd.a()
                .a(cpuNum).b(cpuNum * 2)
                .b()
                .a(taskQueue)
                .a("amap-sctx-threadPool").c());
        threadPool.a(new ThreadPoolExecutor.AbortPolicy());
    }

    public static TaskExecutor2 getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor2.class) {
                // The volatile field plus this second null check stop two racing first callers
                // from each building a pool.
                if (instance == null) {
                    instance = new TaskExecutor2();
                }
            }
        }
        return instance;
    }

    public final void execute2(Runnable runnable) {
        try {
            if (threadPool != null) {
                threadPool.d().execute(runnable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /** Same as execute2, under the name the app's callers use. */
    public final void execute(Runnable runnable) {
        execute2(runnable);
    }

    public static TaskExecutor2 getBackground() {
        return getInstance();
    }

    public static TaskExecutor2 getDefault() {
        return getInstance();
    }

    private static ScheduledExecutorService timer;

    /** Hands the runnable to the pool after the delay. */
    public final void schedule(final Runnable runnable, long delay, TimeUnit unit) {
        synchronized (TaskExecutor2.class) {
            if (timer == null) {
                // A daemon thread, so a pending delay never keeps the process alive; the timer
                // only waits, and the task itself runs on the pool.
                timer = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread thread = new Thread(r, "amap-sctx-timer");
                    thread.setDaemon(true);
                    return thread;
                });
            }
        }
        timer.schedule(() -> execute2(runnable), delay, unit);
    }
}
