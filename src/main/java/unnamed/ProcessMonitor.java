package unnamed;

import android.os.Process;
import android.os.SystemClock;

/** Records the process this app runs in (pid, name) and when monitoring started. */
public class ProcessMonitor {
    /**
     * Volatile, so other threads see the values once start() ran. Before that they read 0, null
     * and 0.
     */
    private static volatile int pid;
    private static volatile String processName;
    private static volatile long startedAt;

    public void start() {
        pid = Process.myPid();
        processName = AppConfig.getProcessName();
        // Measured from boot, sleep included, and not moved by changes to the wall clock.
        startedAt = SystemClock.elapsedRealtime();
    }

    public static int getPid() {
        return pid;
    }

    public static String getProcessName() {
        return processName;
    }

    public static long getStartedAt() {
        return startedAt;
    }
}
