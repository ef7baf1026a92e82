package unnamed;

import android.content.Context;

/**
 * First step of the main engine (AppInitializer3.initMainEngine), on the main thread. The code
 * gives it no work of its own: the environment it stands for (globals, pages, timer) is set by
 * AppInitializer3.initApp before the engine runs.
 */
public class EnvStartup extends AbstractStartup<String> {

    @Override
    public String create(Context context) {
        // Returns only the class's simple name; nothing else runs in this step.
        return EnvStartup.class.getSimpleName();
    }
}
