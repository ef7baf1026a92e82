package unnamed;

/**
 * Registrar of the zone module, called by ServiceLoaderInit.init(). No zone service exists in the
 * code (no @RouterService, no registry lookup), so there is nothing to register.
 */
public class ZoneServiceRegistrar {

    /**
     * Calling this has no effect, although ServiceLoaderInit.init() still calls it.
     */
    public static void registerZoneService() {
    }
}
