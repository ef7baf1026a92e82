package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "smapview": the holder of the small embedded map. */
public class AjxSMapView extends FrameLayout {
    public AjxSMapView(IAjxContext context) {
        super(context.getNativeContext());
    }
}
