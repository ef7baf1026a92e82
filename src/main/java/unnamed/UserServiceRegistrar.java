package unnamed;

/**
 * Registrar of the user module, called by ServiceLoaderInit.init(). The registry's users look up
 * AccountInfo and UserInfo, but no implementation of either exists in the code (no @RouterService
 * for them), so there is nothing to register and those lookups find nothing.
 */
public class UserServiceRegistrar {

    public static void registerUserService() {
    }
}
