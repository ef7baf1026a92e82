/*
 * Runs doInit under double-checked locking until it first succeeds, so later initialize calls
 * return without locking. A throwing doInit leaves the flag clear, and the next call retries. When
 * timing logs are enabled, each attempt's duration is logged with the tag, whether or not it
 * succeeded.
 */
package unnamed;

import android.os.SystemClock;

public abstract class TimedInitializer {

    public final String tag;

    public volatile boolean initialized;

    public TimedInitializer(String tag) {
        this.initialized = false;
        this.tag = tag;
    }

    public void initialize() {
        initOnce();
    }

    public final void initOnce() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    long start = 0;
                    // The enabled flag is read once, so the start time and the logged duration
                    // stay paired even if the setting changes during doInit.
                    boolean loggable = TimingLog.isEnabled();
                    if (loggable) {
                        start = SystemClock.uptimeMillis();
                    }

                    try {
                        doInit();
                        // Set only after doInit returns normally, so a throw is logged and a later
                        // call tries again.
                        initialized = true;
                    } catch (Throwable throwable) {
                        TimingLog.logThrowable(throwable);
                    }

                    if (loggable) {
                        TimingLog.logTiming("%s init cost %s ms", tag, SystemClock.uptimeMillis() - start);
                    }
                }
            }
        }
    }

    public abstract void doInit();

}
