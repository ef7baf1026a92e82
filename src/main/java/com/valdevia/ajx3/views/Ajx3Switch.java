/*
 * A Switch whose Ajx3SwitchProperty is created with this view and returned by getProperty, which
 * ties that property to this one switch.
 */
package com.valdevia.ajx3.views;

import android.widget.Switch;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.Ajx3SwitchProperty;

/** Tag "switch": an on/off switch; JS sets "on" and listens with "switch". */
public class Ajx3Switch extends Switch implements ViewExtension {
    private final Ajx3SwitchProperty property;

    public Ajx3Switch(IAjxContext context) {
        super(context.getNativeContext());
        property = new Ajx3SwitchProperty(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }
}
