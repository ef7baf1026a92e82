/*
 * One shared Handler on the main looper backs all three methods. execute and post do the same
 * thing, and postDelayed converts its delay to milliseconds before posting.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Runs work on the main thread: queued behind what the main looper already holds. */
public final class MainThreadExecutors implements Executor {
    private static final MainThreadExecutors INSTANCE = new MainThreadExecutors();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutors getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay, TimeUnit unit) {
        // For example, a delay of 2 with TimeUnit.SECONDS waits 2000 ms.
        handler.postDelayed(runnable, unit.toMillis(delay));
    }
}
