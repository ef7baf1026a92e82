package unnamed;

/** Registers the navigation service: the @RouterService implementation ServiceImpl. */
public class NavServiceRegistrar {

    public static void registerNavService() {
        // Registers ServiceImpl for NavigationService under that class name.
        ServiceLocator.register(NavigationService.class, "com.valdevia.cro.NavigationServiceImpl", ServiceImpl.class, true);
    }
}
