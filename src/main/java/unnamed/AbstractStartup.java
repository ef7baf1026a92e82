package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * One startup task. {@link StartupEngine} calls {@link #create} once, on the calling (main)
 * thread unless {@link #isAsyncInit} is true, after the tasks named by {@link #dependencies}
 * have finished. A task that is not {@link #isEnabled}, or that is limited to the main process
 * ({@link #isMainProcessOnly}, {@link #isSingleProcess}) in another process, is skipped, as one
 * whose {@link com.rousetime.android_startup.annotation.MultipleProcess} does not name the
 * process. {@link StartupEngine#await} waits for background tasks that return true from
 * {@link #waitOnMainThread}.
 */
public abstract class AbstractStartup<T> {

    /**
     * StartupEngine calls this once. When isAsyncInit is true it runs off the main thread, so it
     * must not touch views.
     */
    public abstract T create(Context context);

    /** False: the task is skipped. */
    public boolean isEnabled() {
        return true;
    }

    /** True: the task runs only in the main process (the one named as the package). */
    public boolean isMainProcessOnly() {
        return false;
    }

    /** True: the task runs in one process only, the main one. */
    public boolean isSingleProcess() {
        return false;
    }

    /** True: create runs on a background thread. */
    public boolean isAsyncInit() {
        return false;
    }

    /** True: StartupEngine.await blocks until this background task has finished. */
    public boolean waitOnMainThread() {
        return false;
    }

    /** Task classes that must finish before this one starts. */
    public List<Class<? extends AbstractStartup<?>>> dependencies() {
        return Collections.emptyList();
    }
}
