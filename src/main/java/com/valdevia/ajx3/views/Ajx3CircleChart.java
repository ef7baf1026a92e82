package com.valdevia.ajx3.views;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "circlechart": a circle chart drawn by the page. */
public class Ajx3CircleChart extends View {
    public Ajx3CircleChart(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
