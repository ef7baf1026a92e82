package unnamed;

import android.content.Context;

/**
 * Common step of both the main engine and the local engine (run after the agreement is accepted),
 * on the main thread. The code gives it no work of its own; the other tasks of
 * AppInitializer3.getPlugins() do the common start.
 */
public class CommonStartup extends AbstractStartup<String> {

    @Override
    public String create(Context context) {
        return CommonStartup.class.getSimpleName();
    }
}
