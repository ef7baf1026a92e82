package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** What a web page's loading tells the page telemetry: start, load, HTTP and load errors, blank page. */
public interface H5PageListener {

    void onPageStart(String url);

    void reportPageLoad(String url, int progress);

    /**
     * HTTP errors carry the error response and load errors a WebResourceError, as WebViewClient
     * delivers them.
     */
    void reportHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void reportError(WebView view, WebResourceRequest request, WebResourceError error);

    void reportBlankPage(String url);
}
