package com.valdevia.ajx3.views;

import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "crossindicateimg": the zoomed-in crossing image of navigation. */
public class Ajx3ZoomInIntersectionView extends ImageView {
    public Ajx3ZoomInIntersectionView(IAjxContext context) {
        super(context.getNativeContext());
    }
}
