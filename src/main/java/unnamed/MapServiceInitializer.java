package unnamed;

/**
 * Starts the map services once the user has agreed (AppStartupInitializer calls it after the
 * privacy consent reached the SDKs): the map components (map service provider, route bridge, JS
 * map bridge, GPS status handler) are registered by AppInitializer, which has no other caller.
 */
public class MapServiceInitializer {

    private static boolean started;

    public static synchronized void init() {
        if (started) {
            return;
        }
        // Set before start() runs, so a start that throws is not tried again; synchronized so
        // concurrent callers start only once.
        started = true;
        new AppInitializer().start();
    }
}
