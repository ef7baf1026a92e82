package com.valdevia.ajx3.views;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "linechart": a line chart drawn by the page. */
public class Ajx3LineChart extends View {
    public Ajx3LineChart(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
