package com.valdevia.ajx3.views;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "navitrafficprogress": the traffic progress bar of navigation. */
public class Ajx3CustomTrafficProgressView extends View {
    public Ajx3CustomTrafficProgressView(IAjxContext context) {
        super(context.getNativeContext());
    }
}
