/*
 * Keeps three daemon-thread ScheduledThreadPoolExecutors created when the class loads, and each
 * accessor returns one of them. The execute and post calls run a task as soon as a thread is free,
 * the one-shot schedule calls delay it, and the periodic calls repeat it. The pools with more than
 * one thread let idle threads end, and the single-thread one keeps its thread.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread: {@link #getInstance()} is the shared pool,
 * {@link #singleThreadExecutor()} runs its tasks one after another in posting order and
 * {@link #newThreadExecutor()} gives tasks threads of their own that end when idle.
 */
public final class BackgroundExecutor {
    /**
     * At least 2 even on a one-core device, which then has 2 shared threads and 4 in the
     * new-thread pool.
     */
    private static final int CPUS = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final BackgroundExecutor DEFAULT = new BackgroundExecutor(CPUS, "background");
    private static final BackgroundExecutor SINGLE = new BackgroundExecutor(1, "background-single");
    /**
     * A fixed pool of twice the core count: tasks queue up once all of its threads are busy.
     */
    private static final BackgroundExecutor NEW_THREAD = new BackgroundExecutor(CPUS * 2, "background-new");

    private final ScheduledThreadPoolExecutor service;

    private BackgroundExecutor(int threads, final String name) {
        // Each executor numbers its own threads from 1, for example "background #1".
        final AtomicInteger count = new AtomicInteger(1);
        service = new ScheduledThreadPoolExecutor(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + " #" + count.getAndIncrement());
                // Daemon threads do not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Only the multi-thread pools let idle threads end after 10 seconds; the single-thread
        // pool keeps its one thread.
        if (threads > 1) {
            service.setKeepAliveTime(10, TimeUnit.SECONDS);
            service.allowCoreThreadTimeOut(true);
        }
    }

    public static BackgroundExecutor getInstance() {
        return DEFAULT;
    }

    public static BackgroundExecutor singleThreadExecutor() {
        return SINGLE;
    }

    public static BackgroundExecutor newThreadExecutor() {
        return NEW_THREAD;
    }

    public void execute(Runnable runnable) {
        service.execute(runnable);
    }

    public void post(Runnable runnable) {
        service.execute(runnable);
    }

    public ScheduledFuture<?> postDelayed(Runnable runnable, long delay, TimeUnit unit) {
        return service.schedule(runnable, delay, unit);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return service.schedule(runnable, delay, unit);
    }

    /** Runs the task after initialDelay, then every period. */
    public ScheduledFuture<?> schedule(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // At a fixed rate, runs never overlap: a run that takes longer than the period delays the
        // next. A run that throws cancels all later runs.
        return scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return service.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
