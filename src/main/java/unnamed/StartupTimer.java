/*
 * Collects timing marks in one process-wide list; each public hook appends a label with the
 * milliseconds since init, and finish freezes the list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Times the cold start: marks taken from Application creation until the main screen has
 * finished its first start, each as "name +ms" since {@link #init}.
 */
public class StartupTimer {

    private static final StartupTimer INSTANCE = new StartupTimer();

    private long startedAt;
    private boolean finished;
    private final List<String> marks = new ArrayList<>();

    public static StartupTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // Restarts the clock and clears both the marks and the finished flag, so a second init
        // begins a fresh list.
        startedAt = SystemClock.elapsedRealtime();
        finished = false;
        marks.clear();
        mark("init " + application.getClass().getSimpleName());
    }

    public void start() {
        mark("tasks");
    }

    public void begin() {
        mark("main screen");
    }

    public void pause() {
        mark("pause");
    }

    public void resume() {
        mark("resume");
    }

    public void onStart(Activity activity) {
        mark("start " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        mark("stop " + activity.getClass().getSimpleName());
    }

    public void setFocus(boolean hasFocus) {
        mark(hasFocus ? "focus" : "focus lost");
    }

    public synchronized void finish() {
        mark("finish");
        finished = true;
    }

    public synchronized List<String> getMarks() {
        return new ArrayList<>(marks);
    }

    private synchronized void mark(String name) {
        // After finish, further marks are dropped, including repeated finish calls.
        if (finished) {
            return;
        }
        // Example: init at 1000 ms of elapsed time and begin at 1450 give "main screen +450ms";
        // before any init, startedAt is 0, so the number is the time since boot.
        marks.add(name + " +" + (SystemClock.elapsedRealtime() - startedAt) + "ms");
    }
}
