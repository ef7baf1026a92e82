/*
 * Holds the two callbacks the monitor is configured with, set only through MonitorConfigBuilder;
 * each getter returns null for whatever the builder was not given.
 */
package unnamed;

/** The APM monitor's configuration: where events are reported and how page names are ciphered. */
public class MonitorConfig {
    private TracerCallback tracerCallback;
    private StringCipher stringCipher;

    public TracerCallback getTracerCallback() {
        return tracerCallback;
    }

    public StringCipher getStringCipher() {
        return stringCipher;
    }

    public static class MonitorConfigBuilder {
        private TracerCallback tracerCallback;
        private StringCipher stringCipher;

        public MonitorConfigBuilder setTracerCallback(TracerCallback tracerCallback) {
            this.tracerCallback = tracerCallback;
            return this;
        }

        public MonitorConfigBuilder setStringCipher(StringCipher stringCipher) {
            this.stringCipher = stringCipher;
            return this;
        }

        /**
         * Copies the builder's current values into a new config, so later setter calls on the
         * builder change only configs built after them.
         */
        public MonitorConfig build() {
            MonitorConfig config = new MonitorConfig();
            config.tracerCallback = tracerCallback;
            config.stringCipher = stringCipher;
            return config;
        }
    }
}
