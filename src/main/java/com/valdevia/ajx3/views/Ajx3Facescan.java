/*
 * Wraps a FacescanProperty created with this view; when the view leaves the window, the property's
 * scanner is stopped before the framework's own detach work runs.
 */
package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.FacescanProperty;

/** The older face scan view: its property runs the camera scanner itself once laid out. */
public class Ajx3Facescan extends FrameLayout implements ViewExtension {
    private final FacescanProperty property;

    public Ajx3Facescan(IAjxContext context) {
        super(context.getNativeContext());
        property = new FacescanProperty(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped first so the scanner no longer works on a view that is being detached.
        property.stopScanner();
        super.onDetachedFromWindow();
    }
}
