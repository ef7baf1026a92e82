/*
 * A plain ImageView built on the native Android context that the page's AJX context supplies.
 */
package com.valdevia.ajx3.views;

import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "photo": a photo. */
public class AjxPhoto extends ImageView {
    public AjxPhoto(IAjxContext context) {
        super(context.getNativeContext());
    }
}
