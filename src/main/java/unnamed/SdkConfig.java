package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * Set-up of the map SDK for the location service: once enabled, init hands the API key to the
 * location client (and so to the searches that share its key).
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    /**
     * init while disabled is not remembered; after enabling, init must be called again.
     */
    private boolean sdkEnabled;
    private String key;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void setSdkEnabled(boolean enabled) {
        this.sdkEnabled = enabled;
    }

    /** Applies the key while the SDK is enabled; a key already applied is not set again. */
    public synchronized void init(Context context, String apiKey) {
        // Disabled, a missing context or key, or the key already applied: nothing happens; context
        // is only checked, never used.
        if (!sdkEnabled || context == null || apiKey == null || apiKey.equals(key)) {
            return;
        }
        AMapLocationClient.setApiKey(apiKey);
        // Recorded only after setting, so a later different key is applied again.
        key = apiKey;
    }
}
