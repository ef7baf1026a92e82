/*
 * A Builder collects tasks, build sorts them by dependency, and start walks the sorted list once,
 * running main tasks inline and handing async ones to a shared cached pool. Each task class owns a
 * one-count latch; a task counts it down when it ends, fails or is skipped, and runTask first
 * waits on its dependencies' latches. Because of the sort, a main-thread task only waits on tasks
 * already started. await, called after start, waits only on async tasks flagged waitOnMainThread.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.rousetime.android_startup.annotation.MultipleProcess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs startup tasks in dependency order: a task starts once the tasks it depends on have
 * finished; main-thread tasks run on the caller of {@link #start}, the others on a background
 * pool. Tasks that are not enabled, limited to the main process in another one, or whose
 * {@link MultipleProcess} does not name this process are skipped. A task that
 * throws is recorded in {@link StartupRegistry} and counts as finished, so the others go on.
 */
public class StartupEngine {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final Context context;
    private final List<AbstractStartup<?>> tasks;
    /**
     * Keyed by task class, so a dependency, given as a class, finds its latch directly.
     */
    private final Map<Class<?>, CountDownLatch> finished = new LinkedHashMap<>();
    private final List<CountDownLatch> awaited = new ArrayList<>();

    private StartupEngine(Context context, List<AbstractStartup<?>> tasks) {
        this.context = context;
        this.tasks = tasks;
        for (AbstractStartup<?> task : tasks) {
            finished.put(task.getClass(), new CountDownLatch(1));
        }
    }

    public static class Builder {
        private final List<AbstractStartup<?>> tasks = new ArrayList<>();

        public Builder add(AbstractStartup<?> task) {
            tasks.add(task);
            return this;
        }

        public Builder addAll(List<AbstractStartup<?>> list) {
            tasks.addAll(list);
            return this;
        }

        public StartupEngine build(Context context) {
            return new StartupEngine(context, sort(tasks));
        }
    }

    /** Orders the tasks so that each comes after its dependencies, otherwise as added. */
    static List<AbstractStartup<?>> sort(List<AbstractStartup<?>> tasks) {
        List<AbstractStartup<?>> sorted = new ArrayList<>();
        List<AbstractStartup<?>> visiting = new ArrayList<>();
        for (AbstractStartup<?> task : tasks) {
            visit(task, tasks, sorted, visiting);
        }
        return sorted;
    }

    private static void visit(AbstractStartup<?> task, List<AbstractStartup<?>> all,
                              List<AbstractStartup<?>> sorted, List<AbstractStartup<?>> visiting) {
        // Already placed tasks are not revisited; a task still in visiting means the walk came
        // back to it through its own dependencies. Example: A depends on B and B on A, so visit(A)
        // marks A, visits B, which reaches A again and throws.
        if (sorted.contains(task)) {
            return;
        }
        if (visiting.contains(task)) {
            throw new IllegalStateException("startup dependency cycle at " + task.getClass().getName());
        }
        visiting.add(task);
        for (Class<? extends AbstractStartup<?>> dep : task.dependencies()) {
            AbstractStartup<?> found = null;
            for (AbstractStartup<?> other : all) {
                if (other.getClass() == dep) {
                    found = other;
                }
            }
            if (found == null) {
                throw new IllegalStateException(task.getClass().getName() + " depends on " + dep.getName() + ", which is not added");
            }
            visit(found, all, sorted, visiting);
        }
        // A task is appended only after all its dependencies: for tasks [A, B] where A depends on
        // B, the result is [B, A].
        visiting.remove(task);
        sorted.add(task);
    }

    public void start() {
        String process = processName(context);
        for (final AbstractStartup<?> task : tasks) {
            if (!runsIn(task, process)) {
                StartupRegistry.getInstance().putSkipped(task.getClass(), process);
                // A skipped task still releases its latch, so tasks depending on it run instead of
                // waiting forever.
                finished.get(task.getClass()).countDown();
                continue;
            }
            if (task.isAsyncInit()) {
                if (task.waitOnMainThread()) {
                    awaited.add(finished.get(task.getClass()));
                }
                POOL.execute(new Runnable() {
                    @Override
                    public void run() {
                        runTask(task, "background");
                    }
                });
            } else {
                runTask(task, "main");
            }
        }
    }

    /** Blocks until the background tasks that ask for it have finished. */
    public void await() {
        for (CountDownLatch latch : awaited) {
            try {
                // Waits at most 30 seconds per latch and moves on even if the task is still
                // running; an interrupt restores the flag and stops waiting on the rest.
                latch.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void runTask(AbstractStartup<?> task, String thread) {
        try {
            for (Class<? extends AbstractStartup<?>> dep : task.dependencies()) {
                // Blocks the current thread, main or pool, until each dependency has finished,
                // failed or been skipped.
                finished.get(dep).await();
            }
            Object result = task.create(context);
            StartupRegistry.getInstance().putResult(task.getClass(), result, thread);
        } catch (Throwable e) {
            StartupRegistry.getInstance().putFailure(task.getClass(), e, thread);
        } finally {
            // Counted down in finally so a throwing task still releases the tasks that depend on
            // it.
            finished.get(task.getClass()).countDown();
        }
    }

    private boolean runsIn(AbstractStartup<?> task, String process) {
        // Reads as: disabled, or main-only or single-process while this process's name differs
        // from the package name. Example: in "pkg:push" with package "pkg", a main-process-only
        // task is skipped.
        if (!task.isEnabled() || (task.isMainProcessOnly() || task.isSingleProcess())
                && !process.equals(context.getPackageName())) {
            return false;
        }
        MultipleProcess annotation = task.getClass().getAnnotation(MultipleProcess.class);
        if (annotation == null) {
            return true;
        }
        // With the annotation, the task runs only in a process whose full name it lists.
        for (String name : annotation.process()) {
            if (name.equals(process)) {
                return true;
            }
        }
        return false;
    }

    static String processName(Context context) {
        // Application.getProcessName exists from Android 9; before that, or when it gives null,
        // the running processes are searched for this pid, and the application's declared process
        // name is the last resort.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
