package unnamed;

import android.content.Context;

/**
 * Sets up the optional modules when the "optional_module" setting is on. The code names no
 * optional module, so there is nothing to start but the record that it ran.
 */
public final class OptionalModuleInit {
    private static volatile boolean initialized;

    private OptionalModuleInit() {
    }

    public static void init(Context context) {
        // context is unused; only the flag is set, so repeated calls change nothing more.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
