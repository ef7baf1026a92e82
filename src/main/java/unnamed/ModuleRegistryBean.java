package unnamed;

/** The APM module's settings: the AJX performance checks (large-image check on, no byte limit by default). */
public class ModuleRegistryBean {
    public final Ajx3PerformanceConfig config = new Ajx3PerformanceConfig();

    public static class Ajx3PerformanceConfig {
        public boolean enabled = true;
        /** Largest image size in bytes; 0 or less means the 1080-pixel short-side rule. */
        public int maxBytes;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
