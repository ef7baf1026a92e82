/*
 * WebView client that forwards page-start, resource-error and HTTP-error events to the
 * ModuleManager held by the ModuleHost service. When no manager is available, the event is
 * dropped. The manager is looked up again on every event, so a manager set or cleared later is
 * picked up.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageEventBridgeClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ModuleManager mgr = ServiceLocator.getService(ModuleHost.class).getManager();
        if (mgr != null) {
            mgr.onPageStart(url);
        }
    }

	/**
	 * This form of the error callback takes a WebResourceRequest and exists from Android M (API
	 * 23) onward.
	 */
	@TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        ModuleManager mgr = ServiceLocator.getService(ModuleHost.class).getManager();
		if (mgr != null) {
			mgr.onReceivedError(view, request, error);
		}
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		ModuleManager mgr = ServiceLocator.getService(ModuleHost.class).getManager();
		if (mgr != null) {
			mgr.onReceivedHttpError(view, request, errorResponse);
		}
	}
}
