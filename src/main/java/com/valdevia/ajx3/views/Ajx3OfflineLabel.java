package com.valdevia.ajx3.views;

import android.widget.TextView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "offlinelabel": the offline notice label. */
public class Ajx3OfflineLabel extends TextView {
    public Ajx3OfflineLabel(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
