// Stands in for the map app's com.autonavi.utils.os.TaskExecutor: background work with its result on the main thread.
package com.autonavi.utils.os;

public final class TaskExecutor {
    private TaskExecutor() {
    }

    public abstract static class Task<T> {
        public abstract T doBackground() throws Exception;

        public void onFinished(T result) {
        }

        public void onError(Throwable e) {
        }
    }

    /** Runs doBackground on the pool, then onFinished (or onError) on the main thread. */
    public static <T> void startByPool(final Task<T> task) {
        ThreadPool.defaultPool().execute(() -> {
            try {
                final T result = task.doBackground();
                UiExecutor.post(() -> task.onFinished(result));
            } catch (final Throwable e) {
                UiExecutor.post(() -> task.onError(e));
            }
        });
    }
}
