package unnamed;

/**
 * Whether the app is in the background now: kept by AppStateReporter from the activity
 * lifecycle (ActivityLifecycleTracker); false until the app first leaves the foreground.
 */
public class AppState {

    /**
     * Volatile, so a lifecycle write is seen by reads on any thread.
     */
    public static volatile boolean inBackground;
}
