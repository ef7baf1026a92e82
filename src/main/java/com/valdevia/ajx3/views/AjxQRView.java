package com.valdevia.ajx3.views;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;
import com.google.zxing.ajx3.QRView;

import unnamed.QrScannerProperty;

/** A QR scanner for pages: the camera scan view whose property maps JS attributes and events. */
public class AjxQRView extends QRView implements ViewExtension {
    /**
     * One property per view, made with it; getProperty always returns this instance.
     */
    private final QrScannerProperty property;

    public AjxQRView(IAjxContext context) {
        super(context.getNativeContext());
        // The property receives both the view and the AJX context it maps attributes for.
        property = new QrScannerProperty(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }
}
