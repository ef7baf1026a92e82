/*
 * A RatingBar built from the AJX context's native Android context, with no other setup.
 */
package com.valdevia.ajx3.views;

import android.widget.RatingBar;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "rating": a star rating. */
public class Ajx3RatingBar extends RatingBar {
    public Ajx3RatingBar(IAjxContext context) {
        super(context.getNativeContext());
    }
}
