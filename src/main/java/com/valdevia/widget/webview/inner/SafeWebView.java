package com.valdevia.widget.webview.inner;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view: the system's own script interfaces that pages could misuse are removed and
 * the page gets no file access; scripts and DOM storage are on.
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        // These are removed in the constructor, before any page can load, so no page sees them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = getSettings();
        // Pages cannot read local files through file URLs.
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
