package unnamed;

/**
 * Build and tenant settings: hosts, keys, tenant, environment and colours, read from the asset
 * app_config.data through {@link AppConfig4}. A key missing from the file gives the default here.
 */
public class AppConfig2 {

    static String value(String key, String defValue) {
        String value = AppConfig4.getInstance().getValue(key);
        // Empty is treated like missing, so an asset entry cannot set a setting to "".
        return value == null || value.isEmpty() ? defValue : value;
    }

    /** The app's URL scheme (the one value ConfigKeys reads). */
    public static String getValue() {
        return getScheme();
    }

    public static String getAppName() {
        return value("app_name", "");
    }

    public static String getScheme() {
        return value("scheme", "");
    }

    public static String getEnv() {
        // The "test" default makes AppConfig.isDebug true when no env is given.
        return value("env", "test");
    }

    public static String getEnvironment() {
        return getEnv();
    }

    public static String getEName() {
        return value("e_name", "");
    }

    public static String getEid() {
        return value("eid", "");
    }

    public static String getTenant() {
        return value("tenant", "");
    }

    public static String getTenantId() {
        return value("tenant_id", "");
    }

    public static String getHost() {
        // Every host and URL getter below ends at this default when nothing along its chain is
        // set.
        return value("host", "127.0.0.1");
    }

    public static String getH5Host() {
        return value("h5_host", getBaseUrl());
    }

    public static String getServerHost() {
        return value("server_host", getBaseUrl());
    }

    public static String getConnectionHost() {
        return value("connection_host", getBaseUrl());
    }

    public static String getDriverApiHost() {
        return value("driver_api_host", getBaseUrl());
    }

    public static String getBaseUrl() {
        return value("base_url", "http://" + getHost());
    }

    public static String getAppId() {
        return value("app_id", "");
    }

    public static String getAmapApiKey() {
        return value("amap_api_key", "");
    }

    public static String getPushAppId() {
        return value("push_app_id", "");
    }

    public static String getPushAppKey() {
        return value("push_app_key", "");
    }

    public static String getPushAppSecret() {
        return value("push_app_secret", "");
    }

    public static String getVendorAppId() {
        return value("vendor_app_id", "");
    }

    public static String getVendorAppKey() {
        return value("vendor_app_key", "");
    }

    public static String getVendorAppSecret() {
        return value("vendor_app_secret", "");
    }

    public static String getAlipayAppId() {
        return value("alipay_app_id", "");
    }

    public static String getAlipayReturnUrl() {
        return value("alipay_return_url", "");
    }

    public static String getBasaltConfig() {
        return value("basalt_config", "{}");
    }

    public static String getNetRsaPublicKey() {
        return value("net_rsa_public_key", "");
    }

    public static String getNetSignSalt() {
        return value("net_sign_salt", "");
    }

    public static String getCameraAuthority() {
        return value("camera_authority", "");
    }

    public static String getPickerTitle() {
        // Falls back to app_name, which itself defaults to "".
        return value("picker_title", getAppName());
    }

    public static String getAppDirName() {
        return value("app_dir_name", getEName());
    }

    /** The channel the packaging tool wrote into the APK (ChannelResolver), else app_config's. */
    public static String getChannel() {
        // The application is looked up on every call; a null or empty result falls back to the
        // asset's channel entry.
        String apkChannel = ChannelResolver.getChannel(com.valdevia.global.AMapAppGlobal.getApplication());
        return apkChannel == null || apkChannel.isEmpty() ? value("channel", "") : apkChannel;
    }

    /** The signed-in driver's token, kept by the login in the default store. */
    public static String getUserToken() {
        // Not an asset value: returns empty when no token was saved under that key.
        return new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getString("login_token_key", "");
    }

    public static String getThemeColor() {
        return value("theme_color", "#FF3D7EFF");
    }

    public static String getButtonTextColor() {
        return value("button_text_color", "#FFFFFFFF");
    }

    public static String getGradientStartColor() {
        // When unset, this and the end colour equal the theme colour, so one theme_color entry
        // recolours the gradients, the secondary colour and the positive buttons together.
        return value("gradient_start_color", getThemeColor());
    }

    public static String getGradientEndColor() {
        return value("gradient_end_color", getThemeColor());
    }

    public static String getSecondaryColor() {
        return value("secondary_color", getThemeColor());
    }

    public static String getNegativeButtonColor() {
        return value("negative_button_color", "#FF333333");
    }

    public static String getPositiveButtonStartColor() {
        // Two steps of fallback: positive_button_start_color, then gradient_start_color, then
        // theme_color.
        return value("positive_button_start_color", getGradientStartColor());
    }

    public static String getPositiveButtonEndColor() {
        return value("positive_button_end_color", getGradientEndColor());
    }

    public static String getPositiveButtonTextColor() {
        // Falls back to button_text_color and then to that getter's default.
        return value("positive_button_text_color", getButtonTextColor());
    }
}
