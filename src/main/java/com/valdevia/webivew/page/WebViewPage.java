package com.valdevia.webivew.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.autonavi.minimap.common.R;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.ui.TitleBar;

import java.util.UUID;
import java.util.function.BiConsumer;

import unnamed.ActionRegistry;
import unnamed.H5Config;
import unnamed.H5OfflineCache;
import unnamed.H5PageMonitor;
import unnamed.IntentDispatcher;
import unnamed.JsBridge;
import unnamed.JsStorageBridge;
import unnamed.PageHost;
import unnamed.PageParams;
import unnamed.PageRegistry;
import unnamed.PageTypes;
import unnamed.PageView;
import unnamed.ServiceLocator;
import unnamed.UrlReplacer;
import unnamed.WebJsBridge;
import unnamed.WebViewCore;
import unnamed.WebViewPool;

/**
 * The H5 page of the page stack: shows the url of its "h5_config" (H5Config) or "url" param in a
 * WebView. The page's script reaches the app through the bridge object "jsInterface"
 * (JsBridge -> JavaScriptMethods.send), whose actions come from the ActionRegistry service;
 * offline H5 packages answer requests first (H5OfflineCache). Back goes back in the web history
 * before it closes the page, unless the page's script took back over (setIntercepted).
 */
public class WebViewPage extends AbstractBasePage<Object> implements PageHost, WebViewCore {

    /** The name the page's script calls the bridge by. */
    public static final String JS_INTERFACE = "jsInterface";

    /** The name the page's script reads its stored resources by (JsStorageBridge). */
    public static final String STORAGE_INTERFACE = "h5WebStorage";

    private WebView webView;
    private TitleBar titleBar;
    private JavaScriptMethods javaScriptMethods;
    private String url;
    private boolean intercepted;
    private boolean alive;
    private String webUUid;
    private BiConsumer<PageTypes.Callback2, PageParams> resultListener;

    @Override
    public Object createPresenter() {
        return null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        PageParams args = getArguments();
        // Arguments may be absent. An H5Config under "h5_config" wins over a plain "url" string.
        Object config = args == null ? null : args.getObject("h5_config");
        url = config instanceof H5Config ? ((H5Config) config).getUrl()
                : args == null ? null : args.getString("url");
        // The cloud's replace_rules rewrite the page's url before it loads.
        url = new UrlReplacer().filter(url);
        // A web view made ahead while the main thread was idle, else a new one.
        webView = WebViewPool.acquire(context);
        // The pool may have no view ready.
        if (webView == null) {
            webView = WebViewPool.createWebView(context);
        }
        // The client is set before any load, so the offline package and the url filter also see
        // the first request.
        webView.setWebViewClient(new PageClient());
        ActionRegistry registry = ServiceLocator.getService(ActionRegistry.class);
        if (registry == null) {
            // No actions registered: every action name is unknown and gets no reply.
            registry = name -> null;
        }
        // Must exist before buildContent, which hands it the title bar's right button.
        javaScriptMethods = new JavaScriptMethods(this, this, registry);
        // Both interfaces are added before loadUrl, so the first document already sees them.
        webView.addJavascriptInterface(new JsBridge(javaScriptMethods), JS_INTERFACE);
        webView.addJavascriptInterface(new JsStorageBridge(), STORAGE_INTERFACE);
        setContentView(buildContent(context));
        // Set before loading: loadJs and the main-frame error handling act only while alive.
        alive = true;
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Status bar spacer, title bar (back, the document's title, the right button the script sets
     * up through the bridge) and the web view under them.
     */
    private View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View statusBar = new View(context);
        statusBar.setId(R.id.statusBar);
        // Zero height here.
        root.addView(statusBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        titleBar = new TitleBar(context);
        titleBar.setId(R.id.titleBar);
        titleBar.setOnBackClickListener(v -> onBackPressed());
        titleBar.getRightView().setOnClickListener(v -> javaScriptMethods.doRightBtnFunction());
        javaScriptMethods.setRightBtn(titleBar.getRightView());
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Set after the title bar exists, since each title the document reports is written to it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
        // Height 0 with weight 1: the web view takes all the height left under the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleared first, so scripts sent and load errors arriving during teardown are ignored.
        alive = false;
        javaScriptMethods.onDestroy();
        // The broadcasts the page's script asked for ("receiver") end with the page.
        IntentDispatcher.getInstance().unregisterReceivers(getWebUUid());
        // The bridges are removed before the view is destroyed.
        webView.removeJavascriptInterface(JS_INTERFACE);
        webView.removeJavascriptInterface(STORAGE_INTERFACE);
        webView.destroy();
        WebViewPool.prefill();
    }

    /** Back: the page's script decides while it intercepts; else web history, then close. */
    @Override
    public void onBackPressed() {
        // This covers both the hardware back and the title bar's back, which calls this method.
        if (intercepted) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /** The url shown now (after in-page navigation), else the one the page was opened with. */
    public String getUrl() {
        String current = webView == null ? null : webView.getUrl();
        // webView.getUrl is null before the first load.
        return current != null ? current : url;
    }

    public WebView getWebView() {
        return webView;
    }

    public JavaScriptMethods getJavaScriptMethods() {
        return javaScriptMethods;
    }

    /** The next result of a page opened over this one (e.g. the photo chooser) goes to the listener. */
    public void setResultListener(BiConsumer<PageTypes.Callback2, PageParams> listener) {
        resultListener = listener;
    }

    @Override
    public void onResult(PageTypes.Callback2 callback, PageParams params) {
        // One-shot: the listener is cleared before it runs, so one it sets while running is kept
        // for the next result.
        BiConsumer<PageTypes.Callback2, PageParams> listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.accept(callback, params);
        }
    }

    /** Set by the page's script (interceptLeftTopBackAction): back no longer leaves the page. */
    public void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    /** The id the page's script gets back when it takes over back: one per page. */
    public String getWebUUid() {
        // Made on first use and kept for the page's life; onDestroy unregisters the receivers
        // under this same id.
        if (webUUid == null) {
            webUUid = UUID.randomUUID().toString();
        }
        return webUUid;
    }

    // PageHost: what the bridge's actions see of the page.

    @Override
    public boolean isValid() {
        return alive;
    }

    @Override
    public Object getPayload() {
        return this;
    }

    @Override
    public Context getApplication() {
        // The application context, so actions hold no reference to the page's context.
        return getContext().getApplicationContext();
    }

    /** Before the bridge leaves or closes the page: the keyboard the page opened goes away. */
    @Override
    public void release() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    // WebViewCore: the bridge's calls into the web view.

    @Override
    public void loadJs(String js) {
        if (alive) {
            // evaluateJavascript takes a bare script, so a loadUrl-style prefix is cut:
            // "javascript:foo()" runs "foo()". Nothing runs once the page is destroyed.
            webView.evaluateJavascript(js.startsWith("javascript:") ? js.substring("javascript:".length()) : js, null);
        }
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    /** Off (setWebLongpressEnable false): the page's long press is taken and nothing selects. */
    @Override
    public void setLongPressEnabled(boolean enabled) {
        // A listener that returns true consumes the long press; enabling removes it again.
        webView.setOnLongClickListener(enabled ? null : v -> true);
        webView.setLongClickable(enabled);
    }

    /**
     * The page itself failed to load: WebErrorPage takes this page's place. Its "error_typy" is "1"
     * where the url can't be opened at all (close only), else "0" (its refresh opens this page again).
     */
    private void showErrorPage(int errorCode) {
        PageParams params = new PageParams();
        // Only a bad url or an unsupported scheme counts as a url that can't be opened at all.
        boolean openError = errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME;
        params.put("error_typy", openError ? "1" : "0");
        // The page's own config is passed on when there is one, else a new one for the url after
        // replacement.
        Object config = getArguments().getObject("h5_config");
        params.put("h5_config", config instanceof H5Config ? config : new H5Config(url));
        startPage(WebErrorPage.class, params);
        // The target is set only if the page now on top really is the error page. Its refresh then
        // reopens WebViewPage with these same arguments.
        PageView errorPage = PageRegistry.getCurrentPage();
        if (errorPage instanceof WebErrorPage) {
            ((WebErrorPage) errorPage).setTarget(WebViewPage.class, getArguments(), 0);
        }
        // This page leaves the stack after the error page is opened, so the error page takes its
        // place.
        finish();
    }

    /** Web urls load in the page; any other scheme (the app's own, tel:, ...) goes out through the url filter (WebJsBridge). */
    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // True means the url was handled outside the web view and is not loaded here.
            return WebJsBridge.injectScript(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            H5PageMonitor.getInstance().onPageStart(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load is reported as progress 100.
            H5PageMonitor.getInstance().reportPageLoad(url, 100);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            H5PageMonitor.getInstance().reportHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            H5PageMonitor.getInstance().reportError(view, request, error);
            // Only a main-frame failure replaces the page; failed sub-resources are only reported.
            // After onDestroy no error page opens.
            if (request.isForMainFrame() && alive) {
                showErrorPage(error.getErrorCode());
            }
        }

        /**
         * Runs on a web view background thread. A null response lets the web view load the request
         * normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The offline package and its routes are those of the page; the request names the file.
            return H5OfflineCache.interceptRequest(url, request);
        }
    }
}
