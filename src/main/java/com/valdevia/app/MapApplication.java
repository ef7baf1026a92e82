package com.valdevia.app;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import com.valdevia.router.generated.ServiceLoaderInit;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInitializer3;
import unnamed.CrashLogApi;
import unnamed.CrashLogCallbacks;
import unnamed.ServiceClassProvider;
import unnamed.ServiceLocator;
import unnamed.MapApplication2;
import unnamed.TinkerLoadReporter;
import unnamed.TinkerLogImpl;
import unnamed.TinkerPatchReporter;

/**
 * The program's Application: sets the globals, registers the services, starts the crash log (an
 * uncaught crash is written to a file) and Tinker (patch events to the app's reporters), runs the
 * main startup engine, then creates the virtual apps that the ServiceClassProvider (ApplicationRegistry, by the
 * class substitutions) lists, in its order.
 */
public class MapApplication extends Application {

    private final List<MapApplication2> virtualApps = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The globals are set before the services below are registered and looked up.
        AppInitializer3.initApp(this);
        ServiceLoaderInit.init();
        // The crash log starts before Tinker, the engine and the virtual apps, so their crashes
        // are written too.
        ServiceLocator.get(CrashLogApi.class).initCrashLog(new CrashLogCallbacks.DefaultCallback());
        if (!Tinker.isTinkerInstalled()) {
            // Tinker's loader (TinkerApplication) does not start this Application: no patch was loaded.
            Intent loadResult = new Intent();
            // Reports the load as disabled, since no patch went through Tinker's loader here.
            ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_DISABLE);
            TinkerInstaller.setLogIml(new TinkerLogImpl());
            TinkerInstaller.install(new DefaultApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL, false,
                            SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult),
                    new TinkerLoadReporter(this), new TinkerPatchReporter(this), new DefaultPatchListener(this),
                    DefaultTinkerResultService.class, new UpgradePatch());
        }
        AppInitializer3.initMainEngine(this);
        for (Class<?> appClass : ServiceLocator.get(ServiceClassProvider.class).getServiceClasses()) {
            MapApplication2 app;
            try {
                // Each listed class needs a no-argument constructor and must be a MapApplication2,
                // or a ClassCastException is thrown.
                app = (MapApplication2) appClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A class that cannot be built stops the application start.
                throw new IllegalStateException("virtual app " + appClass.getName() + " cannot be created", e);
            }
            virtualApps.add(app);
            app.onCreateApp();
        }
    }

    @Override
    public void onTerminate() {
        // Apps are destroyed in reverse of their start order.
        for (int i = virtualApps.size() - 1; i >= 0; i--) {
            virtualApps.get(i).onDestroyApp();
        }
        virtualApps.clear();
        super.onTerminate();
    }

    /** The virtual apps created at start, in start order. */
    public List<MapApplication2> getVirtualApps() {
        // A copy: callers cannot change the list kept here.
        return new ArrayList<>(virtualApps);
    }
}
