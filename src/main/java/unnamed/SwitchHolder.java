package unnamed;

/** An on/off switch of the monitoring config (ModuleRegistryBean). */
public class SwitchHolder {
    /**
     * Starts on, so a switch nothing sets stays enabled.
     */
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
