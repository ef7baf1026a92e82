/*
 * Implements post by running nativePost on one static single-thread scheduler after the delay, so
 * posts from every instance run one at a time, never in parallel.
 */
package com.autonavi.business.jni;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BlmNativeThreadHandler extends IThread {
    private static final ScheduledExecutorService SINGLE_THREAD = Executors.newSingleThreadScheduledExecutor();

    public void post(final long postNativePtr, long delayMillis) {
        SINGLE_THREAD.schedule(new Runnable() {
            public void run() {
                BlmNativeThreadHandler.this.nativePost(postNativePtr);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
