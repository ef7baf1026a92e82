package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "bubbleview": a bubble that holds the page's content. */
public class Ajx3BubbleView extends FrameLayout {
    public Ajx3BubbleView(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
