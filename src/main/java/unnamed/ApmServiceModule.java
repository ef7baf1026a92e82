package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The APM module host (registered as "com.valdevia.apm.core.impl.ApmServiceImpl"): after init it
 * has a page event manager reporting through the config's tracer, keeps the bound module handles
 * and reports network request records.
 */
public class ApmServiceModule implements ModuleHost {
    private final ModuleRegistryBean registry = new ModuleRegistryBean();
    private final Map<String, ModuleHandle> handles = new ConcurrentHashMap<>();
    private volatile MonitorConfig config;
    private volatile ModuleManager manager;

    @Override
    public void init(@NonNull Application application, @NonNull MonitorConfig monitorConfig) {
        // Only the first call takes effect. Later calls keep the first config, tracer and manager,
        // and do not start the analytics or CPU sampler again.
        if (manager != null) {
            return;
        }
        config = monitorConfig;
        manager = new ModuleManager(monitorConfig.getTracerCallback());
        Analytics.getInstance().init(application, monitorConfig.getTracerCallback());
        Analytics.getInstance().addPageListener(new MemoryReporter());
        CpuSampler.getInstance().start();
    }

    /** Null until init. */
    @Override
    public ModuleManager getManager() {
        return manager;
    }

    @NonNull
    @Override
    public ModuleRegistryBean getRegistry() {
        return registry;
    }

    @Override
    public ModuleRegistryBean getCloudConfig() {
        // This is the same object getRegistry returns, so changes made through one show through
        // the other.
        return registry;
    }

    @Override
    public ModuleHandle getHandle(String type) {
        // Each type has one handle, made on first request and kept until unbind drops it.
        return handles.computeIfAbsent(type, ModuleHandle::new);
    }

    @Override
    public void unbind(String name) {
        if (name != null) {
            handles.remove(name);
        }
    }

    @Override
    public void remove(String name) {
        // Removing a module only drops its handle, the same as unbind.
        unbind(name);
    }

    /** Reports one network request record through the tracer. */
    @Override
    public void addListener(ApmNetworkData data) {
        // The volatile field is read once, so the null check and the trace below use the same
        // config.
        MonitorConfig c = config;
        // Before init, or without a tracer, the record is dropped and is not counted in
        // NetworkStats either.
        if (data == null || c == null || c.getTracerCallback() == null) {
            return;
        }
        c.getTracerCallback().trace(ModuleManager.FIGURE, "network", data.toString());
        NetworkStats.getInstance().record(data);
    }
}
