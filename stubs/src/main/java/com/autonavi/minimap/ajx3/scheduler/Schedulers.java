// Stand-in for the AJX engine's scheduler access: the app's provider once set, else a thread a task.
package com.autonavi.minimap.ajx3.scheduler;

import java.util.concurrent.TimeUnit;

public class Schedulers {
    private static ISchedulerProvider provider;

    private static final IScheduler THREAD = new IScheduler() {
        @Override
        public void post(Runnable runnable) {
            new Thread(runnable, "ajx-new-thread").start();
        }

        @Override
        public void postDelay(Runnable runnable, long delayInMillis) {
            postDelay(runnable, delayInMillis, TimeUnit.MILLISECONDS);
        }

        @Override
        public void postDelay(final Runnable runnable, final long delay, final TimeUnit unit) {
            post(() -> {
                try {
                    unit.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }
                runnable.run();
            });
        }
    };

    public static void init(ISchedulerProvider schedulerProvider) {
        provider = schedulerProvider;
    }

    public static IScheduler newThread() {
        return provider != null ? provider.newThread() : THREAD;
    }
}
