/*
 * Runs app startup in stages. initApp stores the Application globally and initialises the page
 * registry, startup timer, SDK and app setup in that order. Each engine is built from startup
 * tasks. The local and main engines block the caller until their tasks finish and then reset the
 * StartupRegistry. The aux engine starts without waiting and runs at most once per Application
 * instance. getPlugins gives the local and main engines the same four tasks.
 */
package unnamed;

import android.app.Application;

import com.valdevia.app.MapApplication;
import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.List;

public class AppInitializer3 {

    /**
     * Builds a new list with fresh task objects on every call, so the local and main engines never
     * share task instances.
     */
    public static List<AbstractStartup<?>> getPlugins() {
        List<AbstractStartup<?>> plugins = new ArrayList<>();
        plugins.add(new CommonStartup());
        plugins.add(new AnrReporter());
        plugins.add(new LargeBitmapMonitor());
        plugins.add(new AppStartupInitializer());
        return plugins;
    }

    public static void initApp(Application application) {
        // 初始化应用和上下文
        AMapAppGlobal.setApplication(application);

        PageRegistry.init(application);

        // 初始化启动时间记录
        StartupTimer.getInstance().init(application);

        // 初始化 SDK
        SdkInitializer.getInstance().initApplication(application);

        AppSetup.init(application);
    }

    public static void initLocalEngine() {
        // 初始化本地任务引擎
        StartupEngine.Builder engineBuilder = new StartupEngine.Builder();
        engineBuilder.addAll(getPlugins());
        StartupEngine engine = engineBuilder.build(AMapAppGlobal.getApplication());
        engine.start();
        // await blocks the calling thread until the engine reports it is done, so reset below only
        // runs after every task in this engine has finished.
        engine.await();
        // Reset happens after each blocking engine, so state from one engine run does not carry
        // into the next.
        StartupRegistry.getInstance().reset();
    }

    public static void initMainEngine(MapApplication application) {
        // 初始化主引擎
        StartupEngine.Builder engineBuilder = new StartupEngine.Builder();
        engineBuilder.add(new EnvStartup());
        engineBuilder.add(new CoreServiceStartup());
        engineBuilder.add(new AppInitializer4());
        // The shared plugins are added after the env, core service and AppInitializer4 tasks and
        // before LateStartup and PassphraseShareModule.
        engineBuilder.addAll(getPlugins());
        engineBuilder.add(new LateStartup());
        engineBuilder.add(new PassphraseShareModule());
        StartupEngine engine = engineBuilder.build(application);
        engine.start();
        engine.await();
        StartupRegistry.getInstance().reset();
    }

    /** The application the aux engine has run for: it runs once a process, at the first page shown. */
    private static Application auxEngineApplication;

    public static void initAuxEngine() {
        // Compares by reference, so a different Application instance runs the engine again. Before
        // any Application is set, both sides are null and the call returns without doing anything.
        if (auxEngineApplication == AMapAppGlobal.getApplication()) {
            return;
        }
        auxEngineApplication = AMapAppGlobal.getApplication();
        StartupEngine.Builder engineBuilder = new StartupEngine.Builder();
        engineBuilder.add(new AppInitTask());
        engineBuilder.add(new CroStartupInitializer());
        // There is no await here, so this method returns while the tasks may still be running.
        engineBuilder.build(AMapAppGlobal.getApplication()).start();
    }
}
