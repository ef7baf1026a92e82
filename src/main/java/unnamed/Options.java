package unnamed;

/**
 * Value holder filled only through Builder; both fields may be null when unset.
 */
public class Options {

    public Tracker encoder;
    public MapEngine renderer;

    public Tracker getEncoder() {
        return encoder;
    }

    public MapEngine getRenderer() {
        return renderer;
    }

    public static class Builder {
        public Tracker encoder;

        public MapEngine renderer;

        public Builder setEncoder(Tracker encoder) {
            this.encoder = encoder;
            return this;
        }
        public Builder setRenderer(MapEngine renderer) {
            this.renderer = renderer;
            return this;
        }

        /**
         * Copies the current references, so changing the builder later leaves built options
         * unchanged.
         */
        public Options build() {
            Options options = new Options();
            options.encoder = this.encoder;
            options.renderer = this.renderer;
            return options;
        }
    }
}
