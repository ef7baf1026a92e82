/*
 * Startup task that fetches the NavigationService from ServiceLocator and starts it with a
 * CroOptions bundle built from app adapters. buildCroConfig wraps app services in the SDK's
 * callback interfaces. These cover channel, user and location lookups, logging and event
 * reporting, and a key-value store over the save_cro_data prefs. They also route network transfers
 * to CroRequestUtils and audio hooks to the AmrAudioRecordManager singleton. The lookups read live
 * values on each call rather than at build time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rousetime.android_startup.annotation.MultipleProcess;

import java.io.File;
import java.util.Map;

@MultipleProcess(process = "com.talralix.d.www")
public class CroStartupInitializer extends AbstractStartup<String> {
    @Nullable
    @Override
    public String create(@NonNull final Context context) {
        final NavigationService service = ServiceLocator.get(NavigationService.class);
        service.startGuide(context, buildCroConfig());
        // The class's simple name is returned as this startup's result value.
        return CroStartupInitializer.class.getSimpleName();
    }

    @Override
    public boolean isAsyncInit() {
        return false;
    }

    @Override
    public boolean isMainProcessOnly() {
        return false;
    }

    public static CroOptions buildCroConfig() {
        // Builds a fresh options object on each call. The only state the adapters hold is the
        // ConfigStore created below.
        final CroOptions.Builder builder = new CroOptions.Builder();
        builder.setDestination(new ConfigHolder() {
            @Override
            public String getChannel() {
                return AppConfig.getChannel();
            }
        });
        builder.setCache(new CroUserSource() {
            @Override
            public String getUserId() {
                return LoginManager.getInstance().getUserId();
            }

            @Override
            public boolean isLoggedIn() {
                // A new ConfigStore is built on every call, and the user counts as logged in
                // whenever a non-empty login_token_key value is stored.
                final ConfigStore prefs = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
                final String loginToken = prefs.getString("login_token_key", "");
                return !TextUtils.isEmpty(loginToken);
            }

            @Override
            public String getAdCode() {
                return LocationManager2.getInstance().getCurrentAdCode();
            }

            @Override
            public String getCityCode() {
                return LocationManager2.getInstance().getCityCode();
            }
        });
        builder.setSource(new CroLogger() {
            @Override
            public void log(String s) {
                Logger4.getInstance().log(s, null);
            }

            @Override
            public boolean isRelease() {
                // Release means the env setting equals "publish" exactly.
                return TextUtils.equals("publish", AppConfig2.getEnv());
            }

            @Override
            public void reportEvent(Map<String, String> map) {
                Logger4.reportEvent("native", "cro_service", map);
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
        // One store over save_cro_data backs getAll, put and remove, so values written through put
        // are returned by getAll. getName comes from StorageUtils instead.
        final ConfigStore store = new ConfigStore(ConfigStore.PrefsSource.save_cro_data);
        builder.setHandler(new KeyValueStore() {
            @Override
            public Map<String, ?> getAll() {
                return store.getAll();
            }

            @Override
            public String getName() {
                return StorageUtils.getName();
            }

            @Override
            public void put(String key, String value) {
                store.putString(key, value);
            }

            @Override
            public void remove(String key) {
                store.remove(key);
            }
        });
        // uploadFile goes to downloadFile, sendRequest to fetchAsrModel and sendMessage to
        // uploadAsrSegment. sendWithTimeout goes to logAsrEvent, with service, payload, action and
        // timestamp becoming orderId, params, eventName and ts.
        builder.setTransfer(new Transfer() {
            @Override
            public void uploadFile(String url, File file, FileCallback callback) {
                CroRequestUtils.downloadFile(url, file, callback);
            }

            @Override
            public void sendRequest(String origin, String target, HttpResultCallback callback) {
                CroRequestUtils.fetchAsrModel(origin, target, callback);
            }

            @Override
            public void sendWithTimeout(String service, String payload, String action, long timestamp, HttpResultCallback callback) {
                CroRequestUtils.logAsrEvent(service, payload, action, timestamp, callback);
            }

            @Override
            public void sendMessage(ItemConfig config, HttpResultCallback callback) {
                CroRequestUtils.uploadAsrSegment(config, callback);
            }
        });
        builder.setListener(new AudioRecorder() {
            @Override
            public void addPcmCallback(final PcmCallback callback) {
                // Each call registers another consumer on the recorder singleton, and nothing here
                // removes it. A null callback still gets a wrapper, which ignores the samples.
                final AmrAudioRecordManager instance = AmrAudioRecordManager.getInstance();
                instance.addPcmConsumer(new SampleListener() {
                    @Override
                    public void onSamples(short[] samples, int length) {
                        if (callback == null) return;
                        callback.onPcmData(samples, length);
                    }
                });
            }

            @Override
            public void addRecordListener(final RecordListener recordListener) {
                final AmrAudioRecordManager instance = AmrAudioRecordManager.getInstance();
                // The wrapper forwards start and end events with their text. Like the PCM hook, it
                // is added even when the listener is null.
                instance.addRecordListener(new RecordListener() {
                    @Override
                    public void onRecordStart(String s) {
                        if (recordListener == null) return;
                        recordListener.onRecordStart(s);
                    }

                    @Override
                    public void onRecordEnd(String s) {
                        if (recordListener == null) return;
                        recordListener.onRecordEnd(s);
                    }
                });
            }
        });
        return builder.build();
    }
}
