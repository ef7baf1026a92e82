package com.valdevia.ajx3.views;

import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "scaleimg": an image that scales to fit. */
public class AjxScaleImg extends ImageView {
    /**
     * A plain ImageView on the AJX context's native context.
     */
    public AjxScaleImg(IAjxContext context) {
        super(context.getNativeContext());
    }
}
