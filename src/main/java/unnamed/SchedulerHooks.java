/*
 * Lets two optional, globally settable functions replace or wrap schedulers. initScheduler runs
 * the supplier through callableHook, or calls it directly when no hook is set. decorateScheduler
 * passes a scheduler through schedulerHook, or returns it unchanged when no hook is set. Each hook
 * field is read once into a local, so a concurrent change cannot come between the null check and
 * the call.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerHooks {
    public static volatile Function<Callable<Scheduler>, Scheduler> callableHook;
    public static volatile Function<Scheduler, Scheduler> schedulerHook;

    public static <T, R> R applyHook(Function<T, R> hook, T value)  {
        try {
            return hook.apply(value);
        } catch (Throwable e) {
            // Exceptions.propagate rethrows RuntimeException and Error as they are and wraps
            // checked exceptions in a RuntimeException, so the hook's failure reaches the caller
            // unchecked.
            Exceptions.propagate(e);
            // handle() is expected to throw
            throw null;
        }
    }

    public static Scheduler applySchedulerHook(Function<Callable<Scheduler>,
            Scheduler> initHandler, Callable<Scheduler> supplier) {
        Scheduler scheduler = applyHook(initHandler, supplier);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    public static Scheduler callDirect(Callable<Scheduler> supplier) {
        try {
            Scheduler scheduler = supplier.call();
            // This NullPointerException is caught below and rethrown unchanged by propagate, so a
            // null supplier result surfaces as itself.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            Exceptions.propagate(ex);
            // handle() is expected to throw
            throw null;
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> contextScheduler) {
        Objects.requireNonNull(contextScheduler, "scheduler == null");
        Function<Callable<Scheduler>, Scheduler> f = callableHook;
        if (f == null) {
            return callDirect(contextScheduler);
        }
        return applySchedulerHook(f, contextScheduler);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            return scheduler;
        }
        return applyHook(f, scheduler);
    }
}
