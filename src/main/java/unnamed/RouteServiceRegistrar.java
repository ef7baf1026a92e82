package unnamed;

/**
 * Registrar of the route module, called by ServiceLoaderInit.init(). No class in the code is a
 * route service with @RouterService, and nothing looks a route type up in the registry
 * (RouteMapBridge is a map component, not a registry service), so there is nothing to register.
 */
public class RouteServiceRegistrar {

    /**
     * Does nothing, so calling it any number of times changes nothing.
     */
    public static void registerRouteService() {
    }
}
