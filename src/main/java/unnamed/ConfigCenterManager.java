/*
 * Process-wide holder for module configuration: a lazily created singleton wraps a
 * ModuleConfigManager store and a map holding one listener per module alias. Values are read from
 * the store by alias through getValue or getValueAndCache. notifyListeners pushes each registered
 * alias's current value to its listener with code 4. wakeWaiters releases threads waiting on
 * monitor.
 */
package unnamed;

import blmpkg.com.blm.business.configmanager.cache.ConfigModule;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigCenterManager {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile ConfigCenterManager INSTANCE;

    // 注册的监听
    public final ConcurrentHashMap<String, ResultListener> listeners = new ConcurrentHashMap<>();

    // 配置仓库
    public volatile ModuleConfigManager configStore = null;
    public final Object monitor = new Object();

    public ConfigCenterManager() {
        // 初始化管件仓库
        configStore = new ModuleConfigManager();
    }

    public static ConfigCenterManager getInstance() {
        if (INSTANCE == null) {

            synchronized (ConfigCenterManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigCenterManager();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        // Loads the cached module configs (files/configcenter/cache.dat); listeners hear them.
        flushStore();
    }

    /**
     * 添加一个管件监听，重复注册会覆盖之前的监听
     */
    public void addListener(String moduleAlias, ResultListener listener) {
        // A second registration for the same alias replaces the first; the check only logs it.
        if (hasListener(moduleAlias))

            Logger4.debug("ConfigCenterManager  addModuleListener ", "请注意，此时注册了两个相同的监听，会覆盖掉之前注册");

        listeners.put(moduleAlias, listener);
    }

    /**
     * 通知关心此管件的监听刷新
     */
    public void notifyListeners() {
        if (listeners.size() <= 0) {
            return;
        }

        // Iterates over a copy of the keys so listeners can be added or removed meanwhile; an
        // alias removed before its turn is skipped by the null check.
        for (String moduleAlias : new HashSet<>(listeners.keySet())) {
            // 获取管件最新配置
            String data = getValue(moduleAlias);
            // 发送通知
            ResultListener listener = listeners.get(moduleAlias);
            if (listener != null)
                listener.onResult(4, data);
        }

    }

    public final boolean hasListener(String moduleAlias) {
        boolean result = false;
        ConcurrentHashMap<String, ResultListener> modules = this.listeners;
        if (modules != null && modules.containsKey(moduleAlias)) {
            result = true;
        }
        return result;
    }

    /* ********************************************
     *               提供基础 API
     **********************************************/

    /**
     * 获取某个管件值
     *
     * @param moduleAlias 管件唯一 id
     */
    public String getValue(String moduleAlias) {
        return getValueAndCache(moduleAlias, false);
    }

    /**
     * With needCache, an empty value is replaced by the string saved in the store under the alias,
     * and the result is saved back. A null value is not saved, but the alias is still registered
     * as a module key. Returns null when the store is missing.
     */
    public String getValueAndCache(String moduleAlias, boolean needCache) {

        if (configStore == null) return null;

        String result = null;
        // 从仓库中获取配置值
        ConfigModule module = configStore.getModule(moduleAlias);
        if (module != null) {
            result = module.getValue();
        }

        // 需要缓存时，空值从仓库缓存中取出，再写回缓存
        if (needCache) {
            if (result != null) {
                if ("".equals(result)) {
                    result = configStore.getString(moduleAlias);
                }
                configStore.putString(moduleAlias, result);
            }

            configStore.addModuleKey(moduleAlias);

        }

        return result;
    }

    public void flushStore() {
        configStore.reloadConfig();
    }

    /**
     * 唤醒所有等待的线程
     */
    public void wakeWaiters() {
        synchronized (monitor) {
            monitor.notifyAll();
        }
    }
}
