package com.valdevia.ajx3.customqr;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.valdevia.ajx3.views.AjxQRView;

/** Tag "scan": the app's QR scanner view. */
public class CustomQRView extends AjxQRView {
    /**
     * All behaviour is AjxQRView's; this passes the context through.
     */
    public CustomQRView(IAjxContext context) {
        super(context);
    }
}
