package unnamed;

public class ShareServiceRegistrar {
    /**
     * Registers the share service implementation under the given name and flag.
     */
    public static void register() {
        ServiceRegistry.registerService(WxEntryComponentProvider.class, "ShareServiceImpl", PageBridgeService.class, true);
    }
}
