package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Core-services step of the main engine, on the main thread, after EnvStartup. The services
 * themselves are registered by ServiceLoaderInit.init() before the engine runs, so the code gives
 * this step no work of its own.
 */
public class CoreServiceStartup extends AbstractStartup<String> {

    @Override
    public String create(Context context) {
        // The step's only result is its class name.
        return CoreServiceStartup.class.getSimpleName();
    }

    @Override
    public List<Class<? extends AbstractStartup<?>>> dependencies() {
        // EnvStartup is its only dependency.
        return Collections.<Class<? extends AbstractStartup<?>>>singletonList(EnvStartup.class);
    }
}
