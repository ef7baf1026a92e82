package com.valdevia.ajx3.views;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "barchart": a bar chart drawn by the page. */
public class Ajx3Barchart extends View {
    public Ajx3Barchart(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
