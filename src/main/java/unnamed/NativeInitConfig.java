/*
 * Builder collects the settings through chained setters, and build hands the builder itself to the
 * private constructor, which copies every field into finals; the config is never changed after
 * that. Fields left unset keep Java defaults (false, null, 0) except expirationTime and
 * recordSwitch, which carry their own starting values. customGroups is copied as a reference, so
 * edits to that array after build show through getCustomGroups.
 */
package unnamed;

/**
 * The settings the native log (ALC) service is set up with: log directory, client id, file limits
 * and the callbacks for log, dump and signal events. Built with {@link Builder}.
 */
public final class NativeInitConfig {
    private final boolean debug;
    private final String clientId;
    private final String logDir;
    private final int maxFileCount;
    private final int maxFileSize;
    private final NativeLogCallback logCallback;
    private final NativeDumpCallback dumpCallback;
    private final NativeSignalCallback signalCallback;
    private final long expirationTime;
    private final android.util.LongSparseArray<Boolean> customGroups;
    private final int recordSwitch;

    /**
     * Private, so a config can only come from Builder.build; the builder's values are read once
     * here and later setter calls do not reach this instance.
     */
    private NativeInitConfig(Builder b) {
        debug = b.debug;
        clientId = b.clientId;
        logDir = b.logDir;
        maxFileCount = b.maxFileCount;
        maxFileSize = b.maxFileSize;
        logCallback = b.logCallback;
        dumpCallback = b.dumpCallback;
        signalCallback = b.signalCallback;
        expirationTime = b.expirationTime;
        customGroups = b.customGroups;
        recordSwitch = b.recordSwitch;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getClientId() {
        return clientId;
    }

    public String getLogDir() {
        return logDir;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public NativeLogCallback getLogCallback() {
        return logCallback;
    }

    public NativeDumpCallback getDumpCallback() {
        return dumpCallback;
    }

    /** Log files older than this (ms) are deleted; 0 keeps them. */
    public long getExpirationTime() {
        return expirationTime;
    }

    /** Groups switched on or off in debug builds (group id to enabled), or null. */
    public android.util.LongSparseArray<Boolean> getCustomGroups() {
        return customGroups;
    }

    /** Where debug logs go: bit 0 console, bit 1 files. */
    public int getRecordSwitch() {
        return recordSwitch;
    }

    public NativeSignalCallback getSignalCallback() {
        return signalCallback;
    }

    public static final class Builder {
        private boolean debug;
        private String clientId;
        private String logDir;
        /**
         * No default and no check: the file count and size stay 0 unless set, and build passes
         * that on as is.
         */
        private int maxFileCount;
        private int maxFileSize;
        private NativeLogCallback logCallback;
        private NativeDumpCallback dumpCallback;
        private NativeSignalCallback signalCallback;
        /**
         * Seven days: 7 × 24 × 3600 × 1000 = 604,800,000 ms, replaced by whatever
         * setExpirationTime is given, without a check.
         */
        private long expirationTime = 7L * 24 * 3600 * 1000;
        private android.util.LongSparseArray<Boolean> customGroups;
        /**
         * 2 is binary 10, bit 1 only: debug logs go to files and not to the console; 3 would turn
         * on both, 1 the console alone.
         */
        private int recordSwitch = 2;

        public Builder setExpirationTime(long millis) {
            this.expirationTime = millis;
            return this;
        }

        public Builder setCustomGroups(android.util.LongSparseArray<Boolean> groups) {
            this.customGroups = groups;
            return this;
        }

        /**
         * Any int is taken as is; only bits 0 and 1 carry a meaning for getRecordSwitch.
         */
        public Builder setRecordSwitch(int recordSwitch) {
            this.recordSwitch = recordSwitch;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder setLogCallback(NativeLogCallback logCallback) {
            this.logCallback = logCallback;
            return this;
        }

        public Builder setDumpCallback(NativeDumpCallback dumpCallback) {
            this.dumpCallback = dumpCallback;
            return this;
        }

        public Builder setSignalCallback(NativeSignalCallback signalCallback) {
            this.signalCallback = signalCallback;
            return this;
        }

        /**
         * No validation happens here: a null clientId, logDir or callback passes straight into the
         * config.
         */
        public NativeInitConfig build() {
            return new NativeInitConfig(this);
        }
    }
}
