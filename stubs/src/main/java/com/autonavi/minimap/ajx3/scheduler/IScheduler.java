// Stand-in for the AJX engine's task scheduler.
package com.autonavi.minimap.ajx3.scheduler;

import java.util.concurrent.TimeUnit;

public interface IScheduler {
    void post(Runnable runnable);

    void postDelay(Runnable runnable, long delayInMillis);

    void postDelay(Runnable runnable, long delayInMillis, TimeUnit timeUnit);
}
