package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the share module: the app hosts that registered, the plugins and map state it hands out,
 * mini-program routes and plain requests.
 */
public class ShareContext {
    private static final ShareContext INSTANCE = new ShareContext();

    /**
     * Copy-on-write so hosts can be read from any thread while registration adds to the list.
     */
    private final List<AppHost> hosts = new CopyOnWriteArrayList<>();
    private PluginProvider plugins;
    private MapStateProvider mapState;

    public static ShareContext getInstance() {
        return INSTANCE;
    }

    private DingTalkShareHandler2 dingTalk;

    /** The first app host that registered (the app's share callback), or null before one did. */
    public AppHost getHost() {
        // Registration order decides: later hosts are kept but never returned here.
        return hosts.isEmpty() ? null : hosts.get(0);
    }

    /** The share module's settings, as the app host gives them (debug flag). */
    public AppHost getConfig() {
        return getHost();
    }

    /**
     * The one DingTalk share handler: registered with the DingTalk SDK under the app's DingTalk id
     * (setting {@code dingtalk_app_id}) on first use; the DingTalk callback screen gets the same one.
     */
    public synchronized DingTalkShareHandler2 getApi() {
        // Synchronized so that two first callers cannot create and register two handlers.
        if (dingTalk == null) {
            dingTalk = new DingTalkShareWrapper();
            String appId = AppConfig4.getInstance().getValue("dingtalk_app_id");
            AppHost host = getHost();
            // A missing id is registered as the empty string. Debug stays off while no host has
            // registered.
            dingTalk.sendMessage(com.valdevia.global.AMapAppGlobal.getApplication(),
                    appId == null ? "" : appId, host != null && host.isDebug());
        }
        return dingTalk;
    }

    public PluginProvider getPlugins() {
        return plugins;
    }

    public MapStateProvider getMapState() {
        return mapState;
    }

    public void getUiState(PageHost pageHost, UiContext context, UiState state) {
        if (state == null) {
            return;
        }
        state.valid = pageHost != null && pageHost.isValid();
        // A null or invalid page host gives valid false and no payload. A null state is left
        // alone.
        state.payload = state.valid ? pageHost.getPayload() : null;
    }

    /** Opens the WeChat mini program appid at path (flags = its type); WeChat's answer goes to the listener. */
    public void startRoute(String appid, String path, int flags, ResponseListener listener) {
        WxMiniProgramLauncher.getInstance().launchMiniProgram(appid, path, flags, listener);
    }

    public void registerListener(AppHost appHost) {
        // Null and already registered hosts are ignored, so each host is kept once.
        if (appHost != null && !hosts.contains(appHost)) {
            hosts.add(appHost);
        }
    }

    /** Sends the request on a background thread; result = 2xx answer, data = a non-empty body. */
    public void request(Context context, String url, String method, RequestCallback callback) {
        // The callback runs on this new thread, not on the caller's thread.
        new Thread(() -> {
            boolean ok = false;
            boolean data = false;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // A null method means GET. Others are upper-cased in the root locale, so "post"
                // becomes "POST" whatever the device language.
                conn.setRequestMethod(method == null ? "GET" : method.toUpperCase(java.util.Locale.ROOT));
                int code = conn.getResponseCode();
                ok = code >= 200 && code < 300;
                if (ok) {
                    try (InputStream in = conn.getInputStream()) {
                        // Reads a single byte, only to tell an empty body from a non-empty one.
                        data = in.read() != -1;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL or a network error, answers result false.
                ok = false;
            } finally {
                // The connection is closed on every path before the callback runs.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            callback.onResult(ok, data);
        }, "share-request").start();
    }
}
