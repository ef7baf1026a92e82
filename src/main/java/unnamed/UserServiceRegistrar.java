package unnamed;

/**
 * Registrar of the user module, called by ServiceLoaderInit.init(): the signed-in driver's account
 * (UserInfo) for AccountInfo's users (getUserInfo, the splash-ad list, push binding, log upload).
 */
public class UserServiceRegistrar {

    public static void registerUserService() {
        // Registers UserInfo as the AccountInfo implementation under the name "UserInfo".
        ServiceLocator.register(AccountInfo.class, "UserInfo", UserInfo.class, true);
    }
}
