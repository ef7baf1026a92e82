package unnamed;

import com.valdevia.keepalive.KeepAliveServiceImpl;

/**
 * Binds KeepAliveController to KeepAliveServiceImpl (its @RouterService, singleton).
 */
public class KeepAliveServiceRegistrar {

    public static void registerKeepAliveService() {
        // true registers KeepAliveServiceImpl as a single shared instance.
        ServiceLocator.register(KeepAliveController.class, "KeepAliveServiceImpl", KeepAliveServiceImpl.class, true);
    }
}
