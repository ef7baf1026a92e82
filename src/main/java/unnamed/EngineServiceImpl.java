/*
 * Router-registered singleton that builds a new AsrEngineImpl on every init and forwards messages
 * to it; messages dispatched before the first init are dropped.
 */
package unnamed;

import android.content.Context;

import com.valdevia.router.interfaces.annotation.RouterService;

@RouterService(interfaces = EngineService.class, singleton = true)
public class EngineServiceImpl implements EngineService {
    public AsrEngineImpl engine;

    @Override
    public void init(Context context, EngineConfig config, EngineListener listener) {
        engine = new AsrEngineImpl();
        engine.init(context, config, listener);
    }

    @Override
    public void dispatch(EngineMessage message) {
        if (engine == null) {
            return;
        }
        engine.dispatch(message);
    }
}
