/*
 * Startup hook: attach prepares AppEnvironment, and initialize submits the startup task run to the
 * background executor, then does one-time module setup and calls InitTracker.finish without
 * waiting for that task.
 */
package unnamed;

import com.amap.sctx.utils.TaskExecutor2;

import android.app.Application;
import android.content.Context;

public class AppInitializer2 implements AppInitializer {
    @Override
    public void initialize(final Application application) {
        TaskExecutor2.getBackground().execute(new Runnable() {
            @Override
            public void run() {
                StartupTaskManager.getInstance(application).run();
            }
        });

        if (LaunchFlags.firstRun) {
            ModuleManager.getInstance().init();
            Preloader.start();
            // The flag is cleared only after both setup calls return.
            LaunchFlags.firstRun = false;
        }

        InitTracker.finish();
    }

    @Override
    public void attach(Context base) {
        AppEnvironment.init();
    }
}
