package unnamed;

/**
 * The APM module's settings (also its cloud config): the AJX performance checks (large-image
 * check on, no byte limit by default), the page-data size limit and the device-data sample.
 */
public class ModuleRegistryBean {
    /**
     * Each config is made with the bean, so none of them is ever null.
     */
    public final Ajx3PerformanceConfig config = new Ajx3PerformanceConfig();

    public static class Ajx3PerformanceConfig {
        /**
         * The AJX checks start on, and the config can turn them off.
         */
        public boolean enabled = true;
        /** Largest image size in bytes; 0 or less means the 1080-pixel short-side rule. */
        public int maxBytes;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public final PageDataConfig pageDataConfig = new PageDataConfig();
    /** Blank-page reports of page loads (PageLoadRecord); on unless the config turns it off. */
    public final SwitchHolder blankReportSwitch = new SwitchHolder();
    public final DeviceDataConfig deviceDataConfig = new DeviceDataConfig();

    public static class PageDataConfig {
        /** Page params at or above this many KB are reported; 0 or less means 200 KB. */
        public int maxSizeKb;
    }

    public static class DeviceDataConfig {
        /**
         * Device data stays off unless the config turns it on.
         */
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
