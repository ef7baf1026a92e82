package com.valdevia.app;

import android.app.Application;

import com.valdevia.router.generated.ServiceLoaderInit;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInitializer3;
import unnamed.ServiceClassProvider;
import unnamed.ServiceLocator;
import unnamed.MapApplication2;

/**
 * The program's Application: sets the globals, registers the services, runs the main startup
 * engine, then creates the virtual apps that the ServiceClassProvider (ApplicationRegistry, by the
 * class substitutions) lists, in its order.
 */
public class MapApplication extends Application {

    private final List<MapApplication2> virtualApps = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer3.initApp(this);
        ServiceLoaderInit.init();
        AppInitializer3.initMainEngine(this);
        for (Class<?> appClass : ServiceLocator.get(ServiceClassProvider.class).getServiceClasses()) {
            MapApplication2 app;
            try {
                app = (MapApplication2) appClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("virtual app " + appClass.getName() + " cannot be created", e);
            }
            virtualApps.add(app);
            app.onCreateApp();
        }
    }

    @Override
    public void onTerminate() {
        for (int i = virtualApps.size() - 1; i >= 0; i--) {
            virtualApps.get(i).onDestroyApp();
        }
        virtualApps.clear();
        super.onTerminate();
    }

    /** The virtual apps created at start, in start order. */
    public List<MapApplication2> getVirtualApps() {
        return new ArrayList<>(virtualApps);
    }
}
