/*
 * Keeps module configuration in memory and a list of module keys saved in a static
 * preference-backed ConfigStore. The constructor wires a ConfigCacheLoader to a callback and
 * restores keys from "module_key_sp". reloadConfig asks the loader to load, and a successful load
 * replaces the in-memory cache and wakes ConfigCenterManager waiters and listeners.
 */
package unnamed;

import android.text.TextUtils;

import blmpkg.com.blm.business.configmanager.cache.ConfigModule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.autonavi.common.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ModuleConfigManager {

    /**
     * Static, so every instance reads and writes the same store.
     */
    public static ConfigStore preferences = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
    public List<Object> moduleKeys = null;
    public volatile boolean ready = false;

    public ConfigModule getModule(String key) {
        return configCache.get(key);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public ConfigCache configCache = new ConfigCache();

    public ConfigCacheLoader configLoader;

    public ConfigCacheLoader.Callback2 configCallback = new ConfigCacheLoader.Callback2() {

        @Override
        public void onSuccess(String content) {
            // The cache is replaced only when parsing yields a non-null result; a parse exception
            // keeps the old entries, yet ready is still set and waiters and listeners are still
            // notified.
            try {
                ConfigCache cache = JsonUtil.fromString(content, ConfigCache.class);
                if (cache != null) {
                    configCache.clear();
                    configCache.putAll(cache);
                }
            } catch (Exception e) {

            }

            ready = true;

            ConfigCenterManager.getInstance().wakeWaiters();

            ConfigCenterManager.getInstance().notifyListeners();
        }

        @Override
        public void onError(Throwable t) {
            // An error marks ready without waking waiters or notifying listeners.
            ready = true;
        }
    };

    public ModuleConfigManager() {
        configLoader = new ConfigCacheLoader();
        configLoader.setCallback(configCallback);

        moduleKeys = new ArrayList<Object>();

        loadModuleKeys();
    }

    public final void loadModuleKeys() {
        if (moduleKeys == null) {
            return;
        }

        String json = preferences.getString("module_key_sp", "");

        if (json == null || "".equals(json)) {
            return;
        }

        // Replaces the empty list made by the constructor; when nothing is stored that empty list
        // stays.
        moduleKeys = JSON.parseArray(json);
    }

    public void reloadConfig() {
        if (configLoader != null) {
            configLoader.loadCache();
        }
    }

    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    /**
     * Blank and duplicate keys are skipped; otherwise the whole list is written back as a JSON
     * array under the same key loadModuleKeys reads.
     */
    public void addModuleKey(String key) {
        if (moduleKeys == null || TextUtils.isEmpty(key)) {
            return;
        }
        //已经存在
        if (moduleKeys.contains(key)) {
            return;
        }

        moduleKeys.add(key);

        JSONArray array = (JSONArray) JSON.toJSON(moduleKeys);

        preferences.putString("module_key_sp", array.toString());
    }
}
