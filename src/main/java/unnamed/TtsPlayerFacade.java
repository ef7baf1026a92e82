/*
 * A process-wide singleton around an AudioPlayer taken from ServiceLocator. The player is
 * initialised once, in the constructor, with the application context and the options from
 * createConfig. Those options send the player's tracking events to Logger4 and answer its settings
 * reads and removals from the ConfigStore named SharedPreferences. The other methods forward
 * straight to the player, and setCallback wraps a JsFunctionCallback as the player's message
 * source.
 */
package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsPlayerFacade {

    public static TtsPlayerFacade getInstance() {
        return TtsPlayerFacade.InstanceHolder.get();
    }

    /**
     * Holder idiom: instance is built when this nested class is first initialised, which the JVM
     * does once and thread-safely, so getInstance needs no locking.
     */
    public static class InstanceHolder {
        public static final TtsPlayerFacade instance = new TtsPlayerFacade();

        public static TtsPlayerFacade get() {
            return instance;
        }
    }

    /**
     * Backs the settings' key and value reads and writes, under the name "SharedPreferences".
     */
    public final ConfigStore sharedPreferences = new ConfigStore("SharedPreferences");

    public final AudioPlayer player;

    public TtsPlayerFacade() {
        player = ServiceLocator.get(AudioPlayer.class);
        player.init(AMapAppGlobal.getApplication(), createConfig());
    }

    /** The navi settings (voice, angle, day/night, auto zoom) that module diynavisetting keeps too. */
    public ConfigStore getNaviSettings() {
        // Each call returns a new ConfigStore over save_map_data, separate from sharedPreferences.
        return new ConfigStore(ConfigStore.PrefsSource.save_map_data);
    }

    public void clear() {
        player.clear();
    }

    public String getCachedPath(String text, int ttsQuality) {
        return player.getCachedPath(text, ttsQuality);
    }

    public void pause() {
        player.pause();
    }

    public void playLocal(String text) {
        player.playLocal(text);
    }

    public final TtsOptions createConfig() {
        TtsOptions.Builder builder = new TtsOptions.Builder();
        builder.setTracker(new Tracker() {
            @Override
            public void onEvent(String id, String jsonData) {
                // An event whose jsonData is not valid JSON is not logged.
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

        // The settings object overrides remove, getLong and getBoolean; each call goes through
        // getPreferences to this instance's sharedPreferences store.
        builder.setSettings(new TtsSettings() {
            @Override
            public void remove(String key) {
                getPreferences(TtsPlayerFacade.this).remove(key);
            }

            @Override
            public long getLong(String key, long defaultValue) {
                return getPreferences(TtsPlayerFacade.this).getLong(key, defaultValue);
            }

            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                return getPreferences(TtsPlayerFacade.this).getBoolean(key, defaultValue);
            }
        });
        return builder.build();
    }

    /**
     * Lets the anonymous settings object reach sharedPreferences through an explicit instance.
     */
    public static ConfigStore getPreferences(TtsPlayerFacade manager) {
        return manager.sharedPreferences;
    }

    public void stopPlayer() {
        // Releases the player; nothing in this class calls init again.
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void play(String text) {
        player.play(text);
    }

    public void setPlayerListener(PlayerListener listener) {
        player.setPlayerListener(listener);
    }

    public void enqueue(String text) {
        player.enqueue(text);
    }

    public void setCallback(final JsFunctionCallback jsCallback) {
        // Each call passes the player a new source that wraps jsCallback; when jsCallback is null,
        // the source drops its messages.
        player.setSource(new PlaybackSource() {
            @Override
            public void onMessage(String event) {
                if (jsCallback != null) {
                    jsCallback.callback(event);
                }
            }
        });
    }

    /**
     * Adds a listener, whereas setPlayerListener replaces the single listener.
     */
    public void addPlayerListener(PlayerListener listener) {
        player.addPlayerListener(listener);
    }
}
