package unnamed;

/**
 * Registrar of the weather module, called by ServiceLoaderInit.init(). No weather service exists
 * in the code (no @RouterService, no registry lookup), so there is nothing to register.
 */
public class WeatherServiceRegistrar {

    /**
     * Empty: calling it registers nothing.
     */
    public static void registerWeatherService() {
    }
}
