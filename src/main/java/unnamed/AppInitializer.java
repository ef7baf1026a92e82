package unnamed;

/**
 * Handles application component registration
 */
public class AppInitializer {
    
    /**
     * Start application component registration
     */
    public void start() {
        registerComponents();
    }
    
    /**
     * Register application components
     * Registers core components with the ComponentRegistry
     */
    public final void registerComponents() {
        // All four components are registered in one call each time start runs; a second run
        // registers them again.
        ComponentRegistry.getInstance().register(
            new MapServiceProvider(),      // Map service provider
            new RouteMapBridge(),          // Route map interface bridge
            new MapJsBridge3(),             // JavaScript bridge
            new GpsStatusHandler()         // GPS status handler
        );
    }
}
