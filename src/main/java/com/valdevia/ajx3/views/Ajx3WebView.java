package com.valdevia.ajx3.views;

import android.webkit.WebView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "miniwebview": a web view inside a page. */
public class Ajx3WebView extends WebView {
    /**
     * Built on the AJX context's native context; the AJX context is not kept.
     */
    public Ajx3WebView(IAjxContext context) {
        super(context.getNativeContext());
    }
}
