/*
 * Registered with the router as the ShareService singleton. It returns WxApi from ServiceLocator
 * and forwards every other call to the ShareContext singleton, which it looks up on each call.
 * request wraps the caller's listener, so a null listener is allowed and the result is dropped.
 */
package unnamed;

import android.content.Context;

import com.valdevia.router.interfaces.annotation.RouterService;

@RouterService(interfaces = ShareService.class, singleton = true)
public class ShareServiceImpl implements ShareService {
    @Override
    public WxApi getWxApi() {
        return ServiceLocator.getService(WxApi.class);
    }

    @Override
    public DingTalkShareHandler2 createHandler() {
        return ShareContext.getInstance().getApi();
    }

    @Override
    public PluginProvider getPlugins() {
        return ShareContext.getInstance().getPlugins();
    }

    @Override
    public MapStateProvider getMapState() {
        return ShareContext.getInstance().getMapState();
    }

    @Override
    public void getUiState(PageHost pageHost, UiContext context, UiState state) {
        ShareContext.getInstance().getUiState(pageHost, context, state);
    }

    @Override
    public void startRoute(String appid, String path, int flags, ResponseListener listener) {
        ShareContext.getInstance().startRoute(appid, path, flags, listener);
    }

    @Override
    public void registerListener(AppHost appHost) {
        ShareContext.getInstance().registerListener(appHost);
    }

    @Override
    public void request(Context context, String url, String method, RequestListener listener) {
        // Both booleans are passed on unchanged; when the listener is null, the result is ignored.
        ShareContext.getInstance().request(context, url, method, new RequestCallback() {
            @Override
            public void onResult(boolean result, boolean data) {
                if (listener != null) {
                    listener.onResult(result, data);
                }
            }

        });
    }
}
