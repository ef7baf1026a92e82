package unnamed;

/** Registers the web pages' services: the JS bridge's action names (ActionRegistryImpl). */
public class WebServiceRegistrar {

    public static void registerWebService() {
        // Binds ActionRegistry to ActionRegistryImpl under that name; the flag is passed
        // unchanged.
        ServiceLocator.register(ActionRegistry.class, "ActionRegistryImpl", ActionRegistryImpl.class, true);
    }
}
