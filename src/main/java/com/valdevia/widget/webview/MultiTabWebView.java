package com.valdevia.widget.webview;

import android.content.Context;

import com.valdevia.widget.webview.inner.SafeWebView;

/** The web view of a web page (WebPageView.getWebView). */
public class MultiTabWebView extends SafeWebView {

    public MultiTabWebView(Context context) {
        // This class adds nothing; the web view settings are applied in SafeWebView's constructor.
        super(context);
    }
}
