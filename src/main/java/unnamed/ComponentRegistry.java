package unnamed;

/**
 * Holds the app components that shared code asks for: resources, the map handler, the JS
 * bridge and the GPS status handler. AppInitializer.registerComponents fills it; a later
 * register replaces them. Shared code reads the resources, the map handler and the JS bridge;
 * the location service feeds the GPS status handler.
 */
public class ComponentRegistry {

    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private volatile ResourceProvider resourceProvider;
    private volatile RouteBridge mapHandler;
    private volatile AjxBridge jsBridge;
    private volatile LocationStatusListener gpsStatusHandler;

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ResourceProvider resourceProvider, RouteBridge mapHandler,
                                      AjxBridge jsBridge, LocationStatusListener gpsStatusHandler) {
        this.resourceProvider = resourceProvider;
        this.mapHandler = mapHandler;
        this.jsBridge = jsBridge;
        this.gpsStatusHandler = gpsStatusHandler;
    }

    /** The JS bridge the engine's modules call (QR codes, login token); null until registered. */
    public AjxBridge getJsBridge() {
        return jsBridge;
    }

    /** The registered receiver of fixes and satellite status (GpsStatusHandler), null before register. */
    public LocationStatusListener getGpsStatusHandler() {
        return gpsStatusHandler;
    }

    /** The registered resources; the app's own (MapServiceProvider) until something registers. */
    public ResourceProvider getResourceProvider() {
        ResourceProvider provider = resourceProvider;
        return provider != null ? provider : new MapServiceProvider();
    }

    public RouteBridge getMapHandler() {
        RouteBridge handler = mapHandler;
        if (handler == null) {
            throw new IllegalStateException("ComponentRegistry: no map handler registered");
        }
        return handler;
    }
}
