package unnamed;

public class ShareServiceRegistrar {
    /**
     * Registers the share service implementation under the given name and flag.
     */
    public static void register() {
        ServiceLocator.registerService(WxEntryComponentProvider.class, "ShareServiceImpl", PageBridgeService.class, true);
    }
}
