/*
 * Builds single-thread scheduled executors that remove cancelled tasks from the work queue when
 * the rx3.purge-enabled system property is absent or exactly "true". The flag is read once, at
 * class load, through SystemPropertyGetter.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class SchedulerSettings {

    public static final boolean purgeEnabled = getBooleanProperty(true, "rx3.purge-enabled", true,
            true, new SystemPropertyGetter());

    public static ScheduledExecutorService newScheduledExecutor(ThreadFactory threadFactory) {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1, threadFactory);
        exec.setRemoveOnCancelPolicy(purgeEnabled);
        return exec;
    }


    /**
     * Returns unsafe without reading anything when getProperty is false. Otherwise a null value
     * gives defaultValue, and only the exact string "true" gives true, so "TRUE" or "yes" give
     * false.
     */
    public static boolean getBooleanProperty(boolean getProperty, String key,
                                             boolean defaultValue, boolean unsafe,
                                             Function<String, String> getter) {
        if (!getProperty) {
            return unsafe;
        }
        try {
            String v = getter.apply(key);
            if (v == null) {
                return defaultValue;
            }
            return "true".equals(v);
        } catch (Throwable ex) {
            // Errors that RxJava treats as fatal are rethrown; any other failure gives the
            // default.
            Exceptions.throwIfFatal(ex);
            return defaultValue;
        }
    }

    public static final class SystemPropertyGetter implements Function<String, String> {

        @Override
        public String apply(String key) {
            return System.getProperty(key);
        }
    }
}
