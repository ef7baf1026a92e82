/*
 * Registers ShareServiceImpl and WxApiAdapter with ServiceLocator under fixed string names, each
 * for its interface.
 */
package unnamed;

public class ShareServiceRegistrar {
    public static void register() {
        ServiceLocator.register(ShareService.class, "ShareServiceImpl", ShareServiceImpl.class, true);
        ServiceLocator.register(WxApi.class, "WxApiAdapter", WxApiAdapter.class, true);
    }
}
