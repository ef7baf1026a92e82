/*
 * Registers MainServiceImpl with ServiceLocator as the MainService implementation, under its full
 * class name.
 */
package unnamed;

public class MainServiceRegistrar {

    public static void registerMainService() {
        ServiceLocator.register(MainService.class, "com.valdevia.api.MainServiceImpl", MainServiceImpl.class, true);
    }
}
