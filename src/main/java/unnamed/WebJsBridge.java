/*
 * Singleton that passes URL checks to the WebUrlFilter service, which is looked up once when the
 * holder class is initialized.
 */
package unnamed;

import android.webkit.WebView;

public class WebJsBridge {
    public WebUrlFilter bridge;

    public WebJsBridge() {
        // The lookup happens only once; if it yields null, both static methods throw
        // NullPointerException.
        bridge = ServiceLocator.get(WebUrlFilter.class);
    }

    public static WebJsBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean checkUrl(String path) {
        WebJsBridge holder = getInstance();
        return holder.bridge.interceptKeyUrl(path);
    }

    public static boolean injectScript(WebView webView, String url) {
        WebJsBridge holder = getInstance();
        // Returns the filter's shouldOverrideUrl result for this WebView and URL.
        return holder.bridge.shouldOverrideUrl(webView, url);
    }

    public static class InstanceHolder {
        public static WebJsBridge INSTANCE = new WebJsBridge();
    }

}
