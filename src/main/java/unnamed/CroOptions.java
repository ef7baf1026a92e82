/*
 * Bundles six collaborators (a logger, config holder, user source, transfer, key-value store and
 * audio recorder) into one options object, filled through a fluent Builder and read back through
 * getters. Each setter stores one value and returns the builder so calls chain, and build() then
 * produces the options object. Getter names differ from field names, so each getter maps to the
 * field of the matching type.
 */
package unnamed;

public class CroOptions {
    public CroLogger source;
    public ConfigHolder destination;
    public CroUserSource cache;
    public Transfer transfer;
    public KeyValueStore handler;
    public AudioRecorder listener;

    /**
     * Builder fields are copied into a new CroOptions by build(), so later setter calls on the same
     * builder do not change options already built.
     */
    public static class Builder {
        public CroLogger source;
        public ConfigHolder destination;
        public CroUserSource cache;
        public Transfer transfer;
        public KeyValueStore handler;
        public AudioRecorder listener;

        public Builder setSource(CroLogger source) {
            this.source = source;
            return this;
        }

        public Builder setDestination(ConfigHolder destination) {
            this.destination = destination;
            return this;
        }

        public Builder setCache(CroUserSource cache) {
            this.cache = cache;
            return this;
        }

        public Builder setTransfer(Transfer transfer) {
            this.transfer = transfer;
            return this;
        }

        public Builder setHandler(KeyValueStore handler) {
            this.handler = handler;
            return this;
        }

        public Builder setListener(AudioRecorder listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No field is required: any setter not called leaves that field null in the built options,
         * and no checks are made here.
         */
        public CroOptions build() {
            CroOptions options = new CroOptions();
            options.source = source;
            options.destination = destination;
            options.cache = cache;
            options.transfer = transfer;
            options.handler = handler;
            options.listener = listener;
            return options;
        }
    }

    /**
     * Returns the field filled by setCache, whatever the getter's name suggests.
     */
    public CroUserSource getCityConfig() {
        return cache;
    }

    public ConfigHolder getConfigHolder() {
        return destination;
    }

    /**
     * Returns the field filled by setSource.
     */
    public CroLogger getLogger() {
        return source;
    }

    public AudioRecorder getAudioRecorder() {
        return listener;
    }

    public KeyValueStore getKeyValueStore() {
        return handler;
    }

    public Transfer getTransfer() {
        return transfer;
    }
}
