/*
 * An ImageView built from the AJX context's native Android context.
 */
package com.valdevia.ajx3.views;

import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "svg": an SVG image. */
public class Ajx3Svg extends ImageView {
    public Ajx3Svg(IAjxContext context) {
        super(context.getNativeContext());
    }
}
