package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notes each change of the app between foreground and background with its time (and keeps
 * AppState.inBackground); flush sends the noted changes as "app_state" events through Logger4 and forgets them.
 */
public class AppStateReporter {

    private static final AppStateReporter INSTANCE = new AppStateReporter();

    private final List<Map<String, String>> pending = new ArrayList<>();

    public static AppStateReporter getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        AppState.inBackground = false;
        note("foreground");
    }

    public void onBackground() {
        AppState.inBackground = true;
        note("background");
    }

    public void flush() {
        List<Map<String, String>> events;
        // Copy and clear under the lock, then log outside it; events noted while logging wait for
        // the next flush.
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Map<String, String> event : events) {
            Logger4.logEvent("native", "app_state", event);
        }
    }

    private void note(String state) {
        Map<String, String> event = new HashMap<>();
        event.put("state", state);
        // Wall-clock time of the change itself, not of the flush.
        event.put("time", String.valueOf(System.currentTimeMillis()));
        synchronized (pending) {
            pending.add(event);
        }
    }
}
