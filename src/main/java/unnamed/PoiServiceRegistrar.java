package unnamed;

/**
 * Registrar of the poi module, called by ServiceLoaderInit.init(): the main map's POI
 * annotations (MapJsBridge, which NewMapActivity hands its marker taps to).
 */
public class PoiServiceRegistrar {

    public static void registerPoiService() {
        // Binds MapJsBridge to its one implementation, under the implementation's class name.
        ServiceLocator.register(MapJsBridge.class, "MapJsBridgeImpl", MapJsBridgeImpl.class, true);
    }
}
