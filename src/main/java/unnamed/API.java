package unnamed;

/** Settings of the APM core's samplers. */
public class API {
    /** Traffic sampling: report every reportIntervalSeconds; a request slower (s) or bigger (kB) than the thresholds is reported alone (0 = default). */
    public static class SampleConfig {
        /**
         * By default a report is sent every 60 seconds with sampling on. The three thresholds
         * start at 0, which means the default.
         */
        public int reportIntervalSeconds = 60;
        public boolean sampleEnabled = true;
        public int costTimeThreshold;
        public int reqSizeThreshold;
        public int rspSizeThreshold;

        public boolean isSampleEnabled() {
            return sampleEnabled;
        }
    }
}
