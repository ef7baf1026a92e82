// Stand-in for the AJX engine's source of schedulers, given by the app.
package com.autonavi.minimap.ajx3.scheduler;

public interface ISchedulerProvider {
    IScheduler mainThread();

    IScheduler newThread();

    IScheduler singleThread();
}
