package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start monitor: notes when each start phase happened (prepare, tracking, active, main screen
 * start, map loaded), as milliseconds since boot, and logs each.
 */
public class AppMonitor {

    private static final AppMonitor INSTANCE = new AppMonitor();

    /**
     * Insertion order is kept, so phases list in first-mark order; marking a phase again
     * overwrites its time in place.
     */
    private final Map<String, Long> phases = new LinkedHashMap<>();
    private boolean tracking;

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        mark("prepare");
    }

    public void startTracking() {
        tracking = true;
        mark("tracking");
    }

    public void activate() {
        mark("active");
    }

    public void start() {
        mark("start");
    }

    public void onMapLoaded() {
        mark("mapLoaded");
    }

    private synchronized void mark(String phase) {
        long now = SystemClock.elapsedRealtime();
        phases.put(phase, now);
        // Phases marked before startTracking are stored but never logged.
        if (tracking) {
            Logger4.info("AppMonitor", phase + " at " + now);
        }
    }
}
