/*
 * Resolves each setting on every call, with nothing cached. value takes a non-empty cloud entry,
 * else AppConfig2.value, and intValue and boolValue parse that text. The getters only pass keys
 * and defaults into these helpers, so a default here is just the last fallback. Foreground state
 * comes from counting onActivityStarted against onActivityStopped once attach has registered the
 * singleton on the current application. Callbacks hear only the moves between zero and one started
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdevia.global.AMapAppGlobal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runtime settings of the app. A setting is read from the cloud config store
 * ({@link ConfigStore.PrefsSource#APP_Cloud_Config}, one entry a key) when the server sent it,
 * else from the asset app_config.data ({@link AppConfig4}), else the default given here.
 * {@link #INSTANCE} also follows whether an activity of the app is started, and tells the
 * registered {@link ForegroundCallback}s when that changes; it follows the activities started after
 * its first use (a callback added or isForeground asked) with the application set.
 */
public class AppConfig implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by getInstance, isForeground and the lifecycle callbacks; the started-activity count
     * belongs to this one instance.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    /** Told when the app comes to the foreground (onForeground) and on every change (onStateChanged). */
    public interface ForegroundCallback {
        default void onForeground() {
        }

        default void onStateChanged() {
        }
    }

    /** Navigation settings; distances in kilometres, speeds in km/h. */
    public static class NaviSettings {
        public int remainDistance;
        public int etaMode;
        public int cameraSpeed;
        public boolean primaryEnabled;
        public boolean secondaryEnabled;
    }

    /** The route of the current order. */
    public static class RouteInfo {
        public String id;
        public int state;
    }

    /**
     * Refreshed from config on every getInstance call; 0 when unset or not a number.
     */
    public int pageMonitorSwitch;
    public int netMonitorSwitch;

    private final List<ForegroundCallback> callbacks = new CopyOnWriteArrayList<>();
    private Application attached;
    private int startedActivities;

    public static AppConfig getInstance() {
        // Reassigned on every call, so code that holds INSTANCE directly sees the values from the
        // last getInstance.
        INSTANCE.pageMonitorSwitch = intValue("page_monitor_switch", 0);
        INSTANCE.netMonitorSwitch = intValue("net_monitor_switch", 0);
        return INSTANCE;
    }

    static String value(String key, String defValue) {
        String cloud = cloudStore().getString(key, null);
        // An empty cloud entry counts as absent, so the server cannot blank out an asset value
        // this way.
        return TextUtils.isEmpty(cloud) ? AppConfig2.value(key, defValue) : cloud;
    }

    static int intValue(String key, int defValue) {
        try {
            // The default goes in as text, so a missing key parses back to it; a cloud value of "
            // 12 " gives 12 after trim, while "12h" returns defValue.
            return Integer.parseInt(value(key, String.valueOf(defValue)).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    static boolean boolValue(String key, boolean defValue) {
        // Only "1", or "true" in any case, is true; "yes", "0" or anything else is false, and a
        // missing key turns the default into "true" or "false".
        String value = value(key, String.valueOf(defValue)).trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static ConfigStore cloudStore() {
        return new ConfigStore(ConfigStore.PrefsSource.APP_Cloud_Config);
    }

    /** The cloud config as one JSON object, "" when the server sent none. */
    public static String getCloudConfig() {
        Map<String, ?> all = cloudStore().getAll();
        // An empty store gives "" rather than "{}".
        return all.isEmpty() ? "" : new JSONObject(all).toString();
    }

    // ---- foreground ----

    public void addForegroundCallback(ForegroundCallback callback) {
        // Attaching first, so this callback hears about activities started after the application
        // was set.
        attach();
        callbacks.add(callback);
    }

    public static boolean isForeground() {
        INSTANCE.attach();
        // Counts only activities started since attach; an activity that was already started before
        // the first call is not seen until it starts again.
        return INSTANCE.startedActivities > 0;
    }

    private synchronized void attach() {
        Application application = AMapAppGlobal.getApplication();
        // Repeated calls with the same application do nothing; a new application moves the
        // registration and resets the count, because the old count described the other
        // application's activities.
        if (application != null && application != attached) {
            if (attached != null) {
                attached.unregisterActivityLifecycleCallbacks(this);
            }
            attached = application;
            startedActivities = 0;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment, so only the step from 0 to 1 notifies, and each callback hears
        // onForeground and then onStateChanged.
        if (startedActivities++ == 0) {
            for (ForegroundCallback callback : callbacks) {
                callback.onForeground();
                callback.onStateChanged();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when an activity started before attach stops; only the
        // step from 1 to 0 notifies, and it calls onStateChanged alone.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (ForegroundCallback callback : callbacks) {
                callback.onStateChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // ---- settings ----

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static boolean isDebug() {
        // With no debug setting, debug is on for every environment except "publish"; the env
        // default "test" turns it on.
        return boolValue("debug", !"publish".equals(AppConfig2.getEnv()));
    }

    public static String getApiKey() {
        return value("api_key", AppConfig2.getAmapApiKey());
    }

    public static String getAppKey() {
        return value("app_key", "");
    }

    public static String getChannel() {
        return AppConfig2.getChannel();
    }

    public static String getWeChatAppId() {
        return value("wechat_app_id", "");
    }

    public static String getFaceAppKey() {
        return value("face_app_key", "");
    }

    public static String getFaceSdkVersion() {
        return value("face_sdk_version", "");
    }

    public static int getCacheHours() {
        return intValue("location_cache_hours", 24);
    }

    public static long getImeiUpdateInterval() {
        // Converts hours to milliseconds in long arithmetic: the default 24 gives 86,400,000.
        return intValue("imei_update_interval_hours", 24) * 3600000L;
    }

    public static int getExitInfoLimit() {
        return intValue("exit_info_limit", 5);
    }

    public static int getEtravelRemarkMode() {
        return intValue("etravel_remark_mode", 0);
    }

    public static int getEtaMode() {
        return intValue("eta_mode", 0);
    }

    public static int getReachDistance() {
        return intValue("reach_distance", 30);
    }

    public static String getReplaceRules() {
        return value("replace_rules", "");
    }

    public static JSONArray getFontConfigs() {
        try {
            // The default is an empty array; malformed JSON from either source gives null, so
            // callers must check for it.
            return new JSONArray(value("font_configs", "[]"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** 1 for a URL on one of the app's own hosts, 0 for any other. */
    public static int getUrlType(String url) {
        if (url == null) {
            return 0;
        }
        String[] hosts = {AppConfig2.getBaseUrl(), AppConfig2.getServerHost(), AppConfig2.getDriverApiHost(),
                AppConfig2.getH5Host(), AppConfig2.getConnectionHost()};
        for (String host : hosts) {
            // Plain prefix match; an empty host is skipped because every URL starts with "".
            if (!TextUtils.isEmpty(host) && url.startsWith(host)) {
                return 1;
            }
        }
        return 0;
    }

    public static String getOrderData() {
        return value("order_data", "");
    }

    public static String getSessionKey() {
        // This is the per-process session id from AppConfig5, not a config value.
        return AppConfig5.getSessionId();
    }

    public static RouteInfo getRouteInfo() {
        // Builds a new object on each call, holding the values read at that moment.
        RouteInfo info = new RouteInfo();
        info.id = value("route_id", "");
        info.state = intValue("route_state", 0);
        return info;
    }

    public static NaviSettings getNaviSettings() {
        NaviSettings settings = new NaviSettings();
        settings.remainDistance = intValue("navi_remain_distance", 3);
        // Reads the same eta_mode key as getEtaMode.
        settings.etaMode = getEtaMode();
        settings.cameraSpeed = intValue("navi_camera_speed", 0);
        settings.primaryEnabled = boolValue("navi_primary_enabled", true);
        settings.secondaryEnabled = boolValue("navi_secondary_enabled", false);
        return settings;
    }

    public static boolean getConfigFlagP() {
        return boolValue("config_flag_p", false);
    }

    public static boolean getConfigFlagX() {
        return boolValue("config_flag_x", false);
    }

    public static boolean isCleanExit() {
        return boolValue("clean_exit", false);
    }

    public static boolean isShowToast() {
        return boolValue("show_toast", true);
    }

    public static boolean isScreenshotAlert() {
        return boolValue("screenshot_alert", false);
    }

    public static boolean isKeepAliveEnabled() {
        return boolValue("keep_alive", true);
    }

    public static boolean isTrackEnabled() {
        return boolValue("track_enabled", true);
    }

    public static boolean isPcmQueueEnabled() {
        return boolValue("pcm_queue", false);
    }

    public static boolean isAnimationEnabled() {
        return boolValue("animation_enabled", true);
    }

    public static boolean isOptionalModuleEnabled() {
        return boolValue("optional_module", false);
    }

    public static boolean isEnabled() {
        return boolValue("h5_offline_cache", true);
    }

    public static boolean useQueuedTts() {
        return boolValue("queued_tts", false);
    }
}
