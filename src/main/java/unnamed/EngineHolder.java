package unnamed;

/** The options the speech service was started with (TtsServiceInterface.init): its tracker and settings. */
public class EngineHolder {
    private static final EngineHolder INSTANCE = new EngineHolder();

    /**
     * Each getter copies this into a local once, so a concurrent setOptions cannot change it
     * between the null check and the call.
     */
    private volatile TtsOptions options;

    public static EngineHolder getInstance() {
        return INSTANCE;
    }

    void setOptions(TtsOptions options) {
        this.options = options;
    }

    /** Null before the service starts or without a tracker. */
    public Tracker getTracker() {
        TtsOptions o = options;
        return o == null ? null : o.getTracker();
    }

    public TtsSettings getSettings() {
        TtsOptions o = options;
        return o == null ? null : o.getSettings();
    }
}
