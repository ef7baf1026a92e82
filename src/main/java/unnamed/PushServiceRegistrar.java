package unnamed;

/**
 * Registrar of the push module, called by ServiceLoaderInit.init(): the push service
 * (PushServiceImpl) that PushRegistrar looks up as DeviceInfoProvider.
 */
public class PushServiceRegistrar {

    public static void registerPushService() {
        // Registered as DeviceInfoProvider, the type PushRegistrar looks it up by.
        ServiceLocator.register(DeviceInfoProvider.class, "PushServiceImpl", PushServiceImpl.class, true);
    }
}
