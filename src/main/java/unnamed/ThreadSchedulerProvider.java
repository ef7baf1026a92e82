/*
 * Implements the ajx3 scheduler provider with three fixed schedulers: one posts to the main
 * thread, and two post to background executors obtained from newThreadExecutor and
 * singleThreadExecutor. Each holder class keeps its scheduler in a static final field, so the JVM
 * builds it the first time that holder is touched, and every provider instance returns the same
 * object. Each scheduler looks up its executor again on every call instead of storing it. The
 * two-argument postDelay treats its delay as milliseconds.
 */
package unnamed;

import com.autonavi.minimap.ajx3.scheduler.IScheduler;
import com.autonavi.minimap.ajx3.scheduler.ISchedulerProvider;

import java.util.concurrent.TimeUnit;

public class ThreadSchedulerProvider implements ISchedulerProvider {

    @Override
    public IScheduler mainThread() {
        return MainThreadHolder.getScheduler();
    }

    @Override
    public IScheduler newThread() {
        return NewThreadHolder.getScheduler();
    }

    @Override
    public IScheduler singleThread() {
        return SingleThreadHolder.getScheduler();
    }

    /**
     * The JVM initializes a holder class only once, even when several threads make the first call
     * together, so only one scheduler object is ever created per holder.
     */
    public static class MainThreadHolder {
        public static final IScheduler scheduler = new IScheduler() {

            @Override
            public void post(Runnable runnable) {
                MainThreadExecutors.getInstance().post(runnable);
            }

            @Override
            public void postDelay(Runnable runnable, long delayInMillis) {
                // Milliseconds are fixed here; use the three-argument overload to pass another
                // unit.
                MainThreadExecutors.getInstance().postDelayed(runnable, delayInMillis, TimeUnit.MILLISECONDS);
            }

            @Override
            public void postDelay(Runnable runnable, long delayInMillis, TimeUnit timeUnit) {
                MainThreadExecutors.getInstance().postDelayed(runnable, delayInMillis, timeUnit);
            }
        };

        public static IScheduler getScheduler() {
            return scheduler;
        }
    }

    /**
     * Posts go to whatever newThreadExecutor returns at the time of each call.
     */
    public static class NewThreadHolder {
        public static final IScheduler scheduler = new IScheduler() {

            @Override
            public void post(Runnable runnable) {
                BackgroundExecutor.newThreadExecutor().post(runnable);
            }

            @Override
            public void postDelay(Runnable runnable, long delayInMillis) {
                BackgroundExecutor.newThreadExecutor().postDelayed(runnable, delayInMillis, TimeUnit.MILLISECONDS);
            }

            @Override
            public void postDelay(Runnable runnable, long delayInMillis, TimeUnit timeUnit) {
                BackgroundExecutor.newThreadExecutor().postDelayed(runnable, delayInMillis, timeUnit);
            }
        };

        public static IScheduler getScheduler() {
            return scheduler;
        }
    }

    /**
     * Posts go to whatever singleThreadExecutor returns at the time of each call.
     */
    public static class SingleThreadHolder {
        public static final IScheduler scheduler = new IScheduler() {

            @Override
            public void post(Runnable runnable) {
                BackgroundExecutor.singleThreadExecutor().post(runnable);
            }

            @Override
            public void postDelay(Runnable runnable, long delayInMillis) {
                BackgroundExecutor.singleThreadExecutor().postDelayed(runnable, delayInMillis, TimeUnit.MILLISECONDS);
            }

            @Override
            public void postDelay(Runnable runnable, long delayInMillis, TimeUnit timeUnit) {
                BackgroundExecutor.singleThreadExecutor().postDelayed(runnable, delayInMillis, timeUnit);
            }
        };

        public static IScheduler getScheduler() {
            return scheduler;
        }
    }
}
