package unnamed;

/** The options the speech service was started with (TtsServiceInterface.init): its tracker and engine. */
public class EngineHolder {
    private static final EngineHolder INSTANCE = new EngineHolder();

    /**
     * Volatile because it is set once and read from any thread. Each getter copies it to a local
     * so it is never re-read between the null check and the use.
     */
    private volatile Options options;

    public static EngineHolder getInstance() {
        return INSTANCE;
    }

    void setOptions(Options options) {
        this.options = options;
    }

    /** Null before the service starts or without a tracker. */
    public Tracker getTracker() {
        Options o = options;
        // The tracker is whatever the options return from getEncoder.
        return o == null ? null : o.getEncoder();
    }

    public MapEngine getEngine() {
        Options o = options;
        return o == null ? null : o.getRenderer();
    }
}
