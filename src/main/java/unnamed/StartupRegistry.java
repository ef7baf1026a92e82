package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Results and failures of the startup tasks that have run, by task class. */
public class StartupRegistry {

    /**
     * One registry serves every engine run. The methods are synchronized because background tasks
     * report from pool threads.
     */
    private static final StartupRegistry INSTANCE = new StartupRegistry();

    private final Map<Class<?>, Object> results = new LinkedHashMap<>();
    private final Map<Class<?>, Throwable> failures = new LinkedHashMap<>();
    private final List<String> history = new ArrayList<>();

    public static StartupRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void putResult(Class<?> task, Object result, String thread) {
        results.put(task, result);
        history.add(task.getSimpleName() + " done on " + thread);
    }

    public synchronized void putFailure(Class<?> task, Throwable error, String thread) {
        // A failed task stores a null result, so isDone is true for it. A null getResult may mean
        // failure or a task that returned null.
        results.put(task, null);
        failures.put(task, error);
        history.add(task.getSimpleName() + " failed on " + thread + ": " + error);
    }

    public synchronized void putSkipped(Class<?> task, String process) {
        // Skipped tasks go only into the history, so isDone stays false for them.
        history.add(task.getSimpleName() + " skipped: not for process " + process);
    }

    /** What every engine run did, in order ("Task done on main", "Task failed on ..."). */
    public synchronized List<String> getHistory() {
        // A copy, so callers can read it without holding the lock.
        return new ArrayList<>(history);
    }

    public synchronized boolean isDone(Class<?> task) {
        return results.containsKey(task);
    }

    public synchronized Object getResult(Class<?> task) {
        return results.get(task);
    }

    public synchronized Map<Class<?>, Throwable> getFailures() {
        return new LinkedHashMap<>(failures);
    }

    /** Forgets the results of the last engine run; failures and history stay for the report. */
    public synchronized void reset() {
        // Failures from earlier runs stay and still show in getFailures.
        results.clear();
    }
}
