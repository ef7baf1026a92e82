package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * Counts the main screen's returns to the front: each check after the first one reports the
 * time since the previous one ("dri-foreground", number and interval in ms).
 */
public class ForegroundTracker {

    private static ForegroundTracker instance;

    private long lastCheck;
    private int returns;

    public static synchronized ForegroundTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }

    public synchronized void check() {
        long now = SystemClock.elapsedRealtime();
        // lastCheck is 0 only before the first call, so the first check just records the time.
        // elapsedRealtime counts from boot and keeps running through deep sleep.
        if (lastCheck != 0L) {
            returns++;
            Logger4.event("system", "dri-foreground", "returns=" + returns + " interval=" + (now - lastCheck));
        }
        lastCheck = now;
    }
}
