package unnamed;

/**
 * Registrar of the poi module, called by ServiceLoaderInit.init(). No POI service exists in the
 * code (no @RouterService, no registry lookup), so there is nothing to register.
 */
public class PoiServiceRegistrar {

    public static void registerPoiService() {
    }
}
