package unnamed;

/**
 * Process-wide lifecycle events by the class of the activity, service or page (LifeCycleManager
 * fans them out to the listeners of each kind). ActivityLifecycleTracker feeds it from the
 * Application's activity callbacks.
 */
public interface LifeCycleListener {

    /**
     * Events carry only the class, never the instance.
     */
    void onActivityCreated(Class<?> clazz);

    void onActivityStarted(Class<?> clazz);

    void onActivityStopped(Class<?> clazz);

    /** The first activity started: the app came to the foreground. */
    void onForegroundEntered(Class<?> clazz);

    /** The last started activity stopped: the app went to the background. */
    void onForegroundLeft(Class<?> clazz);

    void onServiceStarted(Class<?> clazz);

    void onServiceStopped(Class<?> clazz);

    void onPageCreated(Class<?> clazz);

    void onPageDestroyed(Class<?> clazz);

    void register(BaseListener listener);

    boolean isForeground();

    /** Resumed, paused and destroyed activities have no listeners of their own. */
    default void onResumed(Class<?> clazz) {
    }

    default void onPaused(Class<?> clazz) {
    }

    default void onDestroyed(Class<?> clazz) {
    }

    /**
     * These defaults do nothing, so implementers override only what they use.
     */
    default void onAllDestroyed(Class<?> clazz) {
    }

    /** Any listener that LifeCycleManager.register takes; it is filed by the kind it implements. */
    interface BaseListener {
    }

    /**
     * Only started and stopped events; activity creation goes to ForegroundListener.
     */
    interface ActivityListener extends BaseListener {
        void onActivityStarted(Class<?> clazz);

        void onActivityStopped(Class<?> clazz);
    }

    interface ServiceListener extends BaseListener {
        void onServiceStarted(Class<?> clazz);

        void onServiceStopped(Class<?> clazz);
    }

    /**
     * Pages report creation and destruction only, by class.
     */
    interface PageListener extends BaseListener {
        void onPageCreated(Class<?> clazz);

        void onPageDestroyed(Class<?> clazz);
    }

    interface ForegroundListener extends BaseListener {
        /**
         * Foreground listeners also hear activity creation; ActivityListener does not.
         */
        void onActivityCreated(Class<?> clazz);

        void onForegroundEntered(Class<?> clazz);

        void onForegroundLeft(Class<?> clazz);
    }

    /** Held strongly by LifeCycleManager until removed. */
    interface HookListener extends BaseListener {
    }
}
