/*
 * Static shortcuts that forward error and value reports to the Tracker held by EngineHolder, and
 * do nothing while that tracker is null.
 */
package unnamed;

public class Analytics2 {
    public static Tracker getTracker() {
        return EngineHolder.getInstance().getTracker();
    }

    public static void logEvent(String actionCode, String errorMsg) {
        Tracker t = getTracker();
        if (t != null) {
            t.onError(actionCode, errorMsg);
        }
    }

    public static void logState(String name, String detail) {
        Tracker t = getTracker();
        if (t != null) {
            t.onValue(name, detail);
        }
    }
}
