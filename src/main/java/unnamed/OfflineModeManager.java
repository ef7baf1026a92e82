package unnamed;

/**
 * Whether the H5 pages run "external" (from their servers) instead of from the offline packages.
 * Nothing in the code switches it, so the offline packages are used.
 */
public final class OfflineModeManager {
    private static final OfflineModeManager INSTANCE = new OfflineModeManager();

    /**
     * Volatile so readers on any thread see the current value; starts false.
     */
    private volatile boolean external;

    private OfflineModeManager() {
    }

    public static OfflineModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isExternal() {
        return external;
    }
}
