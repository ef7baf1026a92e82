package com.valdevia.ajx3.views;

import android.widget.Switch;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "switchx": a plain on/off switch. */
public class Ajx3SwitchX extends Switch {
    public Ajx3SwitchX(IAjxContext context) {
        // Only the native context is taken. The AJX context is not kept.
        super(context.getNativeContext());
    }
}
