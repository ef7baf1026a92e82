package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * ANR capture (the app's Initializer, in place of xCrash's native one): a watchdog thread posts to
 * the main thread; when the post has not run within the timeout, the main thread is stuck. Then
 * the ANR state callback hears "start" (empty data), the main thread's stack is written to
 * {@code <crash dir>/anr_<time>.trace} under the common params, the state callback hears "end"
 * (the path), and the ANR file callback gets the file. One report per stall.
 */
public class AnrWatchdog implements Initializer {
    private final long timeoutMs;
    private volatile Thread thread;

    public AnrWatchdog() {
        // Five seconds without the main thread running a post counts as a stall.
        this(5000);
    }

    public AnrWatchdog(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public synchronized void initialize(Context context, AnrCaptureConfig params) {
        // Later calls are ignored while watching, so the first call's params stay in use.
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> watch(params), "anr-watchdog");
        // Daemon, so the watchdog never keeps the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops watching. */
    public synchronized void shutdown() {
        if (thread != null) {
            thread.interrupt();
            // Clearing thread ends the loop even if the interrupt lands outside a sleep.
            thread = null;
        }
    }

    private void watch(AnrCaptureConfig params) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread self = Thread.currentThread();
        try {
            // After shutdown and a new initialize, the old thread sees it is no longer current and
            // exits.
            while (thread == self) {
                // A fresh flag each round, so a late post from an earlier round cannot mark this
                // one as done.
                final boolean[] ran = new boolean[1];
                main.post(() -> ran[0] = true);
                Thread.sleep(timeoutMs);
                if (ran[0]) {
                    continue;
                }
                // For example, with a 5000 ms timeout, a 12 s block is reported once, about 5 s
                // in.
                report(params);
                // Waits until this same post runs, so one stall gives only one report.
                while (!ran[0] && thread == self) {
                    Thread.sleep(timeoutMs);
                }
            }
        } catch (InterruptedException ignored) {
            // shut down
        }
    }

    private void report(AnrCaptureConfig params) {
        if (params.getAnrStateCallback() != null) {
            params.getAnrStateCallback().onEvent("", null);
        }
        File file = new File(params.getCrashDir(), "anr_" + System.currentTimeMillis() + ".trace");
        try (FileWriter w = new FileWriter(file, StandardCharsets.UTF_8)) {
            w.write("type: anr\n");
            w.write(params.getCommonParams() + "\n");
            Thread mainThread = Looper.getMainLooper().getThread();
            // The stack is taken at this moment, after the start callback has run.
            w.write("\"" + mainThread.getName() + "\" state=" + mainThread.getState() + "\n");
            for (StackTraceElement e : mainThread.getStackTrace()) {
                w.write("    at " + e + "\n");
            }
        } catch (IOException e) {
            // On a write failure the start was announced, but no end or file callback follows.
            return;
        }
        if (params.getAnrStateCallback() != null) {
            params.getAnrStateCallback().onEvent(file.getAbsolutePath(), null);
        }
        if (params.getAnrFileCallback() != null) {
            params.getAnrFileCallback().onEvent(file.getAbsolutePath(), null);
        }
    }
}
