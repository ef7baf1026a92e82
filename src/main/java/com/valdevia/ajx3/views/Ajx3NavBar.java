package com.valdevia.ajx3.views;

import android.widget.LinearLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "navbar": the title bar row of a page. */
public class Ajx3NavBar extends LinearLayout {
    public Ajx3NavBar(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
