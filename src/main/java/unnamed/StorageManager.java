package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageManager {

    public static StorageManager getInstance() {
        return StorageManager.InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final StorageManager instance = new StorageManager();

        public static StorageManager get() {
            return instance;
        }
    }

    /**
     * Backs the renderer's key and value reads and writes, under the name "SharedPreferences".
     */
    public final ConfigStore sharedPreferences = new ConfigStore("SharedPreferences");

    public final AudioPlayer storage;

    /**
     * The player is set up while the singleton is first built, so the application must already be
     * available.
     */
    public StorageManager() {
        storage = ServiceLocator.get(AudioPlayer.class);
        storage.init(AMapAppGlobal.getApplication(), createConfig());
    }

    /** The navi settings (voice, angle, day/night, auto zoom) that module diynavisetting keeps too. */
    public ConfigStore getStorage() {
        return new ConfigStore(ConfigStore.PrefsSource.save_map_data);
    }

    public void clearStorage() {
        storage.clear();
    }

    public String getString(String key, int ttsQuality) {
        return storage.getCachedPath(key, ttsQuality);
    }

    /**
     * Despite the name this pauses playback.
     */
    public void commit() {
        storage.pause();
    }

    /**
     * Despite the name this plays the given data locally.
     */
    public void removeItem(String data) {
        storage.playLocal(data);
    }

    public final Options createConfig() {
        Options.Builder builder = new Options.Builder();
        // Forwards player events and errors to the analytics and event loggers; bad JSON event
        // payloads are dropped.
        builder.setEncoder(new Tracker() {
            @Override
            public void onEvent(String id, String jsonData) {
                try {
                    Logger4.log(id, new JSONObject(jsonData));
                } catch (JSONException e) {
                    // 忽略
                }
            }

            @Override
            public void onParams(Map<String, String> params) {
                Logger4.logEventParams("native", "playTTS", params);
            }

            @Override
            public void onEnd(String data) {
                Logger4.logEvent("native", "playTTS", data);
            }

            @Override
            public void onError(String data, String errorCode) {
                Logger4.getInstance().logError(data, errorCode);
            }

            @Override
            public void onValue(String errorCode, String jsonData) {
                Logger4.getInstance().logValue(errorCode, jsonData);
            }

            @Override
            public void onStart(String data) {
                Logger4.getInstance().logInfo(data);
            }
        });

        builder.setRenderer(new MapEngine() {
            @Override
            public void remove(String key) {
                getPreferences(StorageManager.this).remove(key);
            }

            @Override
            public long getLong(String key, long defaultValue) {
                return getPreferences(StorageManager.this).getLong(key, defaultValue);
            }

            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                return getPreferences(StorageManager.this).getBoolean(key, defaultValue);
            }
        });
        return builder.build();
    }

    public static ConfigStore getPreferences(StorageManager manager) {
        return manager.sharedPreferences;
    }

    public void stopPlayer() {
        storage.release();
    }

    public boolean isPlaying() {
        return storage.isPlaying();
    }

    public void play(String path) {
        storage.play(path);
    }

    public void addListener(PlayerListener listener) {
        storage.setPlayerListener(listener);
    }

    public void setSource(String path) {
        storage.enqueue(path);
    }

    /**
     * A null callback is accepted, and events are then discarded.
     */
    public void setCallback(final JsFunctionCallback jsCallback) {
        storage.setSource(new PlaybackSource() {
            @Override
            public void onMessage(String event) {
                if (jsCallback != null) {
                    jsCallback.callback(event);
                }
            }
        });
    }

    /**
     * Adds a listener, whereas addListener replaces the single listener.
     */
    public void setPlayerListener(PlayerListener listener) {
        storage.addPlayerListener(listener);
    }
}
