package unnamed;

import android.content.Context;

/**
 * Common step of both the main engine and the local engine (run after the agreement is accepted),
 * on the main thread: it loads the config center's cached module configs
 * (ConfigCenterManager.init); the other tasks of AppInitializer3.getPlugins() do the rest.
 */
public class CommonStartup extends AbstractStartup<String> {

    @Override
    public String create(Context context) {
        ConfigCenterManager.getInstance().init();
        return CommonStartup.class.getSimpleName();
    }
}
