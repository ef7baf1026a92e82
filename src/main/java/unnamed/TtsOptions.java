package unnamed;

/**
 * Value holder filled only through Builder; both fields may be null when unset.
 */
public class TtsOptions {

    /**
     * Public fields, so options can still be changed after build.
     */
    public Tracker tracker;
    public TtsSettings settings;

    public Tracker getTracker() {
        return tracker;
    }

    public TtsSettings getSettings() {
        return settings;
    }

    public static class Builder {
        public Tracker tracker;

        public TtsSettings settings;

        public Builder setTracker(Tracker tracker) {
            this.tracker = tracker;
            return this;
        }
        public Builder setSettings(TtsSettings settings) {
            this.settings = settings;
            return this;
        }

        /**
         * Copies the current references, so changing the builder later leaves built options
         * unchanged.
         */
        public TtsOptions build() {
            // A fresh object per call; the tracker and settings themselves are shared, not copied.
            TtsOptions options = new TtsOptions();
            options.tracker = this.tracker;
            options.settings = this.settings;
            return options;
        }
    }
}
