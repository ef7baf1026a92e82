package unnamed;

/**
 * Per-page loader told of the activity's lifecycle (see ActivityLifecycleDispatcher).
 */
public interface PageLifecycle {

    void onActivityPause();

    void onActivityResume();

    /**
     * Optional; the default does nothing, while the other hooks must be implemented.
     */
    default void onActivityStart() {
    }

    void onStop();

    void onDestroy();
}
