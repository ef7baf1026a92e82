package unnamed;

import android.view.View;

import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

/**
 * The navigation's link to the page view it shows in: the page that hosts the navigation sets its
 * view here, and a change of the navigation's look (SpeedViewProperty) redraws it.
 */
public final class NativeBridge {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final NativeBridge INSTANCE = new NativeBridge();

    /**
     * Volatile, so a read on another thread sees the view set last.
     */
    private volatile NaviWebView currentWebView;

    private NativeBridge() {
    }

    public static NativeBridge getInstance() {
        return INSTANCE;
    }

    /** The page view the navigation shows in, or null when no page hosts it. */
    public NaviWebView getCurrentWebView() {
        return currentWebView;
    }

    public void setCurrentWebView(NaviWebView webView) {
        this.currentWebView = webView;
    }

    private volatile DriverNaviPage naviPage;
    private volatile MapModeManager mapModeManager;
    private volatile RouteOverlayOptions routeOverlayOptions;

    /** The navigation page that runs now; a later page takes its place. */
    public void register(DriverNaviPage page) {
        // Nothing clears the page. It stays registered until another page takes its place.
        this.naviPage = page;
    }

    public DriverNaviPage getNaviPage() {
        return naviPage;
    }

    /** The map holder of the navigation page that runs now (its navigation view). */
    public MapModeManager getOverlayManager() {
        return mapModeManager;
    }

    public void setMapModeManager(MapModeManager mapModeManager) {
        this.mapModeManager = mapModeManager;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return routeOverlayOptions;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.routeOverlayOptions = options;
    }

    /** Hands a navigation message (JSON) to the script's native callback; false when none is set. */
    public boolean send(String json) {
        // The callback is looked up on every send, so a newly set callback is used at once.
        JsFunctionCallback callback = NaviAjxListenerManager.getInstance().getNativeCallback();
        if (callback == null) {
            return false;
        }
        // Runs on the caller's thread, and the callback's return value is ignored.
        callback.callback(json);
        return true;
    }

    /** A navigation event (JSON), sent the same way. */
    public boolean sendEvent(String json) {
        return send(json);
    }

    /** A navigation state change (JSON), sent the same way. */
    public boolean sendState(String json) {
        return send(json);
    }

    /** A page view that hosts the navigation. */
    public static class NaviWebView {
        public final View currentView;

        public NaviWebView(View currentView) {
            this.currentView = currentView;
        }

        /** Lays the view out and draws it again, with the look it has now. */
        public void refresh(View view) {
            // A null view is ignored. The view passed in is redrawn, not currentView.
            if (view != null) {
                view.requestLayout();
                view.invalidate();
            }
        }
    }
}
