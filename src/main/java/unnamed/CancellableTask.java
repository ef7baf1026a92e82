/*
 * Runs a Runnable again and again on an ExecutorService until it is disposed: each call runs the
 * task once and then submits itself again. Two atomic slots hold the pending futures so that
 * dispose can cancel whichever submission is outstanding. The DONE sentinel marks the disposed
 * state, and later setters honour it by cancelling what they are given.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class CancellableTask implements Callable<Void>, Disposable {

    public static final FutureTask<Void> DONE = new FutureTask<Void>(Runnables.EMPTY_RUNNABLE, null);

    public final Runnable task;

    public final AtomicReference<Future<?>> mainFuture;

    public final AtomicReference<Future<?>> secondFuture;

    public final ExecutorService executor;

    public Thread runnerThread;

    public CancellableTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.mainFuture = new AtomicReference<Future<?>>();
        this.secondFuture = new AtomicReference<Future<?>>();
        this.executor = executor;
    }

    @Override
    public Void call() {
        runnerThread = Thread.currentThread();
        try {
            task.run();
            runnerThread = null;

            // The task is resubmitted only after a normal return. A throwing task is reported to
            // RxJavaPlugins and rethrown, which ends the chain.
            setSecondFuture(executor.submit(this));

            return null;
        } catch (Throwable e) {
            runnerThread = null;
            RxJavaPlugins.onError(e);
            throw e;
        }
    }

    /**
     * Compare-and-set loop: if the slot already holds DONE, the new future is cancelled at once
     * instead of stored. It is interrupted only when the caller is not the thread running the
     * task, so the task never interrupts itself.
     */
    public void setMainFuture(Future<?> future) {
        Future<?> mf;
        do {
            mf = mainFuture.get();
            if (mf == DONE) {
                future.cancel(runnerThread != Thread.currentThread());
                return;
            }
        } while (!mainFuture.compareAndSet(mf, future));
    }

    public void setSecondFuture(Future<?> future) {
        Future<?> sf;
        do {
            sf = secondFuture.get();
            if (sf == DONE) {
                future.cancel(runnerThread != Thread.currentThread());
                return;
            }
        } while (!secondFuture.compareAndSet(sf, future));
    }

    @Override
    public boolean isDisposed() {
        // Only mainFuture is checked, because dispose sets it to DONE first.
        return mainFuture.get() == DONE;
    }

    @Override
    public void dispose() {
        Future<?> f = mainFuture.getAndSet(DONE);
        if (f != null && f != DONE) {
            f.cancel(runnerThread != Thread.currentThread());
        }

        f = secondFuture.getAndSet(DONE);
        if (f != null && f != DONE) {
            f.cancel(runnerThread != Thread.currentThread());
        }
    }
}
