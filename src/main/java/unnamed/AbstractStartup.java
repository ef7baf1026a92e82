package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * One startup task. {@link StartupEngine} calls {@link #create} once, on the calling (main)
 * thread unless {@link #isAsyncInit} is true, after the tasks named by {@link #dependencies}
 * have finished. {@link StartupEngine#await} waits for background tasks that return true from
 * {@link #waitOnMainThread}.
 */
public abstract class AbstractStartup<T> {

    public abstract T create(Context context);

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
