// Stands in for the map app's network thread pool: runs tasks by priority (higher first) on named threads.
package com.autonavi.core.network.util.threadpool;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadPool {
    private static final ThreadPool DEFAULT = new ThreadPool();
    private final AtomicLong order = new AtomicLong();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(), r -> {
        Thread thread = new Thread(r, "network-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPool defaultInstance() {
        return DEFAULT;
    }

    public void execute(final Runnable runnable, final int priority, final String name) {
        executor.execute(new Job(runnable, priority, order.getAndIncrement(), name));
    }

    private static final class Job implements Runnable, Comparable<Job> {
        final Runnable runnable;
        final int priority;
        final long order;
        final String name;

        Job(Runnable runnable, int priority, long order, String name) {
            this.runnable = runnable;
            this.priority = priority;
            this.order = order;
            this.name = name;
        }

        @Override
        public void run() {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            try {
                runnable.run();
            } finally {
                thread.setName(old);
            }
        }

        @Override
        public int compareTo(Job other) {
            return priority != other.priority ? Integer.compare(other.priority, priority) : Long.compare(order, other.order);
        }
    }
}
