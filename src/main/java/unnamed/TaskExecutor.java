package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (the bridge's calls into a web view must happen there).
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * The task always runs later, even when called on the main thread, in the order posted.
     */
    public void post(Runnable task) {
        handler.post(task);
    }
}
