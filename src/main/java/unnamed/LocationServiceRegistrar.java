package unnamed;

/**
 * Registrar of the location module, called by ServiceLoaderInit.init(). The location service is
 * reached through LocationManager2 (which makes it on first use); it carries no @RouterService and
 * nothing looks a location type up in the registry, so there is nothing to register.
 */
public class LocationServiceRegistrar {

    /**
     * Empty, so calling it has no effect; LocationManager2.getService makes the service.
     */
    public static void registerLocationService() {
    }
}
