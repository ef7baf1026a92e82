package unnamed;

import android.view.View;

/**
 * The navigation's link to the page view it shows in: the page that hosts the navigation sets its
 * view here, and a change of the navigation's look (SpeedViewProperty) redraws it.
 */
public final class NativeBridge {
    private static final NativeBridge INSTANCE = new NativeBridge();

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

    /** A page view that hosts the navigation. */
    public static class NaviWebView {
        public final View currentView;

        public NaviWebView(View currentView) {
            this.currentView = currentView;
        }

        /** Lays the view out and draws it again, with the look it has now. */
        public void refresh(View view) {
            if (view != null) {
                view.requestLayout();
                view.invalidate();
            }
        }
    }
}
