package unnamed;

import android.content.Context;

/** The share service (registered as "ShareServiceImpl"): share plugins, map and page state, mini-program routes, host registration and requests. */
public interface ShareService {
    /** The app's WeChat API, for the WeChat callback screen. */
    WxApi getWxApi();

    /** The DingTalk share handler, for the DingTalk callback screen. */
    DingTalkShareHandler2 createHandler();

    /**
     * Share plugins are held by ShareContext; this only hands them on.
     */
    PluginProvider getPlugins();

    MapStateProvider getMapState();

    void getUiState(PageHost pageHost, UiContext context, UiState state);

    void startRoute(String appid, String path, int flags, ResponseListener listener);

    void registerListener(AppHost appHost);

    /**
     * The listener may be null; the result is then dropped.
     */
    void request(Context context, String url, String method, RequestListener listener);
}
