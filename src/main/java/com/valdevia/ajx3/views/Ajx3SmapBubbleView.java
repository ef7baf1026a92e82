package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "smapbubbleview": a bubble over the small map. */
public class Ajx3SmapBubbleView extends FrameLayout {
    public Ajx3SmapBubbleView(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
